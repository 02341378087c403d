/*
 * Hosts one full-screen fragment at a time in the content frame and keeps its own stack of shown
 * fragments to drive back navigation. showFragment pushes each fragment onto the stack and
 * replaces the frame with it using a fade, with the transition API chosen by platform version. A
 * back press goes first to the top fragment, then to back(), and only then to the default
 * handling. Subclasses must call super.onCreate before showing any fragment, because the stack is
 * created there.
 */
package com.talretra.hangman;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;

import com.talretra.hangman.fragments.IHangmanFragment;

import java.util.Stack;

public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Top of the stack is the fragment currently in the frame. Transactions are never added to the
     * framework back stack, so this stack is the only navigation history.
     */
    private Stack<IHangmanFragment> fragmentStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentStack = new Stack<>();
    }

    protected void showFragment(IHangmanFragment fragment) {
        // Lollipop and later attach a framework Fade transition to the fragment itself; older
        // versions set animator-based custom animations on the transaction instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showFragmentV21(fragment);
        } else {
            showFragmentV4(fragment);
        }

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showFragmentV21(IHangmanFragment fragment) {
        // Fade the new fragment in
        Fade fade = new Fade();
        fade.setDuration(300);
        fragment.getFragment().setEnterTransition(fade);
        fragmentStack.add(fragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, at the cost that the change may be lost if the activity is later restored.
        getFragmentManager().beginTransaction()
                .replace(R.id.activity_main_content_frame, fragment.getFragment())
                .commitAllowingStateLoss();
    }


    private void showFragmentV4(IHangmanFragment fragment) {
        fragmentStack.add(fragment);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.activity_main_content_frame, fragment.getFragment())
                .commitAllowingStateLoss();


    }

    /**
     * Removes the top entry without changing what is shown; on an empty stack java.util.Stack.pop
     * throws EmptyStackException.
     */
    protected IHangmanFragment popFragmentStack() {
        return fragmentStack.pop();
    }

    @Override
    public void onBackPressed() {
        if (fragmentStack.isEmpty()) {
            super.onBackPressed();
        } else {
            IHangmanFragment peekedFragment = fragmentStack.peek();
            // A fragment returns true to consume the press itself; only an unconsumed press falls
            // through to back().
            if (!peekedFragment.onActivityBackPress()) {
                if (!back()) {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Function to pop fragment from stack and switch back to previous fragment
     *
     * @return flag to determine if we have something to switch back to
     */
    public boolean back() {

        boolean result = false;
        if (!fragmentStack.isEmpty()) {
            // Example: with [Menu, Game] this pops Game, then pops Menu and showFragment pushes
            // Menu again, leaving [Menu] with Menu shown and returning true. With [Menu] alone the
            // stack is left empty and false is returned.
            fragmentStack.pop();
            if (!fragmentStack.isEmpty()) {
                showFragment(fragmentStack.pop());
                result = true;
            }
        }
        return result;
    }

}
