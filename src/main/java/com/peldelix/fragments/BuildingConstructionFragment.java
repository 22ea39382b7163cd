/*
 * Shows one record's details with its comment thread, lets the user page back through older
 * comments, and lets them post new ones. Creation fetches the record info, and recordInfoCallback
 * then loads the comments. Replies are added to beanListAdapter, the list the ChatAdapter shows,
 * and its size sets where the next page starts. The flags set in onClick decide whether a reply
 * replaces or extends the list and where the list scrolls. Each network callback moves its work
 * onto the UI thread with runOnUiThread before touching views or the list.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.ChatAdapter;
import com.peldelix.beans.CommentsBean;
import com.peldelix.beans.MyProfileBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.RecordInfoBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BuildingConstructionCallback;
import com.peldelix.network.GetAllCommentsCall;
import com.peldelix.network.GetRecordInfoCall;
import com.peldelix.network.SendCommentCall;
import com.peldelix.ui.BuildingConstructionFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BuildingConstructionFragment extends Fragment implements View.OnClickListener, BuildingConstructionCallback {

    /**
     * Set in onCreateView. Later used for the progress dialog, toasts and posting callback work to
     * the UI thread.
     */
    private BaseActivity activity;
    private BuildingConstructionFragmentUIManager manager;

    public static BuildingConstructionFragment instanceOf() {
        BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
        return buildingConstructionFragment;
    }

    MyProfileBean beanList;
    /**
     * After any click, at most one of these flags is true. Both are false on the first load, so
     * that load is paged but scrolls to the newest comment.
     */
    boolean isLoadEarlierClicked = false;
    boolean isSendClicked = false;
    /**
     * Recomputed from the list size before every comments request, so it always equals the number
     * of comments already shown.
     */
    int startIndex = 0;
    /**
     * Passed by reference to the adapter, so changes show up once notifyDataSetChanged runs. It is
     * changed only inside runOnUiThread blocks.
     */
    private ArrayList<CommentsBean> beanListAdapter = new ArrayList<>();
    private ChatAdapter adapter;
    /**
     * Page size for the first load and for every "load earlier" request.
     */
    private int NumRows = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be both a BaseActivity and a SubscriptionActivity, or these casts throw
        // ClassCastException.
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).showBackButton();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.buildingAndConstruction));
        View view = inflater.inflate(R.layout.fragment_building_construction, null, false);
        manager = new BuildingConstructionFragmentUIManager(view, activity);
        manager.setOnClickListener(this);
        // The adapter gets the same list object, not a copy, so sorting and clearing in
        // CommentListCallback change what it shows.
        adapter = new ChatAdapter(activity, beanListAdapter);
        manager.setAdapter(adapter);
        ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(ref.getTokenId());
        sessionBean.setPasskey(ref.getPasskey());
        // The fragment must have arguments. If either key is missing, nothing is loaded and no
        // progress dialog is shown.
        if (getArguments().getString("strRecordId") != null && getArguments().getString("type") != null) {
            // Hidden again in CommentsError, CommentListCallback or error, whichever callback
            // arrives.
            activity.progressBarDialog.show();
            new GetRecordInfoCall(sessionBean, getArguments().getString("strRecordId"), getArguments().getString("type"), this).start();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                isLoadEarlierClicked = false;
                isSendClicked = true;
                // The text is not trimmed, so a message of only spaces counts as entered.
                boolean isMessageEntered = !manager.getMessageToSend().getText().toString().isEmpty();
                if (!isMessageEntered) {
                    ToastUtil.showToast(activity, R.string.pleaseEnterMessage);
                } else {
                    ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());
                    SessionBean sessionBean = new SessionBean();
                    sessionBean.setTokenId(ref.getTokenId());
                    sessionBean.setPasskey(ref.getPasskey());

                    // Success leads to messageSentSuccess, which reloads the thread. The input box
                    // is cleared only when that reload's comment list arrives.
                    new SendCommentCall(sessionBean, getArguments().getString("strRecordId"),
                            manager.getMessageToSend().getText().toString(), getArguments().getString("type"),
                            this).start();
                }
                break;
            case R.id.txt_loadEarlierMessage:
                // Requests the next older page, starting after the comments already shown.
                isLoadEarlierClicked = true;
                isSendClicked = false;
                hitGetAllComments();
                break;
        }
    }

    @Override
    public void recordInfoCallback(final ArrayList<RecordInfoBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first record is used, so the reply must contain at least one item.
                manager.setValues(beanList.get(0));
                // Comments load after the header. Because messageSentSuccess also repeats the
                // record-info call, a send leads here too, so comments are requested again.
                hitGetAllComments();
            }
        });
    }

    private void hitGetAllComments() {
        ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(ref.getTokenId());
        sessionBean.setPasskey(ref.getPasskey());
        // Example: with 10 comments shown, a paged request starts at index 10.
        startIndex = beanListAdapter.size();
        PagingBean pagingBean = new PagingBean();
        // Initial load and "load earlier" both ask for NumRows rows starting after the comments
        // already shown. With 10 shown, that is start 10 with 10 rows.
        if (!isSendClicked) {

            pagingBean.setNumRows("" + NumRows);
            pagingBean.setStartIndex("" + startIndex);
        } else {
            pagingBean.setStartIndex("0");
            pagingBean.setNumRows("" + (beanListAdapter.size() + 1));

        }

        new GetAllCommentsCall(sessionBean, pagingBean, getArguments().getString("strRecordId"),
                getArguments().getString("type"), this).start();
    }

    @Override
    public void CommentsError(final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // The "no comments" view appears only when nothing is shown. Comments already on
                // screen stay after an error.
                if (beanListAdapter.size() == 0) {
                    manager.getNoCommentsYet().setVisibility(View.VISIBLE);
                    manager.setLoadEarlierVisiblility(View.GONE);
                }
            }
        });
    }


    @Override
    public void CommentListCallback(final ArrayList<CommentsBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSendClicked) {
                    // The post-send reply already covers every comment shown, so keeping the old
                    // entries would duplicate them.
                    beanListAdapter.clear();
                }
                beanListAdapter.addAll(beanList);
                // Sorts oldest first by the whole-number part of intCommentsId before the first
                // '.'. For example, "57.0" becomes 57. Every id must contain a '.' and a parsable
                // integer before it.
                Collections.sort(beanListAdapter, new Comparator<CommentsBean>() {
                    public int compare(CommentsBean o1, CommentsBean o2) {
                        String intOne = o1.getIntCommentsId().substring(0, o1.getIntCommentsId().indexOf('.'));
                        String intTwo = o2.getIntCommentsId().substring(0, o2.getIntCommentsId().indexOf('.'));
                        Integer commentId1 = Integer.valueOf(intOne);
                        Integer commentId2 = Integer.valueOf(intTwo);
                        return commentId1 - commentId2;
                    }
                });
                // Whether the "load earlier" link stays visible depends on the moreRecords value
                // of the first item in this reply.
                if (beanList.get(0).getMoreRecords() == 1) {
                    manager.setLoadEarlierVisiblility(View.VISIBLE);
                } else {
                    manager.setLoadEarlierVisiblility(View.GONE);
                }
                manager.getNoCommentsYet().setVisibility(View.GONE);
                activity.progressBarDialog.hide();
                adapter.notifyDataSetChanged();
                // Older comments have smaller ids, so they sort to the top. Positioning at the
                // count just added keeps the previous top comment in view: adding 10 to 10 shown
                // scrolls to index 10. Any other case scrolls to the newest comment.
                if (isLoadEarlierClicked) {
                    manager.setListViewPosition(beanList.size());
                } else {
                    manager.setListViewPosition(beanListAdapter.size() - 1);
                }
                // Runs after every comment list, including the first load, and empties the message
                // box.
                manager.getMessageToSend().setText("");
            }
        });

    }

    @Override
    public void messageSentSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This session is built only for the record-info call below. hitGetAllComments
                // builds its own.
                ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setTokenId(ref.getTokenId());
                sessionBean.setPasskey(ref.getPasskey());
                // isSendClicked is still true from onClick, so this reload fetches from index 0
                // and replaces the list.
                hitGetAllComments();
                new GetRecordInfoCall(sessionBean, getArguments().getString("strRecordId"), getArguments().getString("type"), BuildingConstructionFragment.this).start();
            }
        });
    }

    @Override
    public void messageSentFailure(final String failureMessage) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, failureMessage);
            }
        });
    }

    @Override
    public void error(final String desc) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // Any record-info error shows "no data found" and leaves the screen, unless the
                // user has left it already.
                ToastUtil.showToast(activity, R.string.noDataFound);
                // Goes back only if the fragment is still attached, because getActivity() can be
                // null once it has been detached.
                if (isAdded()) {
                    ((SubscriptionActivity) getActivity()).onBackPressed();
                }
            }
        });
    }

}
