package com.peldelix.callbacks;

/**
 * Results of ForgotPasswordCall.
 */
public interface ForgotPasswordCallback {
    /**
     * @param result a string resource id: R.string.passwordSent on success, another message
     *               otherwise
     */
    void apiResult(int result);

    void error(String message);
}
