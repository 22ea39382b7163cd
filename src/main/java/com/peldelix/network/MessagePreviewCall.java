package com.peldelix.network;

import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessagePreviewCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads one page of the record previews of a sub-sector in the messages tab (SOAP method
 * GetMessagePreview). Previews go to onMessagePreviewResult, an empty page to noMoreData, the
 * trial-over answer to trialPeriodOver, any other status answer or a failed request to onError.
 * GetLiveRecordsPreviewCall and ContractsPreviewCall override request().
 */
public class MessagePreviewCall extends Thread {

    private final String token;
    private final String passkey;
    private final String subSectorId;
    private final PagingBean paging;
    private final MessagePreviewCallback callback;

    public MessagePreviewCall(String token, String passkey, String subSectorId, PagingBean paging,
            MessagePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.subSectorId = subSectorId;
        this.paging = paging;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return request("GetMessagePreview");
    }

    /** Sends the page request under the given SOAP method. */
    protected final String request(String method) throws IOException {
        return ClientConnection.getInstance().call(method,
                "strToken", token, "strPassKey", passkey, "intSubSectorId", subSectorId,
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<MessagePreviewBean> list =
                        ClientConnection.toList(json, MessagePreviewBean.class);
                if (list.isEmpty()) {
                    callback.noMoreData("");
                } else {
                    callback.onMessagePreviewResult(list);
                }
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.onError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
