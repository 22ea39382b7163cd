package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.InappProdcutsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.InAppFragmentCallback;

import java.util.ArrayList;

/**
 * Loads the products of the in-app purchase screen (SOAP method GetInAppProducts). The callback
 * has no error method, so a status answer or a failed request hands it an empty list.
 */
public class GetInAppProductsCall extends Thread {

    private final SessionBean session;
    private final InAppFragmentCallback callback;

    public GetInAppProductsCall(SessionBean session, InAppFragmentCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<InappProdcutsBean> products = new ArrayList<InappProdcutsBean>();
        try {
            String json = ClientConnection.getInstance().call("GetInAppProducts",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey());
            if (ClientConnection.getResult(json) != null) {
                Log.e("GetInAppProductsCall", ClientConnection.getDescription(json));
            } else {
                products = ClientConnection.toList(json, InappProdcutsBean.class);
            }
        } catch (Exception e) {
            Log.e("GetInAppProductsCall", ClientConnection.describe(e));
        }
        callback.InappProductCallBack(products);
    }
}
