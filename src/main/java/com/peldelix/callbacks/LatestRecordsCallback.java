package com.peldelix.callbacks;

import com.peldelix.beans.MessagePreviewBean;

import java.util.ArrayList;

/**
 * Results of LatestRecordsCall: the records added lately, with their count.
 */
public interface LatestRecordsCallback {
    void onLatestRecordsResult(ArrayList<MessagePreviewBean> beanList, String latestCount);

    void NoDataFound(String description);

    void trialPeriodOver(String description);

    void onError(String message);
}
