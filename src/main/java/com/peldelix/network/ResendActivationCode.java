package com.peldelix.network;

import com.peldelix.beans.ResendActivationCodeBean;
import com.peldelix.callbacks.ResendCodeResponseListener;

/**
 * Sends a new activation code, to the new number when one is given (SOAP method
 * ResendActivationCode). Every answer carries a Result (1 sent, -1 number taken...) and goes to
 * onResendCodeResponse; a failed request goes to error.
 */
public class ResendActivationCode extends Thread {

    private final ResendActivationCodeBean bean;
    private final ResendCodeResponseListener callback;

    public ResendActivationCode(ResendActivationCodeBean bean,
            ResendCodeResponseListener callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("ResendActivationCode",
                    "intUserId", bean.getUserId(), "strCountryCode", bean.getNewCountryCode(),
                    "strMobileNumber", bean.getNewMobileNumber());
            callback.onResendCodeResponse(
                    ClientConnection.toBean(json, ResendActivationCodeBean.class));
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
