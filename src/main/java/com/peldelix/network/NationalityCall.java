package com.peldelix.network;

import com.peldelix.beans.NationalityBean;
import com.peldelix.callbacks.EditProfileCallBack;

/**
 * Loads the nationalities of the profile (SOAP method GetNationalities). The list goes to
 * getNationalityCallBack; a status answer or a failed request to error.
 */
public class NationalityCall extends Thread {

    private final String token;
    private final String passkey;
    private final EditProfileCallBack callback;

    public NationalityCall(String token, String passkey, EditProfileCallBack callback) {
        this.token = token;
        this.passkey = passkey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetNationalities",
                    "strToken", token, "strPassKey", passkey);
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.getNationalityCallBack(
                        ClientConnection.toList(json, NationalityBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
