/*
 * Shows a paged list of archive sectors that supports pull-to-refresh. The first page is requested
 * once the view has been laid out. Scrolling to the bottom requests the next page from the current
 * list size, and a refresh reloads from index 0 as many rows as are already loaded. beanList is
 * shared with the adapter, and the isrefreshCalled flag tells archiveCallback whether a reply
 * replaces the list or extends it. Tapping a row opens a sub-sector screen for that row's sector
 * id.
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
import com.peldelix.adapter.ArchiveSectorAdapter;
import com.peldelix.beans.ArchiveBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.ArchiveCallback;
import com.peldelix.network.ArchiveCall;
import com.peldelix.popups.WarningPopup;
import com.peldelix.ui.ArchiveFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class ArchiveFragment extends Fragment implements View.OnClickListener,
        ArchiveCallback, SwipeRefreshLayout.OnRefreshListener {
    private ArchiveFragmentUIManager manager;
    private SwipeRefreshLayout swipeRefreshLayout;
    BaseActivity activity;
    private ArchiveSectorAdapter adapter;
    /**
     * Offset of the next page; the scroll listener sets it to beanList.size() before each page
     * request.
     */
    int startIndex = 0;
    /**
     * Value of lastItem at the previous bottom hit; a new page is requested only when this value
     * changes.
     */
    int preLast = 0;
    /**
     * Set by hitServiceForRefresh and cleared by hitService; read when a reply arrives, so the
     * most recent request decides whether the list is replaced.
     */
    boolean isrefreshCalled = false;
    private ArrayList<ArchiveBean> beanList = new ArrayList<ArchiveBean>();
    /**
     * Page size; also the minimum row count that a refresh requests.
     */
    private int NumRows = 10;
    private WarningPopup warningPopup;

    public static ArchiveFragment instanceOf() {

        return new ArchiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).hideBackButton();
        ((SubscriptionActivity) getActivity())
                .setActionBarTitleStringFormat(getResources().getString(R.string.archieve));
        View view = inflater.inflate(R.layout.archive_fragment, null, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_layout);
        manager = new ArchiveFragmentUIManager(view);
        swipeRefreshLayout.setOnRefreshListener(this);
        // beanList belongs to the fragment, not the view, so a recreated view starts empty instead
        // of appending to rows loaded earlier.
        beanList.clear();
        // The adapter shares beanList itself, so notifyDataSetChanged after changing the list is
        // enough to redraw it.
        adapter = new ArchiveSectorAdapter(activity, beanList);
        manager.setAdapter(adapter);
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        manager.setOnItemClickListener(new customOnClickListener());
        setPaginationCaller();

        // Posting to the swipe layout runs the first load after the view is attached instead of
        // during onCreateView.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                hitService();
            }
        });

        return view;

    }

    /**
     * Requests NumRows rows from startIndex and clears the refresh flag so that the reply is
     * appended.
     */
    private void hitService() {
        isrefreshCalled=false;
        // prepare paging bean
        PagingBean pagingBean = new PagingBean();
        // PagingBean takes both values as strings.
        pagingBean.setNumRows(NumRows + "");
        pagingBean.setStartIndex(startIndex + "");
        ReferenceWrapper referenceWrapper = ReferenceWrapper
                .getInstance(getActivity());
        ArchiveBean archiveBean = new ArchiveBean();
        archiveBean.setTokenId(referenceWrapper.getTokenId());
        archiveBean.setPasskey(referenceWrapper.getPasskey());
        // Hidden by archiveCallback, error or NoDataFound.
        activity.progressBarDialog.show();
        // archiveCall call
        new ArchiveCall(archiveBean, pagingBean, this).start();

    }

    /**
     * Opens the sub-sector screen for the tapped row, passing that row's sector id from beanList.
     */
    private class customOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), ArchiveSubSectorFragment.instanceOf(0, 0, beanList.get(position).getSectorId()));
                }
            });


        }

    }

    private void setPaginationCaller() {
        manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Count of rows up to the last visible one; for example, first visible 5 with 6
                // visible gives 11, and when total is 11 the bottom has been reached.
                final int lastItem = firstVisibleItem + visibleItemCount;

                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        startIndex = beanList.size();
                        // A size of 0 means nothing is loaded yet; the first page comes from the
                        // posted hitService, so it is not requested a second time here. After a
                        // first page of 10 rows the next request starts at 10.
                        if (startIndex != 0) {

                            hitService();
                        }
                        // Recorded even when no request was made, so the same bottom position
                        // cannot trigger again until the list grows.
                        preLast = lastItem;
                    }
                }

            }
        });
    }

    @Override
    public void archiveCallback(final ArrayList<ArchiveBean> archiveBeans) {
        // A refresh reply replaces the list and a page reply extends it, on the UI thread, where
        // the adapter is notified. A fragment that has left its activity drops the reply.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isrefreshCalled)
                    beanList.clear();

                beanList.addAll(archiveBeans);

                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();


            }
        });

    }

    @Override
    public void error(final String message) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    activity.progressBarDialog.hide();
                    // The toast appears only when nothing has loaded; a failed later page leaves
                    // the existing rows in place without a message.
                    if (beanList.size() <= 0)
                        ToastUtil.showToast(activity, message);

                }
            });
        }
    }

    /**
     * Shows a non-cancelable message popup whose OK button calls this fragment's onClick, which
     * hides it.
     */
    private void showWarningPopup(String messsage) {
        if (getActivity() != null) {
            warningPopup = new WarningPopup(getActivity());
            warningPopup.registerOkBtn(this);
            warningPopup.setMessage(messsage);
            warningPopup.hideImageAndSetText();
            warningPopup.setCancelable(false);
            warningPopup.show();
        }
    }

    @Override
    public void NoDataFound(final String messsage) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    activity.progressBarDialog.hide();
                    // Only an empty list shows the popup, so running out of further pages stays
                    // silent.
                    if (beanList.size() == 0)
                        showWarningPopup(messsage);

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }

    /**
     * Uses the swipe spinner instead of the progress dialog; archiveCallback or an error callback
     * stops it.
     */
    private void hitServiceForRefresh() {
        isrefreshCalled=true;
        swipeRefreshLayout.setRefreshing(true);
        PagingBean pagingBean = new PagingBean();
        // Requests as many rows as are already loaded, and at least one page, starting at 0, so
        // the list keeps its length. For example, 30 loaded rows give startIndex 0 and NumRows 30,
        // and an empty list gives NumRows 10.
        pagingBean.setNumRows(Math.max(beanList.size(), NumRows) + "");
        pagingBean.setStartIndex(0 + "");
        ReferenceWrapper referenceWrapper = ReferenceWrapper
                .getInstance(getActivity());
        ArchiveBean archiveBean = new ArchiveBean();
        archiveBean.setTokenId(referenceWrapper.getTokenId());
        archiveBean.setPasskey(referenceWrapper.getPasskey());
        // archiveCall call
        new ArchiveCall(archiveBean, pagingBean, this).start();
    }

    /**
     * This fragment is registered as a click listener only for the warning popup's OK button, so
     * every click here closes that popup.
     */
    @Override
    public void onClick(View v) {
        warningPopup.hide();
    }

}
