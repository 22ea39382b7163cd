package com.peldelix.callbacks;

import com.peldelix.beans.CommentsBean;
import com.peldelix.beans.RecordInfoBean;

import java.util.ArrayList;

/**
 * Results of the record-info and comment calls of the comment thread screen.
 */
public interface BuildingConstructionCallback {
    void recordInfoCallback(ArrayList<RecordInfoBean> beanList);

    void error(String message);

    void CommentListCallback(ArrayList<CommentsBean> beanList);

    void CommentsError(String description);

    void messageSentSuccess();

    void messageSentFailure(String message);
}
