/*
 * Runs TwoStageRate under Robolectric to check the launch count and install-day rules by whether
 * showIfMeetsConditions opens a dialog.
 */
package com.morsebyte.shailesh.twostagerating;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TwoStageRateTest {

    /**
     * Each call goes through with(), which counts a launch whenever the activity differs from the
     * last one passed.
     */
    private static TwoStageRate rate(Activity activity, int installDays, int launchTimes) {
        TwoStageRate rate = TwoStageRate.with(activity);
        rate.setInstallDays(installDays);
        rate.setLaunchTimes(launchTimes);
        return rate;
    }

    /**
     * The test application starts Parse in the background, and its static state must be cleared
     * before the next test.
     */
    @After
    public void resetParse() throws Exception {
        ParseTestReset.reset();
    }

    @Test
    public void anActivityBuiltTwiceIsOneLaunchAndTheSecondActivityMeetsTwoLaunches() {
        Activity first = Robolectric.setupActivity(Activity.class);
        rate(first, 0, 2);
        rate(first, 0, 2).showIfMeetsConditions();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        rate(Robolectric.setupActivity(Activity.class), 0, 2).showIfMeetsConditions();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDayOfUseIsNeededWhenTheCriteriaAskForOne() {
        // An install recorded just now is 0 whole days old, below the 1 asked for.
        rate(Robolectric.setupActivity(Activity.class), 1, 0).showIfMeetsConditions();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
