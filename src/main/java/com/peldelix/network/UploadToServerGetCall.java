package com.peldelix.network;

import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.UploadToServerCallback;

import java.util.ArrayList;

/**
 * Loads a pick list of the upload screens (SOAP method UploadToServerGet), every kind as id/name
 * rows: 6 countries, 12 cities of a country, 7 categories, 16 sector categories, 8 sectors of a
 * category, 9 sub-sectors of a sector, 15 advertisers. The rows go to the kind's callback method,
 * a status answer or a failed request to onError.
 */
public class UploadToServerGetCall extends Thread {

    private final byte kind;
    private final SessionBean session;
    private final String parentId;
    private final UploadToServerCallback callback;

    public UploadToServerGetCall(byte kind, SessionBean session, String parentId,
            UploadToServerCallback callback) {
        this.kind = kind;
        this.session = session;
        this.parentId = parentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("UploadToServerGet",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intType", String.valueOf(kind), "intParentId", parentId);
            if (ClientConnection.getResult(json) != null) {
                callback.onError(ClientConnection.getDescription(json));
                return;
            }
            ArrayList<GetSubscriptionCountryBean> list =
                    ClientConnection.toList(json, GetSubscriptionCountryBean.class);
            switch (kind) {
                case 6:
                    callback.onManageSubscriptionCallback(list);
                    break;
                case 12:
                    callback.onManageSubscriptionCityCallback(list);
                    break;
                case 7:
                    callback.onCategoryCallback(list);
                    break;
                case 16:
                    callback.onCategoryBottomCallback(list);
                    break;
                case 8:
                    callback.GetSectorCallback(list);
                    break;
                case 9:
                    callback.GetSubSectorCallback(list);
                    break;
                default:
                    callback.GetAdvertiserCallback(list);
                    break;
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
