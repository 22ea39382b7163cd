package com.peldelix.network;

import com.peldelix.beans.UserInformationBean;
import com.peldelix.callbacks.UserInformationListener;

/**
 * Loads a new account's details for the device it signed up on (SOAP method GetUserInformation).
 * The details go to onUserInformationListener; a status answer or a failed request to error.
 */
public class GetUserInformationCall extends Thread {

    private final UserInformationBean bean;
    private final UserInformationListener callback;

    public GetUserInformationCall(UserInformationBean bean, UserInformationListener callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetUserInformation",
                    "intUserId", String.valueOf(bean.getUserId()), "strDeviceId", bean.getDeviceId());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.onUserInformationListener(
                        ClientConnection.toBean(json, UserInformationBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
