package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.GetBannerBean;
import com.peldelix.callbacks.SubscriptionBannerResponse;

import java.util.ArrayList;

/**
 * Loads the banners of the subscription screen (SOAP method GetBannerToDisplay). The callback has
 * no error method, so a status answer or a failed request hands it an empty list.
 */
public class GetBannerToDisplay extends Thread {

    private final GetBannerBean bean;
    private final SubscriptionBannerResponse callback;

    public GetBannerToDisplay(GetBannerBean bean, SubscriptionBannerResponse callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<GetBannerBean> banners = new ArrayList<GetBannerBean>();
        try {
            String json = ClientConnection.getInstance().call("GetBannerToDisplay",
                    "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey());
            if (ClientConnection.getResult(json) != null) {
                Log.e("GetBannerToDisplay", ClientConnection.getDescription(json));
            } else {
                banners = ClientConnection.toList(json, GetBannerBean.class);
            }
        } catch (Exception e) {
            Log.e("GetBannerToDisplay", ClientConnection.describe(e));
        }
        callback.onBannerResponse(banners);
    }
}
