package com.peldelix.network;

import com.google.gson.JsonParser;
import com.peldelix.callbacks.TenderCallback;

/**
 * Loads the image URL of a record's original advertisement (SOAP method GetAdsOriginal, answer
 * {"strAdsOriginalImageUrl": url}, "" when the record has none). The URL goes to
 * onAdsOriginalCallback with toShowPopup as given; an invalid token to invalidUserToken; any
 * other status answer or a failed request to onError. fromMessages (whether the messages tab is
 * selected) does not change the request.
 */
public class AdsOriginalCall extends Thread {

    private final TenderCallback callback;
    private final String token;
    private final String passkey;
    private final String recordId;
    private final boolean toShowPopup;

    public AdsOriginalCall(TenderCallback callback, String token, String passkey, String recordId,
            boolean toShowPopup, boolean fromMessages) {
        this.callback = callback;
        this.token = token;
        this.passkey = passkey;
        this.recordId = recordId;
        this.toShowPopup = toShowPopup;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetAdsOriginal",
                    "strToken", token, "strPassKey", passkey, "intRecordId", recordId);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                callback.onAdsOriginalCallback(JsonParser.parseString(json).getAsJsonObject()
                        .get("strAdsOriginalImageUrl").getAsString(), toShowPopup);
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                callback.onError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
