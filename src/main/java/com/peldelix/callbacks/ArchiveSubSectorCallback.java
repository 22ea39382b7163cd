package com.peldelix.callbacks;

import com.peldelix.beans.ArchiveSubSectorBean;

import java.util.ArrayList;

/**
 * Results of ArchiveSubSectorCall: one page of archive sub-sectors.
 */
public interface ArchiveSubSectorCallback {
    void onArchiveSubSectorCallBack(ArrayList<ArchiveSubSectorBean> list);

    void onError(String message);
}
