package com.peldelix.callbacks;

import com.peldelix.beans.ArchiveBean;

import java.util.ArrayList;

/**
 * Results of ArchiveCall: one page of archive sectors.
 */
public interface ArchiveCallback {
    void archiveCallback(ArrayList<ArchiveBean> list);

    void error(String message);

    /** No sectors; message is the server's text. */
    void NoDataFound(String message);
}
