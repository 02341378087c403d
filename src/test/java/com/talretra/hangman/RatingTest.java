/*
 * Tests the rating prompt that a Rate push opens. It appears only from the second launch on; a low
 * rating leads to a complaint saved on the Parse server, a high one to the store page, and the
 * prompt does not return once answered. One test also checks that a refreshed Firebase token
 * reaches the server's installation record. Pushes are delivered by starting NotificationService
 * directly with a messaging intent, and server state is read back through Parse queries or a REST
 * call.
 */
package com.talretra.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RatingTest extends AppTestSupport {

    @Test
    public void aRatePushOnTheSecondLaunchLeadsFromTwoStarsToASavedComplaint() throws Exception {
        startApp();
        // The config's answer builds the dialog again for the same launch.
        pass(500);
        push("Rate");
        // One launch of the two that the server's config asks for: nothing shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Destroying this first activity makes the next startApp the second launch.
        controller.pause().stop().destroy();

        MainActivity activity = startApp();
        pass(500);
        push("Rate");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_do_you_like), shadowOf(prompt).getTitle().toString());
        // Two stars take the complaint path instead of the store path.
        rate(prompt, 2);

        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_sorry), shadowOf(feedback).getTitle().toString());
        // The nanosecond suffix makes the text unique, so the count below finds only this run's
        // message, even on a shared server.
        String complaint = "Too few words " + System.nanoTime();
        ((EditText) shadowOf(feedback).getView()).setText(complaint);
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ParseQuery<ParseObject> saved = ParseQuery.getQuery("RatingMessage").whereEqualTo("message", complaint);
        // The save happens in the background, so the test polls the server until exactly one
        // matching message exists.
        waitFor("the rating message on the server", 5000, () -> saved.count() == 1);
        List<ParseObject> messages = saved.find();
        // The stored rating is the star count as a double: 2 stars become 2.0.
        assertEquals(2.0, messages.get(0).getDouble("rating"), 0);
    }

    @Test
    public void fourStarsLeadToTheStorePageAndThePromptDoesNotComeAgain() throws Exception {
        MainActivity activity = secondLaunch();
        push("Rate");
        // Only the running activity shows it, not the destroyed one of the first launch.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        rate(ShadowAlertDialog.getLatestAlertDialog(), 4);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_thank_you), shadowOf(confirm).getTitle().toString());
        // Confirming the thank-you dialog opens the store page as an activity intent.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.talretra.hangman.world", store.getDataString());

        push("Rate");
        // A second Rate push shows no new dialog, so the latest dialog is still the confirmation.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aGameOverAfterTwoWordsHasNoAdAndAsksForARatingInstead() throws Exception {
        MainActivity activity = secondLaunch();
        activity.findViewById(R.id.menu_button_start_freeplay_game).performClick();
        pass(300);
        String first = wordInPlay(activity).getId();
        guessWord(activity);
        // One guessed word brings the game to a second word before the loss, which is the case in
        // which the prompt replaces the ad.
        waitFor("the second word", 3000, () -> !wordInPlay(activity).getId().equals(first));
        loseGame(activity);
        assertEquals(activity.getString(R.string.rate_do_you_like),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void otherPushesShowNothingAndAnEmptyComplaintIsNotSaved() throws Exception {
        MainActivity activity = secondLaunch();
        push("News");
        // Only the Rate action opens a dialog; other actions show none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        push("Rate");
        // Counted before rating, so the comparison below does not depend on messages already on
        // the server.
        int before = ParseQuery.getQuery("RatingMessage").count();
        rate(ShadowAlertDialog.getLatestAlertDialog(), 1);
        // Pressing send without typing a complaint must only warn.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.rate_empty_message), ShadowToast.getTextOfLatestToast());
        pass(500);
        // The half-second wait gives an unwanted save time to arrive before the counts are
        // compared.
        assertEquals(before, ParseQuery.getQuery("RatingMessage").count());
    }

    @Test
    public void aRefreshedPushTokenIsStoredOnTheInstallationOnTheServer() throws Exception {
        startApp();
        // Delivers the token-refresh intent to FirebaseInstanceIDService, as the platform would.
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The server write happens in the background, so the test polls for up to 10 s until the
        // token appears in the installation list.
        waitFor("the installation with the token", 10000, () -> installationsWithToken(token).contains(token));
    }

    private MainActivity secondLaunch() throws Exception {
        startApp();
        controller.pause().stop().destroy();
        MainActivity activity = startApp();
        // Gives the server config's answer time to arrive before the caller pushes.
        pass(500);
        return activity;
    }

    private static void rate(AlertDialog prompt, int stars) {
        // Sets every RatingBar in the dialog's view to the star count, then presses the positive
        // button and runs the work that click posts.
        for (View view : descendants(shadowOf(prompt).getView())) {
            if (view instanceof RatingBar) {
                ((RatingBar) view).setRating(stars);
            }
        }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void push(String action) {
        // Wraps the action as an extra of a messaging intent and hands it to a newly created
        // NotificationService, then idles the looper so that any dialog it posts is shown before
        // the caller checks.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "test").putExtra("action", action);
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        idle();
    }

    /** Installations are read with the master key, as only the server's owner may. */
    private static String installationsWithToken(String token) throws Exception {
        // The where clause is a JSON match on the firebaseToken field, URL-encoded into the query
        // string.
        String where = URLEncoder.encode("{\"firebaseToken\":\"" + token + "\"}", "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getenv("PARSE_SERVER_URL") + "/installations?where=" + where).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", System.getenv("PARSE_APP_ID"));
        connection.setRequestProperty("X-Parse-Master-Key", System.getenv("PARSE_MASTER_KEY"));
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one string, which the caller searches for the token as plain text.
            return body.useDelimiter("\\A").next();
        }
    }
}
