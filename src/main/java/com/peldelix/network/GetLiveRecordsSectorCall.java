package com.peldelix.network;

import com.peldelix.beans.MessageSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSectorCallback;

import java.io.IOException;

/**
 * Loads one page of the sectors with live records in a left-menu category (SOAP method
 * GetLiveRecordsSectors). The answers are read as MessageSectorCall reads them.
 */
public class GetLiveRecordsSectorCall extends MessageSectorCall {

    private final String categoryId;

    public GetLiveRecordsSectorCall(MessageSectorBean bean, PagingBean paging, String categoryId,
            MessageSectorCallback callback) {
        super(bean, paging, callback);
        this.categoryId = categoryId;
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("GetLiveRecordsSectors",
                "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                "intCategoryId", categoryId,
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }
}
