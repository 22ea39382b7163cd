/*
 * Reuses GetUploadedSummaryCall's thread body, which sends the request, checks the status code and
 * splits the answer into Records rows and counters. Only the request's method name and the
 * delivery target differ.
 */
package com.peldelix.network;

import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadCategCounterBean;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.callbacks.UploadBottomTabCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the contracts the user has uploaded (SOAP method GetUploadedContracts). The answers are
 * read as GetUploadedSummaryCall reads them; the rows go to getUploadedContractCallback.
 */
public class GetUploadedContractCall extends GetUploadedSummaryCall {

    public GetUploadedContractCall(SessionBean session, PagingBean paging, String recordType,
            UploadBottomTabCallback callback) {
        super(session, paging, recordType, callback);
    }

    @Override
    protected String request() throws IOException {
        // Sends the same parameters as the parent request, including recordType and the paging
        // window, but to GetUploadedContracts.
        return ClientConnection.getInstance().call("GetUploadedContracts",
                "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                "intRecordType", recordType,
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    @Override
    protected void deliver(ArrayList<UploadSummaryBean> list, UploadCategCounterBean counters,
            String json) {
        // The raw JSON that the parent passes in is dropped here, because
        // getUploadedContractCallback takes only the rows and the counters.
        callback.getUploadedContractCallback(list, counters);
    }
}
