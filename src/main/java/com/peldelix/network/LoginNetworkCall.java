package com.peldelix.network;

import com.peldelix.beans.LoginBean;
import com.peldelix.callbacks.LoginResponseListener;

/**
 * Logs the user in (SOAP method Login). The answer's account status, and the session when it lets
 * the user in, go to onLoginResponse; a status answer or a failed request goes to error.
 */
public class LoginNetworkCall extends Thread {

    private final LoginResponseListener callback;
    private final LoginBean bean;

    public LoginNetworkCall(LoginResponseListener callback, LoginBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("Login",
                    "strUserName", bean.getUserName(), "strPassword", bean.getPassWord(),
                    "strDeviceId", bean.getDeviceId(), "strImei", bean.getImei(),
                    "strLanguage", bean.getLanguage());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.onLoginResponse(ClientConnection.toBean(json, LoginBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
