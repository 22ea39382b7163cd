package com.peldelix.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadCategCounterBean;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.callbacks.UploadBottomTabCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the user's uploaded records of one status tab (SOAP method GetUploadedSummary; recordType
 * "1" new, "2" expired, "3" extended, "4" reissue, "5" cancel). The answer, the counters with
 * "Records", goes to getUploadedSummaryCallback; a status answer ("-400": no uploads at all) or a
 * failed request to NoDataFound. GetUploadedContractCall overrides request() and deliver().
 */
public class GetUploadedSummaryCall extends Thread {

    protected final SessionBean session;
    protected final PagingBean paging;
    protected final String recordType;
    protected final UploadBottomTabCallback callback;

    public GetUploadedSummaryCall(SessionBean session, PagingBean paging, String recordType,
            UploadBottomTabCallback callback) {
        this.session = session;
        this.paging = paging;
        this.recordType = recordType;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("GetUploadedSummary",
                "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                "intRecordType", recordType,
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    /** Hands the rows and the counters to the callback. */
    protected void deliver(ArrayList<UploadSummaryBean> list, UploadCategCounterBean counters,
            String json) {
        callback.getUploadedSummaryCallback(list, counters, json);
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                deliver(ClientConnection.toList(answer.get("Records").toString(),
                        UploadSummaryBean.class),
                        ClientConnection.toBean(json, UploadCategCounterBean.class), json);
            } else {
                callback.NoDataFound(String.valueOf(result), ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.NoDataFound("", ClientConnection.describe(e));
        }
    }
}
