/*
 * Runs one blocking GetArchiveSubSectors request on its own thread through ClientConnection.call.
 * A status answer is folded into an empty list, so a single emptiness check decides between the
 * success callback and onError.
 */
package com.peldelix.network;

import com.peldelix.beans.ArchiveSubSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.ArchiveSubSectorCallback;

import java.util.ArrayList;

/**
 * Loads one page of a sector's sub-sectors that have archived records (SOAP method
 * GetArchiveSubSectors). They go to onArchiveSubSectorCallBack; an empty page, a status answer or
 * a failed request to onError.
 */
public class ArchiveSubSectorCall extends Thread {

    private final ArchiveSubSectorBean bean;
    private final PagingBean paging;
    private final ArchiveSubSectorCallback callback;

    public ArchiveSubSectorCall(ArchiveSubSectorBean bean, PagingBean paging,
            ArchiveSubSectorCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetArchiveSubSectors",
                    "strToken", bean.getStrTokenId(), "strPassKey", bean.getStrPasskey(),
                    "intSectorId", bean.getStrSectorId(),
                    "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
            // A status object must not reach toList, which would read it as a one-row list of
            // sub-sectors; it becomes an empty list instead.
            ArrayList<ArchiveSubSectorBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, ArchiveSubSectorBean.class)
                    : new ArrayList<ArchiveSubSectorBean>();
            if (list.isEmpty()) {
                // For a status answer this passes its Description. For an empty data page
                // getDescription returns null, so onError receives null.
                callback.onError(ClientConnection.getDescription(json));
            } else {
                callback.onArchiveSubSectorCallBack(list);
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
