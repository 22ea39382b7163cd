/*
 * Shows a paged list of sub-sectors for one sector and opens MessagePreviewFragment for the
 * sub-sector that is tapped. onCreateView binds beanList to the adapter, installs scroll paging
 * and posts the first request. hitService and hitServiceForRefresh fill a MessageSubSectorBean
 * with the stored pass key, token and sector id, then send one of three calls chosen by the
 * "fromLeftMenu" and "LeftMenuType" arguments. Replies arrive through messageSubsectorList and
 * error, which switch to the UI thread; a page is appended, or after a refresh the list is
 * replaced, as isrefreshCalled decides.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.MessageSubSectorAdapter;
import com.peldelix.beans.MessageSubSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSubsectorCallback;
import com.peldelix.network.ContractsSubSectorCall;
import com.peldelix.network.GetLiveRecordsSubSectorCall;
import com.peldelix.network.MessageSubSectorCall;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.MessageSubSectorUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class MessageSubSectorFragment extends Fragment implements MessageSubsectorCallback,
        SwipeRefreshLayout.OnRefreshListener {
    private BaseActivity activity;
    private MessageSubSectorUIManager manager;
    private MessageSubSectorAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept as the String argument and parsed with Integer.valueOf for each request, so it must
     * hold a decimal integer.
     */
    private String sectorId;
    /**
     * True after a refresh request, so messageSubsectorList clears beanList before adding;
     * hitService sets it back to false.
     */
    boolean isrefreshCalled = false;
    /**
     * Shared with the adapter and read by the click handler for the tapped row's title, so
     * positions must match the adapter's rows.
     */
    private ArrayList<MessageSubSectorBean> beanList = new ArrayList<>();
    /**
     * Offset of the next page, set to the row count by the scroll listener.
     */
    private int startIndex = 0;
    private int numRows = 10;
    /**
     * The end position that last triggered paging, so one list end sends one request.
     */
    private int preLast = 0;

    /**
     * Stores sectorId as a String, as onCreateView reads it, and the title under "headerTitle".
     */
    public static MessageSubSectorFragment instanceOf(int width, int Height, int sectorId, String headerTitle) {
        MessageSubSectorFragment messageSubSectorFrag = new MessageSubSectorFragment();
        Bundle bundle = messageSubSectorFrag.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("width", width);
        bundle.putInt("height", Height);
        bundle.putString("sectorId", sectorId + "");
        bundle.putString("headerTitle", headerTitle);
        messageSubSectorFrag.setArguments(bundle);
        return messageSubSectorFrag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a SubscriptionActivity, as the casts in this method assume.
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).showBackButton();
        final View rootView = inflater.inflate(R.layout.message_fragment, null, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        Bundle bundle = getArguments();
        // Arguments must be set; instanceOf stores the id as a String, which is why it is read
        // with getString here.
        sectorId = bundle.getString("sectorId");
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(bundle.getString("headerTitle"));
        manager = new MessageSubSectorUIManager(rootView);
        // Emptied before a new adapter is bound, so a recreated view starts with no stale rows.
        beanList.clear();
        adapter = new MessageSubSectorAdapter(activity, beanList);

        // The sector help overlay shows until the "sector" preference is "1"; writing it right
        // after means it appears only once.
        if (!SharedPreferenceWriter.getInstance(getActivity()).getString("sector").equalsIgnoreCase("1")) {
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setImageResource(R.drawable.sector);
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setVisibility(View.VISIBLE);
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("sector", "1");
        }

        manager.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        manager.setOnItemClickListener(new SubSectorMessageItemClick());
        // Paging is installed before the first request so the end of the first page fetches the
        // next.
        setPaginationCaller();
        // Posting defers the first request until after onCreateView has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                hitService();
            }
        });
        return rootView;
    }


    private void setPaginationCaller() {

        manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Load the next page once the last item becomes visible.
                final int lastItem = firstVisibleItem + visibleItemCount;

                // Example: first visible 3 with 7 visible and 10 total gives lastItem 10, so one
                // request from index 10 is sent.
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        startIndex = beanList.size();
                        // An empty list means the first page has not arrived; that page comes from
                        // onCreateView.
                        if (startIndex != 0) {
                            hitService();
                        }
                        preLast = lastItem;
                    }

                }
            }
        });
    }


    /**
     * Asks for numRows rows from startIndex and shows the blocking progress dialog; the reply is
     * appended.
     */
    private void hitService() {
        isrefreshCalled = false;
        MessageSubSectorBean bean = new MessageSubSectorBean();
        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("" + numRows);
        pagingBean.setStartIndex("" + startIndex);
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
        bean.setStrPassKey(wrapper.getPasskey());
        bean.setStrTokenId(wrapper.getTokenId());
        bean.setIntSubsectorId(Integer.valueOf(sectorId));
        activity.progressBarDialog.show();
        // "LeftMenuType" "0" selects live records and any other value contracts; it must be
        // present whenever "fromLeftMenu" is.
        if (getArguments().getString("fromLeftMenu") != null) {
            if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
                GetLiveRecordsSubSectorCall subsectorCall = new GetLiveRecordsSubSectorCall(bean, pagingBean, this);
                subsectorCall.start();
            } else {
                ContractsSubSectorCall subSectorCall = new ContractsSubSectorCall(bean, pagingBean, this);
                subSectorCall.start();
            }
        } else {
            MessageSubSectorCall subsectorCall = new MessageSubSectorCall(bean, pagingBean, this);
            subsectorCall.start();
        }
    }

    /**
     * Requests as many rows as are loaded, and at least one page, starting from index 0, so the
     * result replaces the list at its current length.
     */
    private void hitServiceForRefresh() {
        // Set before sending so the reply replaces the list instead of extending it.
        isrefreshCalled = true;
        MessageSubSectorBean bean = new MessageSubSectorBean();
        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("" + Math.max(beanList.size(), numRows));
        pagingBean.setStartIndex("" + 0);
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
        bean.setStrPassKey(wrapper.getPasskey());
        bean.setStrTokenId(wrapper.getTokenId());
        bean.setIntSubsectorId(Integer.valueOf(sectorId));

        // The same source choice as hitService, so a refresh reloads what the list came from.
        if (getArguments().getString("fromLeftMenu") != null) {
            if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
                GetLiveRecordsSubSectorCall subsectorCall = new GetLiveRecordsSubSectorCall(bean, pagingBean, this);
                subsectorCall.start();
            } else {
                ContractsSubSectorCall subSectorCall = new ContractsSubSectorCall(bean, pagingBean, this);
                subSectorCall.start();
            }
        } else {
            MessageSubSectorCall subsectorCall = new MessageSubSectorCall(bean, pagingBean, this);
            subsectorCall.start();
        }

    }

    @Override
    public void messageSubsectorList(final ArrayList<MessageSubSectorBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        // Skips the response when the fragment is no longer attached.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (isrefreshCalled) {
                                               beanList.clear();
                                           }
                                           beanList.addAll(list);
                                           swipeRefreshLayout.setRefreshing(false);
                                           adapter.notifyDataSetChanged();
                                           activity.progressBarDialog.hide();
                                       }
                                   }
            );
        }
    }

    /**
     * Stops both indicators; the "no data" toast appears only while the list is empty, so errors
     * with rows already shown are silent.
     */
    @Override
    public void error(final String error) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    activity.progressBarDialog.hide();
                    if (beanList.size() <= 0) {
                        ToastUtil.showToast(activity, R.string.noDataFound);
                    }

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }

    /**
     * Builds the preview arguments directly rather than through MessagePreviewFragment.instanceOf.
     * The row id becomes the int "sectorId" and the row's getSubSectorNameEn value becomes
     * "title". The left-menu arguments are passed on so the preview fetches from the matching
     * source.
     */
    private class SubSectorMessageItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            SubscriptionActivity activity = (SubscriptionActivity) getActivity();
            MessagePreviewFragment previewFragment = new MessagePreviewFragment();
            Bundle bundle = new Bundle();
            // The long row id is narrowed to int, since MessagePreviewFragment reads "sectorId"
            // with getInt.
            bundle.putInt("sectorId", (int) id);
            bundle.putString("title", beanList.get(position).getSubSectorNameEn());
            if (getArguments().getString("fromLeftMenu") != null) {
                bundle.putString("fromLeftMenu", "y");
                bundle.putString("LeftMenuType", getArguments().getString("LeftMenuType"));
            }
            previewFragment.setArguments(bundle);
            activity.manager.showMessageSubSectorFragment(getFragmentManager(), previewFragment);
        }
    }
}
