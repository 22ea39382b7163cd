package com.peldelix.network;

import com.peldelix.beans.UploadRecordBean;
import com.peldelix.callbacks.UploadToServerCallback;

import java.io.IOException;

/**
 * Saves an edited upload of the user (SOAP method ManageRecord): UploadRecordCall's fields plus
 * strRecordId and strRecordStatus. The answers are read as UploadRecordCall reads them.
 */
public class ManageRecordCall extends UploadRecordCall {

    public ManageRecordCall(UploadRecordBean bean, UploadToServerCallback callback) {
        super(bean, callback);
    }

    @Override
    protected String request() throws IOException {
        return ClientConnection.getInstance().call("ManageRecord", fields(
                "strRecordId", bean.getStrRecordId(),
                "strRecordStatus", bean.getStrRecordStatus()));
    }
}
