package com.peldelix.callbacks;

/**
 * Result of GetRecordSharingTextCall: the text shared for one record (empty when there is none).
 */
public interface RecordSharingCallback {
    void getSharingTextCallback(String sharingText);
}
