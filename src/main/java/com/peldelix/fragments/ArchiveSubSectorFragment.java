/*
 * Lists the sub sectors of one archive sector in a paged list laid out with the width and height
 * arguments, and opens an ArchivePreviewFragment for a tapped sub sector. onCreateView reads the
 * arguments, binds the adapter to beanList and posts the first hitService. Scrolling to the end
 * requests the next page from beanList.size(), and a pull gesture asks again for every loaded row
 * from offset 0. Rows come back through onArchiveSubSectorCallBack, which replaces beanList after
 * a refresh and otherwise adds to it.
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
import com.peldelix.adapter.ArchiveSubAdapter;
import com.peldelix.beans.ArchiveSubSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.ArchiveSubSectorCallback;
import com.peldelix.network.ArchiveSubSectorCall;
import com.peldelix.ui.ArchiveSubsectorUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as the callback for each sub sector request it starts and as the swipe layout's refresh
 * listener.
 */
public class ArchiveSubSectorFragment extends Fragment implements ArchiveSubSectorCallback, SwipeRefreshLayout.OnRefreshListener {
    private BaseActivity activity;
    private ArchiveSubsectorUIManager manager;
    private ArchiveSubAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int sectorId;
    /**
     * True from a pull-to-refresh request until the next paged request; while set,
     * onArchiveSubSectorCallBack clears beanList before adding rows.
     */
    boolean isrefreshCalled = false;
    /**
     * Offset for the next paged request, taken from beanList.size() when the list end is reached.
     */
    int startIndex = 0;
    /**
     * Last end position that started a load, so one end position starts at most one request.
     */
    int preLast = 0;
    /**
     * Backing list of the adapter; CustomOnItemClickListener reads it by row position.
     */
    private ArrayList<ArchiveSubSectorBean> beanList = new ArrayList<>();
    private int NumRows =10;

    /**
     * width and height travel through the arguments to the UI manager; a new fragment has no
     * arguments, so a Bundle is made.
     */
    public static ArchiveSubSectorFragment instanceOf(int width, int height, int sectorId) {
        ArchiveSubSectorFragment fragment = new ArchiveSubSectorFragment();
        Bundle bundle = fragment.getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putInt("sectorId", sectorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();

        ((SubscriptionActivity) getActivity()).showBackButton();

        final Bundle bundle = getArguments();
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        // Bundle.getInt returns 0 for a missing key, so a fragment not made by instanceOf gets
        // zero sizes and sector 0.
        int width = bundle.getInt("width");
        int height = bundle.getInt("height");
        sectorId = bundle.getInt("sectorId");
        View view = inflater.inflate(R.layout.archive_fragment, null, false);
        swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout));
        swipeRefreshLayout.setOnRefreshListener(this);
        manager = new ArchiveSubsectorUIManager(width, height, view);
        // beanList lives longer than the view, so it is emptied before the new adapter wraps it.
        beanList.clear();
        adapter = new ArchiveSubAdapter(activity, beanList);
        manager.setAdapter(adapter);
        manager.setOnItemClickListener(new CustomOnItemClickListener());
        setPaginationCaller();
        // Deferring the first load lets onCreateView return the view before the request and
        // progress dialog start.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ArchiveSubSectorFragment.this.hitService();
            }
        });
        return view;
    }

    private void hitService() {
        isrefreshCalled = false;

        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows(""+NumRows);
        pagingBean.setStartIndex(""+startIndex);
        activity.progressBarDialog.show();
        // The request bean carries the session token, passkey and sector id, while pagingBean
        // carries the offset and page size.
        ArchiveSubSectorBean bean = new ArchiveSubSectorBean();
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        bean.setStrTokenId(wrapper.getTokenId());
        bean.setStrPasskey(wrapper.getPasskey());
        bean.setStrSectorId(sectorId + "");
        ArchiveSubSectorCall call = new ArchiveSubSectorCall(bean,pagingBean,this);
        call.start();
    }

    private void setPaginationCaller() {
        manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                int lastItem = firstVisibleItem + visibleItemCount;

                // Loads the next page once the final row is visible at an end not seen before; an
                // empty beanList gives startIndex 0 and no request.
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        ArchiveSubSectorFragment.this.startIndex = ArchiveSubSectorFragment.this.beanList.size();
                        if(ArchiveSubSectorFragment.this.startIndex != 0) {
                            ArchiveSubSectorFragment.this.hitService();
                        }
                        preLast = lastItem;
                    }
                }
            }
        });
    }

    /**
     * The list is changed on the UI thread, where the adapter is notified. A fragment without an
     * activity drops the reply.
     */
    @Override
    public void onArchiveSubSectorCallBack(final ArrayList<ArchiveSubSectorBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if(activity!= null)
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isrefreshCalled)
                {
                    ArchiveSubSectorFragment.this.beanList.clear();
                }
                ArchiveSubSectorFragment.this.beanList.addAll(list);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                activity.progressBarDialog.hide();
            }
        });
    }

    @Override
    public void onError(String msg) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if(activity!= null)
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                // An error while rows are shown is silent; only an empty list shows the no data
                // toast.
                if(ArchiveSubSectorFragment.this.beanList.size()>0)
                {
                }
                else {
                    ToastUtil.showToast(activity, R.string.noDataFound);
                }
            }
        });
    }

    /**
     * this function will hit service in case the user pulls to refresh,
     * in this case irrespctive of paination startIndex will always be 0, and the number of items
     * to be received will equal to the number of items already recieved, and at least one page
     */
    private void hitServiceForRefresh() {
        // Set before the call so the reply clears beanList and the reloaded rows take the place of
        // the old ones.
        isrefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows(""+Math.max(beanList.size(), NumRows));
        pagingBean.setStartIndex("0");
        ArchiveSubSectorBean bean = new ArchiveSubSectorBean();
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        bean.setStrTokenId(wrapper.getTokenId());
        bean.setStrPasskey(wrapper.getPasskey());
        bean.setStrSectorId(sectorId + "");
        ArchiveSubSectorCall call = new ArchiveSubSectorCall(bean,pagingBean, this);
        call.start();
    }

    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }

    private class CustomOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Opens the preview for the tapped sub sector with its id and English name; position
         * indexes beanList directly, so list rows must follow beanList order.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), ArchivePreviewFragment.instanceOf(beanList.get(position).getIntSubSectorId(), beanList.get(position).getStrSubSectorNameEn()));
        }
    }
}
