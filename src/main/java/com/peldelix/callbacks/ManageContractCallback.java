package com.peldelix.callbacks;

import com.peldelix.beans.RecordDetailBean;

import java.util.ArrayList;

/**
 * Results of GetUploadRecordDetailsCall, which loads one of the user's uploaded records for
 * editing.
 */
public interface ManageContractCallback {
    void recordDetailCallback(ArrayList<RecordDetailBean> beanList);

    void error(String message);
}
