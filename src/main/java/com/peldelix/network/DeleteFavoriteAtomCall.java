package com.peldelix.network;

import android.util.Log;

import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.DeleteFavoriteCallback;

/**
 * Removes one of the user's favorites by its favorite id (SOAP method DeleteFavorite). An invalid
 * token goes to invalidUserToken; any other answer, and a failed request, to deleteFavoriteCallBack
 * with its text. DeleteFavoriteCall sends the same request with no callback (null here).
 */
public class DeleteFavoriteAtomCall extends Thread {

    private final SessionBean session;
    private final String userFavoriteRecordId;
    private final DeleteFavoriteCallback callback;

    public DeleteFavoriteAtomCall(SessionBean session, String userFavoriteRecordId,
            DeleteFavoriteCallback callback) {
        this.session = session;
        this.userFavoriteRecordId = userFavoriteRecordId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String description;
        try {
            String json = ClientConnection.getInstance().call("DeleteFavorite",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intUserFavoriteRecordId", userFavoriteRecordId);
            Integer result = ClientConnection.getResult(json);
            description = result == null ? "" : ClientConnection.getDescription(json);
            if (result != null && result == ClientConnection.INVALID_TOKEN && callback != null) {
                callback.invalidUserToken(description);
                return;
            }
        } catch (Exception e) {
            description = ClientConnection.describe(e);
        }
        if (callback != null) {
            callback.deleteFavoriteCallBack(description);
        } else {
            Log.i("DeleteFavoriteCall", description);
        }
    }
}
