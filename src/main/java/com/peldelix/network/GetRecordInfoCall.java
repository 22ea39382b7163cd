package com.peldelix.network;

import com.peldelix.beans.RecordInfoBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BuildingConstructionCallback;

import java.util.ArrayList;

/**
 * Loads the head of a record's comment thread (SOAP method GetRecordInfo): its advertiser, owner,
 * and comment and favorite counts. The record goes to recordInfoCallback; no record, a status
 * answer or a failed request goes to error.
 */
public class GetRecordInfoCall extends Thread {

    private final SessionBean session;
    private final String recordId;
    private final String type;
    private final BuildingConstructionCallback callback;

    public GetRecordInfoCall(SessionBean session, String recordId, String type,
            BuildingConstructionCallback callback) {
        this.session = session;
        this.recordId = recordId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetRecordInfo",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intRecordId", recordId, "strType", type);
            ArrayList<RecordInfoBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, RecordInfoBean.class)
                    : new ArrayList<RecordInfoBean>();
            if (list.isEmpty()) {
                String description = ClientConnection.getDescription(json);
                callback.error(description == null ? "" : description);
            } else {
                callback.recordInfoCallback(list);
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
