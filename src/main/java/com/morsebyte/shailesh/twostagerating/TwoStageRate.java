/*
 * Decides when to ask the user for a rating and runs the dialogs that follow. The static with()
 * records the first-use time once and counts a launch each time it is handed a context other than
 * the previous one. showIfMeetsConditions() compares those stored counts and a stored submitted
 * flag with the limits given through the setters, so the setters must run before it. The star
 * prompt leads through onRated to either the store-confirm dialog or the feedback dialog, and each
 * step reports to the optional FeedbackListener.
 */
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Two-stage rating: a star prompt shown once the install-days and launch criteria are met, then,
 * by the stars given, a confirm dialog that leads to the store page or a feedback dialog that
 * takes the user's complaint.
 */
public class TwoStageRate {

    /**
     * onRatePromptSubmit comes first with the stars given. One of the other two follows only when
     * the user presses the positive button of the follow-up dialog, and the negative one only with
     * non-blank text.
     */
    public interface FeedbackListener {
        void onRatePromptSubmit(float rating);

        void onNegativeFeedbackSubmit(float rating, String feedback);

        void onPositiveFeedbackSubmit(float rating);
    }

    private static final String PREFS_NAME = "TwoStageRate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_SUBMITTED = "rating_submitted";
    /**
     * 86,400,000 ms; whole days are counted by integer division against it.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** The last context counted as a launch, so one activity counts once however often it builds. */
    private static WeakReference<Context> lastLaunchContext = new WeakReference<>(null);

    private final Context context;
    private int installDays;
    private int launchTimes;
    private float thresholdRating;
    private boolean showAppIcon;
    private String confirmTitle, confirmDescription, confirmNegative, confirmPositive;
    private String feedbackTitle, feedbackDescription, feedbackNegative, feedbackPositive, feedbackEmpty;
    private String promptTitle, promptSubmit;
    private FeedbackListener listener;

    private TwoStageRate(Context context) {
        this.context = context;
    }

    /**
     * Both writes use apply(), which updates the in-memory preferences at once, so a
     * showIfMeetsConditions() call right after sees the new values.
     */
    public static TwoStageRate with(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).apply();
        }
        // Compared by identity: the same activity passed twice adds one launch, while a new
        // activity instance adds another, even for the same screen.
        if (lastLaunchContext.get() != context) {
            lastLaunchContext = new WeakReference<>(context);
            prefs.edit().putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
        }
        return new TwoStageRate(context);
    }

    public void showIfMeetsConditions() {
        SharedPreferences prefs = prefs(context);
        // Integer division drops the partial day, so an install 36 hours old counts as 1 day and
        // one 23 hours old as 0.
        long daysInstalled = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, 0)) / DAY_MS;
        // With the fields left at their defaults of 0, the prompt shows on the first check; once a
        // rating is submitted it never shows again.
        if (!prefs.getBoolean(KEY_SUBMITTED, false) && daysInstalled >= installDays
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes) {
            showRatePrompt();
        }
    }

    private void showRatePrompt() {
        // Step size 1 gives whole stars only, from 0 to 5.
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // The wrap-content frame keeps the bar at the width of its five stars instead of
        // stretching it to the dialog's width.
        LinearLayout frame = new LinearLayout(context);
        frame.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder prompt = new AlertDialog.Builder(context)
                .setTitle(promptTitle)
                .setView(frame)
                .setPositiveButton(promptSubmit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated(ratingBar.getRating());
                    }
                });
        if (showAppIcon) {
            prompt.setIcon(context.getApplicationInfo().icon);
        }
        prompt.show();
    }

    private void onRated(final float rating) {
        // The flag is written before any follow-up dialog, so dismissing that dialog still counts
        // as having rated.
        prefs(context).edit().putBoolean(KEY_SUBMITTED, true).apply();
        if (listener != null) {
            listener.onRatePromptSubmit(rating);
        }
        // Uses >=, so with a threshold of 4, four stars go to the store and three to feedback.
        // With the default threshold of 0, every rating takes the store path.
        if (rating >= thresholdRating) {
            showConfirmDialog(new PositiveFeedbackDialogListener() {
                @Override
                public void submit() {
                    if (listener != null) {
                        listener.onPositiveFeedbackSubmit(rating);
                    }
                }
            });
        } else {
            showFeedbackDialog(new NegativeFeedbackDialogListener() {
                @Override
                public void onSubmit(String feedback) {
                    if (listener != null) {
                        listener.onNegativeFeedbackSubmit(rating, feedback);
                    }
                }
            });
        }
    }

    private void showConfirmDialog(final PositiveFeedbackDialogListener positiveListener) {
        new AlertDialog.Builder(context)
                .setTitle(confirmTitle)
                .setMessage(confirmDescription)
                .setNegativeButton(confirmNegative, null)
                .setPositiveButton(confirmPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme opens this app's own page in the store. The new-task
                        // flag lets a non-activity context start it.
                        Intent store = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(store);
                        // Runs only after startActivity returns.
                        positiveListener.submit();
                    }
                })
                .show();
    }

    private void showFeedbackDialog(final NegativeFeedbackDialogListener negativeListener) {
        final EditText feedback = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(feedbackTitle)
                .setMessage(feedbackDescription)
                .setView(feedback)
                .setNegativeButton(feedbackNegative, null)
                .setPositiveButton(feedbackPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input of only spaces counts as empty. In that case the toast
                        // shows, the dialog still closes as AlertDialog buttons do, and no
                        // listener call is made.
                        String text = feedback.getText().toString().trim();
                        if (text.isEmpty()) {
                            Toast.makeText(context, feedbackEmpty, Toast.LENGTH_SHORT).show();
                        } else {
                            negativeListener.onSubmit(text);
                        }
                    }
                })
                .show();
    }

    /**
     * The one preferences file behind the install date, launch count and submitted flag, shared by
     * the static and instance code.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setInstallDays(int installDays) {
        this.installDays = installDays;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public void setThresholdRating(float thresholdRating) {
        this.thresholdRating = thresholdRating;
    }

    public void setShowAppIcon(boolean showAppIcon) {
        this.showAppIcon = showAppIcon;
    }

    public void setConfirmRateDialogTitle(String title) {
        confirmTitle = title;
    }

    public void setConfirmRateDialogDescription(String description) {
        confirmDescription = description;
    }

    public void setConfirmRateDialogNegativeText(String text) {
        confirmNegative = text;
    }

    public void setConfirmRateDialogPositiveText(String text) {
        confirmPositive = text;
    }

    public void setFeedbackDialogTitle(String title) {
        feedbackTitle = title;
    }

    public void setFeedbackDialogDescription(String description) {
        feedbackDescription = description;
    }

    public void setFeedbackDialogNegativeText(String text) {
        feedbackNegative = text;
    }

    public void setFeedbackDialogPositiveText(String text) {
        feedbackPositive = text;
    }

    public void setFeedbackDialogEmptyText(String text) {
        feedbackEmpty = text;
    }

    public void setRatePromptTitle(String title) {
        promptTitle = title;
    }

    public void setRatePromptSubmitText(String text) {
        promptSubmit = text;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }
}
