package com.peldelix.network;

import com.peldelix.beans.MyFavoritesBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MyFavoritesCallBack;

/**
 * Loads the user's favorite records, newest first (SOAP method GetMyFavorites). The list (empty
 * too) goes to MyFavoritesCallback, a status answer or a failed request to error.
 */
public class MyFavoritesCall extends Thread {

    private final SessionBean session;
    private final MyFavoritesCallBack callback;

    public MyFavoritesCall(SessionBean session, MyFavoritesCallBack callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetMyFavorites",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) == null) {
                callback.MyFavoritesCallback(ClientConnection.toList(json, MyFavoritesBean.class));
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
