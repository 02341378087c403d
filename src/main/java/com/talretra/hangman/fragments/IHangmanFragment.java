/*
 * Lets the host get a screen's Fragment and ask whether that screen consumed a back press.
 */
package com.talretra.hangman.fragments;

import android.app.Fragment;

public interface IHangmanFragment {
    Fragment getFragment();
    boolean onActivityBackPress();
}
