package com.peldelix.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.callbacks.LatestRecordsCallback;

/**
 * Loads one page of the records added lately (SOAP method GetLatestRecords). The answer
 * {"LatestCount": n, "Records": [...]} goes to onLatestRecordsResult, the trial-over answer to
 * trialPeriodOver, any other status answer (none added lately...) to NoDataFound, a failed request
 * to onError.
 */
public class LatestRecordsCall extends Thread {

    private final String token;
    private final String passkey;
    private final String startIndex;
    private final String numRows;
    private final LatestRecordsCallback callback;

    public LatestRecordsCall(String token, String passkey, String startIndex, String numRows,
            LatestRecordsCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.startIndex = startIndex;
        this.numRows = numRows;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetLatestRecords",
                    "strToken", token, "strPassKey", passkey,
                    "intStartIndex", startIndex, "intNumRows", numRows);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                callback.onLatestRecordsResult(ClientConnection.toList(
                        answer.get("Records").toString(), MessagePreviewBean.class),
                        answer.get("LatestCount").getAsString());
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.NoDataFound(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
