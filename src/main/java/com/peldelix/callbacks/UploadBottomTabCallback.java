package com.peldelix.callbacks;

import com.peldelix.beans.UploadCategCounterBean;
import com.peldelix.beans.UploadSummaryBean;

import java.util.ArrayList;

/**
 * Results of GetUploadedSummaryCall and GetUploadedContractCall: the user's uploads. There is no
 * error method: failures answer through NoDataFound.
 */
public interface UploadBottomTabCallback {
    /** @param json the whole answer, as its JSON text */
    void getUploadedSummaryCallback(ArrayList<UploadSummaryBean> list,
            UploadCategCounterBean counters, String json);

    void getUploadedContractCallback(ArrayList<UploadSummaryBean> list,
            UploadCategCounterBean counters);

    /**
     * @param result "-400" hides the whole list
     * @param description the server's text, or what went wrong
     */
    void NoDataFound(String result, String description);
}
