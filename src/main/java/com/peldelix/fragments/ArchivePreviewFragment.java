/*
 * Shows one sector's archived items in a paged list, loads more rows when the list is scrolled to
 * its end, and reloads on a pull gesture. onCreateView binds the adapter to the shared list field
 * and posts the first hitService. After that, the scroll listener and onRefresh issue the
 * requests. Each reply callback moves to the UI thread, clears the list first only while
 * isrefreshCalled is set, adds the rows and notifies the adapter. Tapping a row fetches that
 * item's detail and opens a TenderFragment, and the progress dialog shown before a request is
 * hidden by whichever callback answers it.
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
import com.peldelix.adapter.ArchivePreviewAdapter;
import com.peldelix.beans.ArchiveDetailBean;
import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SearchBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.ArchivePreviewCallback;
import com.peldelix.callbacks.ArchiveSearchCallback;
import com.peldelix.network.ArchiveDetailCall;
import com.peldelix.network.ArchivePreviewCall;
import com.peldelix.network.ArchiveSearchCall;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.ui.ArchiviePreviewUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

/**
 * Serves as its own item click, search, preview and refresh listener, so each network call started
 * here is handed this instance to report back to.
 */
public class ArchivePreviewFragment extends Fragment implements AdapterView.OnItemClickListener, ArchiveSearchCallback, ArchivePreviewCallback, SwipeRefreshLayout.OnRefreshListener {
    private BaseActivity activity;
    private ArchiviePreviewUIManager manager;
    /**
     * Sector id from the "sectorId" argument; it is sent as a string with each preview request.
     */
    private int id;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArchivePreviewAdapter adapter;
    /**
     * Row offset of the next paged request; the scroll listener sets it to list.size(), so with 20
     * rows loaded the next request starts at 20.
     */
    int startIndex = 0;
    /**
     * The lastItem value that last triggered a load, so repeated onScroll events at the same
     * bottom position start only one request.
     */
    int preLast = 0;
    /**
     * Set by a pull-to-refresh request and cleared by hitService; the reply handlers clear the
     * list before adding rows only while it is true.
     */
    boolean isrefreshCalled = false;
    /**
     * Page size sent as NumRows for scroll loads, and the smallest row count asked for on a
     * refresh.
     */
    private int NumRows =10;
    /**
     * Backing list shared with the adapter; the reply handlers change it on the UI thread and then
     * call notifyDataSetChanged.
     */
    private ArrayList<ArchiveDetailBean> list = new ArrayList<>();

    /**
     * A freshly constructed fragment has no arguments, so a new Bundle is made to hold the sector
     * id and title.
     */
    public static ArchivePreviewFragment instanceOf(int id, String title) {
        ArchivePreviewFragment fragment = new ArchivePreviewFragment();
        Bundle bundle = fragment.getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt("sectorId", id);
        bundle.putString("headerTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.activity_message_preview_screen, null, false);
        swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout));
        swipeRefreshLayout.setOnRefreshListener(this);
        final Bundle bundle = getArguments();

        ((SubscriptionActivity) getActivity()).hideAdBanner();
        this.id = bundle.getInt("sectorId");
        manager = new ArchiviePreviewUIManager(view);

