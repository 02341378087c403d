/*
 * Empty Activity subclass that adds nothing to the platform defaults.
 */
package com.talretra.hangman;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
