package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.LeftMenuCategoriesBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.SubscriptionActivitycallback;

import java.util.ArrayList;

/**
 * Loads the categories of the left menu (SOAP method GetLeftMenuCategories): type "1" lists the
 * categories of the live records, "2" the categories that have contracts. The callback has no
 * failure method, so a refused or failed request hands it an empty list; an invalid token goes to
 * invalidUserToken.
 */
public class LeftMenuCategoriesCall extends Thread {

    private final SessionBean session;
    private final String type;
    private final SubscriptionActivitycallback callback;

    public LeftMenuCategoriesCall(SessionBean session, String type,
            SubscriptionActivitycallback callback) {
        this.session = session;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<LeftMenuCategoriesBean> list = new ArrayList<LeftMenuCategoriesBean>();
        try {
            String json = ClientConnection.getInstance().call("GetLeftMenuCategories",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "strType", type);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                list = ClientConnection.toList(json, LeftMenuCategoriesBean.class);
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
                return;
            }
        } catch (Exception e) {
            Log.e("LeftMenuCategoriesCall", ClientConnection.describe(e));
        }
        callback.onLeftMenuCategoriesCallBack(list);
    }
}
