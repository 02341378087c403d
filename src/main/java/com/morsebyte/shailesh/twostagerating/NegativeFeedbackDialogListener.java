package com.morsebyte.shailesh.twostagerating;

/**
 * Callback to listen for when the user submits negative feedback upon rating.
 */
public interface NegativeFeedbackDialogListener {

    /**
     * Called when the user submits feedback for a negative rating.
     */
    void onSubmit(String feedback);
}
