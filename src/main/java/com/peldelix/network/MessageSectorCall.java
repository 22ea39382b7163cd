package com.peldelix.network;

import com.peldelix.beans.MessageSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSectorCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads one page of the sectors of the messages tab (SOAP method GetMessageSectors). Sectors go to
 * messageSectorList, an empty page to NoDataFound(), a category with no subscription to
 * categoryNotSubscribed, any other status answer to NoDataFound(String), a failed request to error.
 * GetLiveRecordsSectorCall and ContractSectorCall load their sectors the same way: they override
 * request().
 */
public class MessageSectorCall extends Thread {

    /** Result of a category the user has no subscription to. */
    public static final int CATEGORY_NOT_SUBSCRIBED = -5;

    protected final MessageSectorBean bean;
    protected final PagingBean paging;
    private final MessageSectorCallback callback;

    public MessageSectorCall(MessageSectorBean bean, PagingBean paging,
            MessageSectorCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("GetMessageSectors",
                "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<MessageSectorBean> list =
                        ClientConnection.toList(json, MessageSectorBean.class);
                if (list.isEmpty()) {
                    callback.NoDataFound();
                } else {
                    callback.messageSectorList(list);
                }
            } else if (result == CATEGORY_NOT_SUBSCRIBED) {
                callback.categoryNotSubscribed(ClientConnection.getDescription(json));
            } else {
                callback.NoDataFound(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
