package com.morsebyte.shailesh.twostagerating;

/**
 * Callback to listen for when the user submits positive feedback upon rating.
 */
public interface PositiveFeedbackDialogListener {

    /**
     * Called when the user positively rates.
     */
    void submit();
}
