package com.peldelix.callbacks;

import com.peldelix.beans.MessageSubSectorBean;

import java.util.ArrayList;

/**
 * Results of MessageSubSectorCall, GetLiveRecordsSubSectorCall and ContractsSubSectorCall: one
 * page of sub-sectors.
 */
public interface MessageSubsectorCallback {
    void messageSubsectorList(ArrayList<MessageSubSectorBean> list);

    void error(String message);
}
