package com.peldelix.callbacks;

import com.peldelix.beans.LoginBean;

/**
 * Results of LoginNetworkCall.
 */
public interface LoginResponseListener {
    /** The account status is in bean.getAccountStatus(). */
    void onLoginResponse(LoginBean bean);

    void error(String message);
}
