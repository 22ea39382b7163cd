package com.peldelix.callbacks;

import com.peldelix.beans.MessageSectorBean;

import java.util.ArrayList;

/**
 * Results of MessageSectorCall, GetLiveRecordsSectorCall and ContractSectorCall: one page of
 * sectors.
 */
public interface MessageSectorCallback {
    void messageSectorList(ArrayList<MessageSectorBean> list);

    /** The request failed (no answer, or an answer that could not be read). */
    void error(String message);

    void categoryNotSubscribed(String description);

    /** An empty page. */
    void NoDataFound();

    /** The server answered a status instead of sectors; message is its text. */
    void NoDataFound(String message);
}
