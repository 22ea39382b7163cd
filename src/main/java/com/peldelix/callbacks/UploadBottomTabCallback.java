package com.peldelix.callbacks;

import com.peldelix.beans.UploadCategCounterBean;
import com.peldelix.beans.UploadSummaryBean;

import java.util.ArrayList;

/**
 * Results of GetUploadedSummaryCall and GetUploadedContractCall: the user's uploads. There is no
 * error method: failures answer through NoDataFound.
 */
public interface UploadBottomTabCallback {
    void getUploadedSummaryCallback(ArrayList<UploadSummaryBean> list, UploadCategCounterBean bean,
            String str);

    void getUploadedContractCallback(ArrayList<UploadSummaryBean> list,
            UploadCategCounterBean bean);

    /** @param result "-400" hides the whole list */
    void NoDataFound(String result, String str);
}
