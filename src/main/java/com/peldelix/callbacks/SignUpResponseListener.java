package com.peldelix.callbacks;

import com.peldelix.beans.SignUpBean;

/**
 * Results of SignUpNetworkCall.
 */
public interface SignUpResponseListener {
    /** bean.getResult() is the new user id, or a negative code with bean.getErrorMessage(). */
    void signUpResponse(SignUpBean bean);

    void error(String message);
}
