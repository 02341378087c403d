package com.talretra.hangman.util.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talretra.hangman.util.logs.Logger;

/**
 * Keeps one interstitial ad loading and shows it when one is ready.
 */
public class AdHelper
{
    private static final String INTERSTITIAL_AD_UNIT_ID = "hangman-game-over-interstitial";
    private static AdHelper instance;
    private InterstitialAd interstitialAd;
    private final Logger log = new Logger(this);

    public static AdHelper getInstance()
    {
        if (instance == null)
        {
            instance = new AdHelper();
        }
        return instance;
    }

    public void init(Activity activity)
    {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * @return true when an ad was shown
     */
    public boolean showIfPossible()
    {
        if (interstitialAd == null || !interstitialAd.isLoaded())
        {
            log.i("No interstitial ad to show");
            return false;
        }
        interstitialAd.show();
        // The next game over gets a fresh ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return true;
    }
}
