package com.peldelix.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.TenderCallback;

/**
 * Adds a record to the user's favorites (SOAP method AddToFavorite). The status answer goes to
 * AddTofavoriteCallback as Result, Description ("1" = added) and the favorite's id, an invalid token to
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
                JsonElement favoriteId = result == null ? null
                        : JsonParser.parseString(json).getAsJsonObject().get("intUserFavoriteRecordId");
                callback.AddTofavoriteCallback(result == null ? "" : String.valueOf(result),
                        result == null ? "" : ClientConnection.getDescription(json),
                        favoriteId == null ? "" : favoriteId.getAsString());
            }
        } catch (Exception e) {
            callback.AddTofavoriteCallback("", ClientConnection.describe(e), "");
        }
    }
}
