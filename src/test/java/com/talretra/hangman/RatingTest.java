package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingTest extends AppTestSupport {

    @Test
    public void aRatePushOnTheSecondLaunchLeadsFromTwoStarsToASavedComplaint() throws Exception {
        startApp();
        push("Rate");
        // One launch of the two that the server's config asks for: nothing shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();

        MainActivity activity = startApp();
        pass(500);
        push("Rate");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_do_you_like), shadowOf(prompt).getTitle().toString());
        ((RatingBar) find(shadowOf(prompt).getView(), RatingBar.class)).setRating(2);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_sorry), shadowOf(feedback).getTitle().toString());
        String complaint = "Too few words " + System.nanoTime();
        ((EditText) shadowOf(feedback).getView()).setText(complaint);
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ParseQuery<ParseObject> saved = ParseQuery.getQuery("RatingMessage").whereEqualTo("message", complaint);
        waitFor("the rating message on the server", 5000, () -> saved.count() == 1);
        List<ParseObject> messages = saved.find();
        assertEquals(2.0, messages.get(0).getDouble("rating"), 0);
    }

    private void push(String action) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "test").putExtra("action", action);
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        idle();
    }

    private static View find(View root, Class<?> type) {
        for (View view : descendants(root)) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
