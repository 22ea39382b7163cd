/*
 * Fetches one uploaded record on its own thread and reduces each outcome to either a non-empty
 * list for recordDetailCallback or a message for error. A status answer is turned into an empty
 * list so that it takes the same path as an answer with no data.
 */
package com.peldelix.network;

import com.peldelix.beans.RecordDetailBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.ManageContractCallback;

import java.util.ArrayList;

/**
 * Loads one of the user's uploaded records for editing (SOAP method GetUploadRecordDetails). The
 * record goes to recordDetailCallback; no record, a status answer or a failed request to error.
 */
public class GetUploadRecordDetailsCall extends Thread {

    private final SessionBean session;
    private final String recordId;
    private final ManageContractCallback callback;

    public GetUploadRecordDetailsCall(SessionBean session, String recordId,
            ManageContractCallback callback) {
        this.session = session;
        this.recordId = recordId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetUploadRecordDetails",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intRecordId", recordId);
            // Only an answer without a status code is parsed into records; otherwise an empty list
            // is used, so the next check sends both cases to error.
            ArrayList<RecordDetailBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, RecordDetailBean.class)
                    : new ArrayList<RecordDetailBean>();
            if (list.isEmpty()) {
                // A null description reaches error as an empty string.
                String description = ClientConnection.getDescription(json);
                callback.error(description == null ? "" : description);
            } else {
                callback.recordDetailCallback(list);
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
