package com.peldelix.network;

import android.util.Log;

import com.google.gson.JsonParser;
import com.peldelix.callbacks.RecordSharingCallback;

/**
 * Loads the text shared for one record (SOAP method GetRecordSharingText, answer
 * {"ShareText": text}). The callback has no failure method, so a status answer or a failed request
 * hands it an empty text.
 */
public class GetRecordSharingTextCall extends Thread {

    private final String token;
    private final String passkey;
    private final String recordId;
    private final String type;
    private final RecordSharingCallback callback;

    public GetRecordSharingTextCall(String token, String passkey, String recordId, String type,
            RecordSharingCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.recordId = recordId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        String text = "";
        try {
            String json = ClientConnection.getInstance().call("GetRecordSharingText",
                    "strToken", token, "strPassKey", passkey, "intRecordId", recordId,
                    "strType", type);
            if (ClientConnection.getResult(json) == null) {
                text = JsonParser.parseString(json).getAsJsonObject().get("ShareText")
                        .getAsString();
            } else {
                Log.e("GetRecordSharingText", ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            Log.e("GetRecordSharingText", ClientConnection.describe(e));
        }
        callback.getSharingTextCallback(text);
    }
}