        // The list field lives longer than the view, so it is emptied before a new adapter is
        // built over it.
        list.clear();
        adapter = new ArchivePreviewAdapter(activity, list);
        manager.setAdapter(adapter);
        manager.setItemClickOnListView(this);
        setPaginationCaller();
        // Posting runs the first load from the view's message queue, after onCreateView has
        // returned the view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ArchivePreviewFragment.this.hitService();
            }
        });
        return view;
    }

    private void hitService() {
        // A paged load is not a refresh, so its reply adds rows after the current ones instead of
        // replacing them.
        isrefreshCalled = false;

        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        PagingBean pagingBean = new PagingBean();
        // Paging values travel as strings: NumRows 10 with startIndex 10 asks for ten rows from
        // offset 10.
        pagingBean.setNumRows(""+NumRows);
        pagingBean.setStartIndex(""+startIndex);
        activity.progressBarDialog.show();

        // A "fromLeftMenu" string, or no "search" string, gives a preview request for the sector
        // id; only "search" without "fromLeftMenu" runs an ArchiveSearchCall with the parcelable
        // "bean".
        if (getArguments().getString("fromLeftMenu") != null) {
            ArchivePreviewCall call = new ArchivePreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), id + "",pagingBean, this);
            call.start();
        } else if (getArguments().getString("search") != null) {
            ArchiveSearchCall call = new ArchiveSearchCall((SearchBean) getArguments().getParcelable("bean"), pagingBean, this);
            call.start();
        } else {
            ArchivePreviewCall call = new ArchivePreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), id + "",pagingBean, this);
            call.start();
        }
    }

    private void setPaginationCaller() {
        manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // lastItem is one past the last visible row, so it equals totalItemCount once the
                // final row is on screen, e.g. first 4 plus visible 6 gives 10 of 10.
                int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem == totalItemCount) {
                    // A new end position is reached only after more rows arrive, so scrolling back
                    // and forth at the same end starts no extra requests.
                    if (preLast != lastItem) {
                        ArchivePreviewFragment.this.startIndex = ArchivePreviewFragment.this.list.size();
                        // An empty list gives startIndex 0; that case is left to the load posted
                        // from onCreateView rather than requested again here.
                        if(ArchivePreviewFragment.this.startIndex != 0) {
                            ArchivePreviewFragment.this.hitService();
                        }
                        preLast = lastItem;
                    }
                }
            }
        });
    }

    @Override
    public void onError(String msg) {
        // The activity is read again because the reply may come after the fragment is detached, in
        // which case nothing is done.
        final BaseActivity activity = (BaseActivity) getActivity();
        if(activity!= null)
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                // With rows already on screen the failure is reported as no more data available;
                // with an empty list it is reported as no data found.
                if(ArchivePreviewFragment.this.list.size()>0)
                {
                    ToastUtil.showToast(activity,R.string.noMoreDataAvailable);
                }
                else {
                    ToastUtil.showToast(activity, R.string.noDataFound);
                }
            }
        });
    }

    /**
     * The header count is read from the first result, so this expects at least one bean. On
     * refresh the results replace the list; otherwise they are appended.
     */
    @Override
    public void onSearchOk(final ArrayList<ArchiveDetailBean> archiveDetailBeen) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isrefreshCalled)
                {
                    list.clear();
                }
                list.addAll(archiveDetailBeen);
                swipeRefreshLayout.setRefreshing(false);
                manager.hideOrShowSearchHeader(View.VISIBLE);
                manager.getSearchheaderTextView().setText(archiveDetailBeen.get(0).getSearchCount());
                adapter.notifyDataSetChanged();
                activity.progressBarDialog.hide();
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.progressBarDialog.show();
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        ArchiveDetailCall call = new ArchiveDetailCall(wrapper.getTokenId(), wrapper.getPasskey(), id + "", this);
        call.start();
    }

    @Override
    public void onArchivePreviewResult(final ArrayList<ArchiveDetailBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh reply covers the whole loaded range from offset 0, so it replaces the
                // rows instead of adding to them.
                if(isrefreshCalled)
                {
                    ArchivePreviewFragment.this.list.clear();
                }
                ArchivePreviewFragment.this.list.addAll(list);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                activity.progressBarDialog.hide();
            }
        });


    }

    @Override
    public void onArchiveDetailPageresult(final TenderBean result) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // The screen may have gone since the answer came, e.g. when the phone turned.
                if (isAdded()) {
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), TenderFragment.instanceOf(result, "2"));
                }

                if (result.getShowRequestButton() == 0) {

                } else {
                }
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
    public void NoDataFound(final String description) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity,description);
            }
        });
    }

    @Override
    public void noMoreData(String message) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
                // When rows are already listed, running out of data shows nothing; only an empty
                // list gets the no data toast.
                if (list.size() > 0) {
                } else {
                    ToastUtil.showToast(activity, R.string.noDataFound);
                }
            }
        });
    }

    @Override
    public void getCityCallBack(ArrayList<GetCityBean> dataList) {

    }

    /**
     * Requests rows 0 to list.size(), and at least one page, in one call, so the number of loaded
     * rows stays the same: 30 loaded rows give NumRows "30" and StartIndex "0". The call is chosen
     * as in hitService. Only the swipe spinner is shown, not the progress dialog.
     */
    private void hitServiceForRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Makes the reply handlers clear the list first, so the refreshed rows replace the old
        // ones.
        isrefreshCalled = true;

        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("" + Math.max(list.size(), NumRows));
        pagingBean.setStartIndex("0");
        if (getArguments().getString("fromLeftMenu") == null && getArguments().getString("search") != null) {
            ArchiveSearchCall call = new ArchiveSearchCall((SearchBean) getArguments().getParcelable("bean"), pagingBean, this);
            call.start();
        } else {
            ArchivePreviewCall call = new ArchivePreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), id + "", pagingBean, this);
            call.start();
        }
    }

    @Override
    public void getAdvertiserCallBack(ArrayList<GetAdvertiserBean> beanExtended) {
    }

    @Override
    public void onCountryCallBack(ArrayList<GetSubscriptionCountryBean> dataList) {

    }

    @Override
    public void onCategoryCallBack(ArrayList<GetSubscriptionCategoryBean> dataList) {

    }

    @Override
    public void onKeywordCallback(ArrayList<String> dataList) {

    }

    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }
}
