package com.peldelix.network;

import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SearchBean;
import com.peldelix.callbacks.SearchCallback;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads one page of the records a search finds (SOAP method SearchRecords). Records go to
 * onSearchOk, nothing found or an empty page to NoDataFound, the trial's end to trialPeriodOver,
 * another status answer or a failed request to onError. ArchiveSearchCall sends the same
 * parameters through request().
 */
public class SearchCall extends Thread {

    /** Result of a search that finds nothing. */
    public static final int NOTHING_FOUND = 0;

    private final SearchBean bean;
    private final PagingBean paging;
    private final SearchCallback callback;

    public SearchCall(SearchBean bean, PagingBean paging, SearchCallback callback) {
        this.bean = bean;
        this.paging = paging;
        this.callback = callback;
    }

    /** Sends a search method with every filter of the bean and returns its JSON answer. */
    static String request(String method, SearchBean bean, PagingBean paging) throws IOException {
        return ClientConnection.getInstance().call(method,
                "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                "strSearchType", bean.getSearchType(), "strSearchTypeEnum", bean.getSearchTypeEnum(),
                "strKeywords", bean.getKeywords(), "intMySubscription", bean.getMySubscription(),
                "strCountries", bean.getCoutries(), "strCategories", bean.getCategories(),
                "strCities", bean.getStrCities(), "strAdvertisers", bean.getStrAdvertisers(),
                "intDateType", bean.getDateTypes(), "dtFromDate", bean.getFromDate(),
                "dtToDate", bean.getToDate(),
                "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
    }

    @Override
    public void run() {
        try {
            String json = request("SearchRecords", bean, paging);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                ArrayList<MessagePreviewBean> list =
                        ClientConnection.toList(json, MessagePreviewBean.class);
                if (list.isEmpty()) {
                    callback.NoDataFound(null);
                } else {
                    callback.onSearchOk(list);
                }
            } else if (result == NOTHING_FOUND) {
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
