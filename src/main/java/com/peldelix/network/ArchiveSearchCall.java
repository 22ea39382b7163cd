package com.peldelix.network;

import com.peldelix.beans.ArchiveDetailBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SearchBean;
import com.peldelix.callbacks.ArchiveSearchCallback;

import java.util.ArrayList;

/**
 * Loads one page of the archived records a search finds (SOAP method SearchArchive, with
 * SearchCall's parameters). Records go to onSearchOk, nothing found or an empty page to
 * NoDataFound, the trial's end to trialPeriodOver, another status answer or a failed request to
 * onError.
 */
public class ArchiveSearchCall extends Thread {

    private final SearchBean bean;
    private final PagingBean paging;
    private final ArchiveSearchCallback callback;

    public ArchiveSearchCall(SearchBean bean, PagingBean paging, ArchiveSearchCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = SearchCall.request("SearchArchive", bean, paging);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<ArchiveDetailBean> list =
                        ClientConnection.toList(json, ArchiveDetailBean.class);
                if (list.isEmpty()) {
                    callback.NoDataFound(null);
                } else {
                    callback.onSearchOk(list);
                }
            } else if (result == SearchCall.NOTHING_FOUND) {
                callback.NoDataFound(ClientConnection.getDescription(json));
            } else if (result == ClientConnection.TRIAL_OVER) {
                callback.trialPeriodOver(ClientConnection.getDescription(json));
            } else {
                callback.onError(ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onError(ClientConnection.describe(e));
        }
    }
}
