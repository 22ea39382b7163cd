/*
 * Fetches one uploaded contract on its own thread and maps the whole answer to a single
 * UploadSummaryBean rather than a list. A status answer and a caught exception both end in
 * NoDataFound, with the server's description or the exception's text.
 */
package com.peldelix.network;

import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.callbacks.ManageContractDetailCallback;

/**
 * Loads one of the user's uploaded contracts for editing (SOAP method
 * GetUploadedContractDetails). The contract goes to getContractDetailsCallback; a status answer or
 * a failed request to NoDataFound.
 */
public class GetUploadedContractDetailsCall extends Thread {

    private final SessionBean session;
    private final PagingBean paging;
    private final String contractId;
    private final ManageContractDetailCallback callback;

    public GetUploadedContractDetailsCall(SessionBean session, PagingBean paging,
            String contractId, ManageContractDetailCallback callback) {
        this.session = session;
        this.paging = paging;
        this.contractId = contractId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The contract id is sent together with the paging window from the caller's
            // PagingBean, as intStartIndex and intNumRows.
            String json = ClientConnection.getInstance().call("GetUploadedContractDetails",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intContractId", contractId,
                    "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
            // A null result means there is no status code, so the answer is read as the contract
            // itself.
            if (ClientConnection.getResult(json) == null) {
                callback.getContractDetailsCallback(
                        ClientConnection.toBean(json, UploadSummaryBean.class));
            } else {
                callback.NoDataFound(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            // An exception thrown while reading the answer also ends here.
            callback.NoDataFound(ClientConnection.describe(e));
        }
    }
}
