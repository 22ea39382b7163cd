package com.peldelix.network;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.TenderCallback;

/**
 * Adds a record to the user's favorites (SOAP method AddToFavorite). The status answer goes to
 * AddTofavoriteCallback as Result and Description ("1" = added), an invalid token to
 * invalidUserToken, a failed request to AddTofavoriteCallback with an empty Result.
 */
public class AddToFavoriteCall extends Thread {

    private final SessionBean session;
    private final String recordId;
    private final String type;
    private final TenderCallback callback;

    public AddToFavoriteCall(SessionBean session, String recordId, String type,
            TenderCallback callback) {
        this.session = session;
        this.recordId = recordId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("AddToFavorite",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intRecordId", recordId, "strType", type);
            Integer result = ClientConnection.getResult(json);
            if (result != null && result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.AddTofavoriteCallback(result == null ? "" : String.valueOf(result),
                        result == null ? "" : ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.AddTofavoriteCallback("", ClientConnection.describe(e));
        }
    }
}
