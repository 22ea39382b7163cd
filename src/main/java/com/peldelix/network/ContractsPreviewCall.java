package com.peldelix.network;

import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessagePreviewCallback;

import java.io.IOException;

/**
 * Loads one page of the contract previews of a left-menu sub-sector (SOAP method
 * GetContractsPreview). The answers are read as MessagePreviewCall reads them.
 */
public class ContractsPreviewCall extends MessagePreviewCall {

    public ContractsPreviewCall(String token, String passkey, String subSectorId, PagingBean paging,
            MessagePreviewCallback callback) {
        super(token, passkey, subSectorId, paging, callback);
    }

    @Override
    protected String request() throws IOException {
        return request("GetContractsPreview");
    }
}
