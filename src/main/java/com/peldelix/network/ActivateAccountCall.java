package com.peldelix.network;

import com.peldelix.beans.ActivateAccountBean;
import com.peldelix.callbacks.OnActivationListner;

/**
 * Activates a new account with the code it got by SMS (SOAP method ActivateAccount). Every answer
 * carries a Result (1 activated, -1 wrong code...) and goes to onActivationListener; a failed
 * request goes to error.
 */
public class ActivateAccountCall extends Thread {

    private final ActivateAccountBean bean;
    private final OnActivationListner callback;

    public ActivateAccountCall(ActivateAccountBean bean, OnActivationListner callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("ActivateAccount",
                    "intUserId", bean.getUserId(), "strActivationCode", bean.getActivationCode());
            callback.onActivationListener(ClientConnection.toBean(json, ActivateAccountBean.class));
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
