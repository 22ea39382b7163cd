package com.peldelix.network;

import com.peldelix.beans.MessageSubSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSubsectorCallback;

import java.io.IOException;

/**
 * Loads one page of the sub-sectors of a sector in the messages tab (SOAP method
 * GetMessageSubSectors); the bean's intSubsectorId holds the sector's id. Sub-sectors (an empty
 * page too) go to messageSubsectorList, a status answer or a failed request to error.
 * GetLiveRecordsSubSectorCall and ContractsSubSectorCall override request().
 */
public class MessageSubSectorCall extends Thread {

    private final MessageSubSectorBean bean;
    private final PagingBean paging;
    private final MessageSubsectorCallback callback;

    public MessageSubSectorCall(MessageSubSectorBean bean, PagingBean paging,
            MessageSubsectorCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return request("GetMessageSubSectors");
    }

    /** Sends the page request under the given SOAP method. */
    protected final String request(String method) throws IOException {
        return ClientConnection.getInstance().call(method,
                "strToken", bean.getStrTokenId(), "strPassKey", bean.getStrPassKey(),
                "intSectorId", String.valueOf(bean.getIntSubsectorId()),
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    @Override
    public void run() {
        try {
            String json = request();
            if (ClientConnection.getResult(json) == null) {
                callback.messageSubsectorList(
                        ClientConnection.toList(json, MessageSubSectorBean.class));
            } else {
                callback.error(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
