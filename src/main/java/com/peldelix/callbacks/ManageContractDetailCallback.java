package com.peldelix.callbacks;

import com.peldelix.beans.UploadSummaryBean;

/**
 * Result of GetUploadedContractDetailsCall: one uploaded contract, for editing.
 */
public interface ManageContractDetailCallback {
    void getContractDetailsCallback(UploadSummaryBean bean);

    void NoDataFound(String description);
}
