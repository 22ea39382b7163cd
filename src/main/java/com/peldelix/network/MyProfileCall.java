package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.MyProfileBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MyProfileCallBack;

/**
 * Loads the user's profile (SOAP method GetMyProfile) for getMyProfile. The callback has no error
 * method, so a refused or failed call hands it an empty profile.
 */
public class MyProfileCall extends Thread {

    private final SessionBean session;
    private final MyProfileCallBack callback;

    public MyProfileCall(SessionBean session, MyProfileCallBack callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        MyProfileBean profile = new MyProfileBean();
        try {
            String json = ClientConnection.getInstance().call("GetMyProfile",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) == null) {
                profile = ClientConnection.toBean(json, MyProfileBean.class);
            } else {
                Log.e("MyProfileCall", ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            Log.e("MyProfileCall", ClientConnection.describe(e));
        }
        callback.getMyProfile(profile);
    }
}
