package com.peldelix.callbacks;

import com.peldelix.beans.ArchiveDetailBean;
import com.peldelix.beans.TenderBean;

import java.util.ArrayList;

/**
 * Results of ArchivePreviewCall (one page of archived records of a sub-sector) and
 * ArchiveDetailCall (one archived record).
 */
public interface ArchivePreviewCallback {
    void onArchivePreviewResult(ArrayList<ArchiveDetailBean> list);

    void onArchiveDetailPageresult(TenderBean bean);

    /** The page came back empty. */
    void noMoreData(String message);

    void NoDataFound(String message);

    void trialPeriodOver(String description);

    void onError(String message);
}
