package com.peldelix.callbacks;

import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.TenderBean;

import java.util.ArrayList;

/**
 * Results of the record preview lists and of the record detail calls (tender and contract).
 */
public interface MessagePreviewCallback {
    void onMessagePreviewResult(ArrayList<MessagePreviewBean> list);

    void onTenderResult(TenderBean bean);

    void onContractDetailResult(ContractDetailBean bean);

    /** The page or the record came back empty. */
    void noMoreData(String message);

    void trialPeriodOver(String description);

    void onError(String message);
}
