package com.peldelix.callbacks;

import com.peldelix.beans.ResendActivationCodeBean;

/**
 * Result of ResendActivationCode (a new number and/or a new activation code).
 */
public interface ResendCodeResponseListener {
    /** The outcome is in bean.getResult(). */
    void onResendCodeResponse(ResendActivationCodeBean bean);

    void error(String message);
}
