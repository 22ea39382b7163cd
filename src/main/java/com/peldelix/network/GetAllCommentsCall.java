/*
 * Fetches one page of comments on a background thread and reduces every outcome to two callbacks:
 * a non-empty list or an error text. The record id, the type string and PagingBean's start index
 * and row count are sent unchanged, and each call sends exactly one page request.
 */
package com.peldelix.network;

import com.peldelix.beans.CommentsBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BuildingConstructionCallback;

import java.util.ArrayList;

/**
 * Loads one page of a record's comments, newest first (SOAP method GetAllComments). Comments go
 * to CommentListCallback; no comments, a status answer or a failed request go to CommentsError.
 */
public class GetAllCommentsCall extends Thread {

    private final SessionBean session;
    private final PagingBean paging;
    private final String recordId;
    private final String type;
    private final BuildingConstructionCallback callback;

    public GetAllCommentsCall(SessionBean session, PagingBean paging, String recordId,
            String type, BuildingConstructionCallback callback) {
        this.session = session;
        this.paging = paging;
        this.recordId = recordId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetAllComments",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intRecordId", recordId, "strType", type,
                    "intStartIndex", paging.getStartIndex(), "intNumRows", paging.getNumRows());
            // A status answer becomes an empty list so that it shares the empty-page path. For
            // example, an answer carrying a Result goes straight to CommentsError with its
            // description.
            ArrayList<CommentsBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, CommentsBean.class)
                    : new ArrayList<CommentsBean>();
            if (list.isEmpty()) {
                // A null description becomes an empty string, so CommentsError never receives null
                // from this branch.
                String description = ClientConnection.getDescription(json);
                callback.CommentsError(description == null ? "" : description);
            } else {
                callback.CommentListCallback(list);
            }
        } catch (Exception e) {
            // Also reached when CommentListCallback throws, so one page can report both a list and
            // an error.
            callback.CommentsError(ClientConnection.describe(e));
        }
    }
}
