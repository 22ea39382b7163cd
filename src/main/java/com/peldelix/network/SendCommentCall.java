/*
 * A thread that posts one comment with the session, record id and type, then reports the outcome
 * to the callback directly from run(), so the callback runs on this worker thread.
 */
package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BuildingConstructionCallback;

/**
 * Posts a comment on a record (SOAP method SendComment). Result 1 goes to messageSentSuccess; any
 * other status (comments closed, an empty text...) or a failed request to messageSentFailure.
 */
public class SendCommentCall extends Thread {

    private final SessionBean session;
    private final String recordId;
    private final String comment;
    private final String type;
    private final BuildingConstructionCallback callback;

    public SendCommentCall(SessionBean session, String recordId, String comment, String type,
            BuildingConstructionCallback callback) {
        this.session = session;
        this.recordId = recordId;
        this.comment = comment;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("SendComment",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intRecordId", recordId, "strComment", comment, "strType", type);
            Integer result = ClientConnection.getResult(json);
            // A missing Result counts as failure, like any Result other than 1; the null check
            // comes first so the Integer is never unboxed while null.
            if (result != null && result == 1) {
                callback.messageSentSuccess();
            } else {
                String description = ClientConnection.getDescription(json);
                // The callback never receives null: a missing Description becomes "".
                callback.messageSentFailure(description == null ? "" : description);
            }
        } catch (Exception e) {
            // Any exception inside the try ends here with describe()'s text, including one thrown
            // by the success callback.
            callback.messageSentFailure(ClientConnection.describe(e));
        }
    }
}
