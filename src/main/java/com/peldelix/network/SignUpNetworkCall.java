package com.peldelix.network;

import com.peldelix.beans.SignUpBean;
import com.peldelix.callbacks.SignUpResponseListener;

/**
 * Makes a new account (SOAP method SignUp). Every answer carries a Result (the new user id, or a
 * code) and goes to signUpResponse; a failed request goes to error.
 */
public class SignUpNetworkCall extends Thread {

    private final SignUpResponseListener callback;
    private final SignUpBean bean;

    public SignUpNetworkCall(SignUpResponseListener callback, SignUpBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("SignUp",
                    "strFirstName", bean.getFirstName(), "strLastName", bean.getLastName(),
                    "strEmail", bean.getEmail(), "strCountryCode", bean.getCountryCode(),
                    "strMobileNo", bean.getMobileNo(), "strPassword", bean.getPassword(),
                    "strImei", bean.getImei(), "strLanguage", bean.getLanguage(),
                    "strDeviceId", bean.getDeviceId());
            callback.signUpResponse(ClientConnection.toBean(json, SignUpBean.class));
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
