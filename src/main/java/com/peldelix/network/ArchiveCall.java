package com.peldelix.network;

import com.peldelix.beans.ArchiveBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.ArchiveCallback;

import java.util.ArrayList;

/**
 * Loads one page of the sectors that have archived records (SOAP method GetArchiveSectors). Sectors
 * go to archiveCallback; an empty page or a status answer to NoDataFound, a failed request to
 * error.
 */
public class ArchiveCall extends Thread {

    private final ArchiveBean bean;
    private final PagingBean paging;
    private final ArchiveCallback callback;

    public ArchiveCall(ArchiveBean bean, PagingBean paging, ArchiveCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetArchiveSectors",
                    "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                    "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
            ArrayList<ArchiveBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, ArchiveBean.class) : new ArrayList<ArchiveBean>();
            if (list.isEmpty()) {
                callback.NoDataFound(ClientConnection.getDescription(json));
            } else {
                callback.archiveCallback(list);
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
