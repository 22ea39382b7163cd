package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.MessagePreviewAdapter;
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.LatestRecordsCallback;
import com.peldelix.callbacks.MessagePreviewCallback;
import com.peldelix.network.LatestRecordDetailCall;
import com.peldelix.network.LatestRecordsCall;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.popups.WarningPopup;
import com.peldelix.ui.MessagePreviewUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

/**
 * Shows the latest added records in a paginated list with pull-to-refresh.
 */
public class LatestFragment extends Fragment implements View.OnClickListener, LatestRecordsCallback, AdapterView.OnItemClickListener, MessagePreviewCallback, SwipeRefreshLayout.OnRefreshListener {

    private BaseActivity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list of {@link MessagePreviewBean} fetched so far.
     */
    private ArrayList<MessagePreviewBean> beanList = new ArrayList<MessagePreviewBean>();
    /**
     * Fragment UI manager which holds the necessary elements to handle.
     */
    private MessagePreviewUIManager manager;
    /**
     * An adapter to be set on the list view of {@link MessagePreviewUIManager}.
     */
    private MessagePreviewAdapter adapter;
    /**
     * A warning popup to notify that no records were found.
     */
    private WarningPopup warningPopup;


    /**
     * as static initialization
     * <p>
     * Please create {@link LatestFragment} by using this.
     *
     * @return {@link LatestFragment} as instance
     */
    public static LatestFragment instanceOf() {
        LatestFragment fragment = new LatestFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.activity = (BaseActivity) getActivity();

        final View view = inflater.inflate(R.layout.activity_message_preview_screen, null, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // hide the back button of action bar
        ((SubscriptionActivity) getActivity()).hideBackButton();
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.latestAdded));

        // initialize UI manager and pass fragment's view
        manager = new MessagePreviewUIManager(view);
        startIndex = 0;
        beanList.clear();
        // set this adapter to listView
        adapter = new MessagePreviewAdapter(activity, beanList);
        manager.setAdapter(adapter);
        manager.setItemClickOnListView(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        setPaginationCaller();
        // make request for the first time.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hitService();
                                    }
                                }
        );

        setPaginationCaller();
        return view;
    }

    int startIndex = 0;
    int preLast = 0;
    private int NumRows = 10;
    boolean isrefreshCalled = false;

    private void hitService() {
        isrefreshCalled = false;
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getActivity());
        activity.progressBarDialog.show();
        new LatestRecordsCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), startIndex + "", NumRows + "", this).start();
    }

    private void setPaginationCaller() {
        manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if (lastInScreen == totalItemCount) {
                    if (preLast != lastInScreen) { //to avoid multiple calls for last item
                        // make new request after current index of records.
                        startIndex = beanList.size();
                        if (startIndex != 0)
                            hitService();
                        preLast = lastInScreen;
                    }
                }
            }


        });

    }


    /**
     * Callback to be invoked to notify that there is no records found for this service request.
     *
     * @param description a message to be shown to users like reason.
     */
    @Override
    public void NoDataFound(final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                if (beanList.size() <= 0)
                    showWarningPopup(description);
            }

        });

    }

    /**
     * Creates a text view without showing it.
     */
    private void showTextView() {
        new TextView(getActivity());
    }

    /**
     * Method to show warning popup to notify there is no records found.
     *
     * @param message a message to be shown according to circumstance.
     */
    private void showWarningPopup(final String message) {
        if (getActivity() != null) {
            warningPopup = new WarningPopup(getActivity());
            warningPopup.registerOkBtn(this);
            warningPopup.setMessage(message);
            warningPopup.hideImageAndSetText();
            warningPopup.setCancelable(false);
            warningPopup.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.progressBarDialog.show();
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(activity);
        new LatestRecordDetailCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), id + "", this).start();
    }


    @Override
    public void onLatestRecordsResult(final ArrayList<MessagePreviewBean> beanList, final String latestCount) {
        // refresh the list on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isrefreshCalled) {
                    LatestFragment.this.beanList.clear();
                }

                LatestFragment.this.beanList.addAll(beanList);
                if (isAdded()) {
                    swipeRefreshLayout.setRefreshing(false);
                    // set latest added count.
                    ((SubscriptionActivity) getActivity()).setLatestAddedCount(latestCount);
                    adapter.notifyDataSetChanged();
                    activity.progressBarDialog.hide();
                }
            }

        });

    }

    @Override
    public void onTenderResult(final TenderBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                //set message type from latest Added.
                bean.setrecordType("1");
                if (isAdded()) {
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), TenderFragment.instanceOf(bean, "1"));
                }
            }

        });

    }

    @Override
    public void onError(String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, R.string.noDataFound);
            }
        });

    }

    @Override
    public void trialPeriodOver(final String description) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                // The screen may have gone since the answer came, e.g. when the phone turned.
                if (isAdded()) {
                    new ViewMorePopup(activity, getResources().getString(R.string.warning), description).show();
                }
            }
        });
    }

    @Override
    public void noMoreData(String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, R.string.noDataFound);
            }
        });
    }

    private void hitServiceForRefresh() {
        isrefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getActivity());
        new LatestRecordsCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), "0", Math.max(beanList.size(), NumRows) + "", this).start();
    }

    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }

    @Override
    public void onClick(View v) {
        warningPopup.hide();
    }

    @Override
    public void onMessagePreviewResult(ArrayList<MessagePreviewBean> dataList) {

    }

    @Override
    public void onContractDetailResult(ContractDetailBean oContractDetailBean) {

    }
}
