/*
 * Runs on its own thread because ClientConnection.call blocks. run() sends one GetArchiveRecords
 * request and lets getResult tell a status object from data. Only data is parsed into records, and
 * each outcome goes to a callback method.
 */
package com.peldelix.network;

import com.peldelix.beans.ArchiveDetailBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.ArchivePreviewCallback;

import java.util.ArrayList;

/**
 * Loads one page of a sub-sector's archived records (SOAP method GetArchiveRecords). Records go to
 * onArchivePreviewResult, an empty page to noMoreData, the trial's end to trialPeriodOver, another
 * status answer to NoDataFound, a failed request to onError.
 */
public class ArchivePreviewCall extends Thread {

    private final String token;
    private final String passkey;
    private final String subSectorId;
    private final PagingBean paging;
    private final ArchivePreviewCallback callback;

    public ArchivePreviewCall(String token, String passkey, String subSectorId, PagingBean paging,
            ArchivePreviewCallback callback) {
        this.token = token;
        this.passkey = passkey;
        this.subSectorId = subSectorId;
        this.paging = paging;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // paging's start index and row count pick the page, and call() escapes each value.
            String json = ClientConnection.getInstance().call("GetArchiveRecords",
                    "strToken", token, "strPassKey", passkey, "intSubSectorId", subSectorId,
                    "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
            // Null means the JSON is data; {"Result": -7, ...} takes the trial branch instead.
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<ArchiveDetailBean> list =
                        ClientConnection.toList(json, ArchiveDetailBean.class);
                if (list.isEmpty()) {
                    // An empty array, or empty text that parse reads as [], lands here; it carries
                    // no Description, so null is passed.
                    callback.noMoreData(null);
                } else {
                    callback.onArchivePreviewResult(list);
                }
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.NoDataFound(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            // Reached for an unreachable service, HTTP or SOAP faults, or unreadable JSON.
            // describe gives the message or, lacking one, the exception's class name.
            callback.onError(ClientConnection.describe(e));
        }
    }
}
