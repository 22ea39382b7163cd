package com.peldelix.network;

import com.peldelix.beans.MessageSubSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSubsectorCallback;

import java.io.IOException;

/**
 * Loads one page of the sub-sectors with contracts of a left-menu sector (SOAP method
 * GetContractsSubSectors). The answers are read as MessageSubSectorCall reads them.
 */
public class ContractsSubSectorCall extends MessageSubSectorCall {

    public ContractsSubSectorCall(MessageSubSectorBean bean, PagingBean paging,
            MessageSubsectorCallback callback) {
        super(bean, paging, callback);
    }

    @Override
    protected String request() throws IOException {
        return request("GetContractsSubSectors");
    }
}
