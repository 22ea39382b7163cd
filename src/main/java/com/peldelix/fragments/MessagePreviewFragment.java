/*
 * Shows a paged list of message previews and opens a detail screen for a tapped row. The rows come
 * from a sector, a left-menu record type or a search, chosen by the arguments. onCreateView either
 * fills the list from a list passed in the arguments or installs scroll paging and posts the first
 * request. hitService and hitServiceForRefresh choose one of four network calls from the
 * arguments, and the replies come back through the callback methods below. Those with results or
 * errors switch to the UI thread and append rows to beanList, or replace them after a refresh, as
 * isrefreshCalled decides.
 */
package com.peldelix.fragments;

import android.os.BadParcelableException;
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
import com.peldelix.adapter.MessagePreviewAdapter;
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SearchBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.MessagePreviewCallback;
import com.peldelix.callbacks.SearchCallback;
import com.peldelix.network.ContractDetailCall;
import com.peldelix.network.ContractsPreviewCall;
import com.peldelix.network.GetArchivesRecordDetails;
import com.peldelix.network.GetLiveRecordsPreviewCall;
import com.peldelix.network.IsAdvertisementCall;
import com.peldelix.network.MessagePreviewCall;
import com.peldelix.network.SearchCall;
import com.peldelix.network.TenderDetailCall;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.MessagePreviewUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class MessagePreviewFragment extends Fragment implements AdapterView.OnItemClickListener, SearchCallback,
        MessagePreviewCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "sectorId" argument with -99 as the default when the key is absent; -99
     * selects the non-paged mode in onCreateView, any other value is sent as the sector in every
     * preview request.
     */
    private int sectorId;
    private MessagePreviewUIManager manager;
    private MessagePreviewAdapter adapter;
    BaseActivity activity;
    Bundle bundle;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True when the request sent last was a refresh, so the list callbacks clear beanList before
     * adding the reply; hitService sets it back to false so page replies are appended.
     */
    boolean isrefreshCalled = false;
    /**
     * The same list object the adapter shows; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    ArrayList<MessagePreviewBean> beanList = new ArrayList<>();
    /**
     * Offset of the next page; the scroll listener sets it to the current row count before each
     * page request.
     */
    private int startIndex = 0;
    /**
     * Page size for paging requests and the minimum row count for a refresh.
     */
    private int numRows = 10;
    /**
     * The lastItem value that last triggered paging, so reaching the same list end again does not
     * send another request until the row count changes.
     */
    private int preLast = 0;

    /**
     * Puts width, height, sectorId and the action bar title (under "title") into the arguments;
     * onCreateView reads sectorId and title back from them.
     */
    public static MessagePreviewFragment instanceOf(int width, int Height, int sectorId, String headerTitle) {
        MessagePreviewFragment fragment = new MessagePreviewFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("width", width);
        bundle.putInt("height", Height);
        bundle.putInt("sectorId", sectorId);
        bundle.putString("title", headerTitle);
        bundle.putSerializable("MessagePreviewBean", bundle.getSerializable("MessagePreviewBean"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because hitService uses its progressBarDialog.
        activity = (BaseActivity) getActivity();
        final View rootView = inflater.inflate(R.layout.activity_message_preview_screen, null, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // The host must be a SubscriptionActivity, as every cast here assumes; this screen shows
        // the back button and hides the ad banner.
        if (getActivity() != null) {
            ((SubscriptionActivity) getActivity()).showBackButton();
            ((SubscriptionActivity) getActivity()).hideAdBanner();
        }
        // Kept as a field because onItemClick reads the "type" argument from it.
        bundle = getArguments();
        if (bundle != null) {
            try {
                // If the bundle cannot be read, the exception is only logged and sectorId keeps
                // its earlier value, 0 on a new instance.
                sectorId = bundle.getInt("sectorId", -99);
            } catch (BadParcelableException bep) {
                bep.printStackTrace();
            }
        }

        manager = new MessagePreviewUIManager(rootView);
        // The search header stays hidden until onSearchOk has a count to show.
        manager.hideOrShowSearchHeader(View.GONE);
        // The preview help overlay appears only while the "preview" preference is not "1"; writing
        // "1" right after keeps it from showing on later visits.
        if (!SharedPreferenceWriter.getInstance(activity).getString("preview").equalsIgnoreCase("1")) {
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setImageResource(R.drawable.preview);
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setVisibility(View.VISIBLE);
            SharedPreferenceWriter.getInstance(activity).writeStringValue("preview", "1");
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // The list is emptied before a new adapter is bound, so a view created again does not show
        // rows from an earlier pass.
        beanList.clear();
        adapter = new MessagePreviewAdapter(activity, beanList);
        manager.setAdapter(adapter);
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(bundle.getString("title"));

        // With no sector id, the rows come from the "MessagePreviewBean" argument. No scroll
        // paging is installed, pull-to-refresh is off and no preview request is sent.
        if (sectorId == -99) {
            swipeRefreshLayout.setEnabled(false);
            // The caller must have put an ArrayList of MessagePreviewBean under
            // "MessagePreviewBean"; the cast is unchecked and the list is added whole.
            ArrayList<MessagePreviewBean> beanMessage = (ArrayList<MessagePreviewBean>) bundle.getSerializable("MessagePreviewBean");
            // An advertisement check is started with the code "M21"; no callback is passed to it,
            // so nothing here waits for its result.
            IsAdvertisementCall isAdvertisementCall = new IsAdvertisementCall("M21");
            isAdvertisementCall.start();
            beanList.addAll(beanMessage);
            adapter.notifyDataSetChanged();
        } else {
            // Paging is installed before the first request, so scrolling to the end of the first
            // page fetches the second.
            setPaginationCaller();
            // Posting the first request to the refresh layout's queue makes it run after
            // onCreateView has returned.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    hitService();
                }
            });
        }

        // Row taps go to onItemClick, which starts a detail request.
        manager.setItemClickOnListView(this);
        return rootView;
    }

    /**
     * Sends one page request for numRows rows from startIndex and shows the blocking progress
     * dialog. Example: with 20 rows loaded the scroll listener sets startIndex to 20, so this asks
     * for 10 rows starting at 20 and the reply is appended.
     */
    private void hitService() {
        // Cleared so the reply is appended, not used to replace the list.
        isrefreshCalled = false;
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
        final PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("" + numRows);
        pagingBean.setStartIndex("" + startIndex);
        activity.progressBarDialog.show();

        // A "fromLeftMenu" argument picks live records when "LeftMenuType" is "0" and contracts
        // otherwise, so "LeftMenuType" must be present with it. Without it, a "search" argument
        // sends the SearchBean stored under "bean"; otherwise the sector's previews are fetched.
        if (getArguments().getString("fromLeftMenu") != null) {
            if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
                new GetLiveRecordsPreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
            } else {
                new ContractsPreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
            }
        } else if (getArguments().getString("search") != null) {
            new SearchCall((SearchBean) getArguments().getParcelable("bean"), pagingBean, this).start();
        } else {
            new MessagePreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
        }
    }

    /**
     * Reloads every row currently shown, and at least one page, in a single request from index 0.
     * The swipe spinner is shown instead of the progress dialog.
     */
    private void hitServiceForRefresh() {
        // Set before the request so the reply clears the list first.
        isrefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
        final PagingBean pagingBean = new PagingBean();
        // Example: with 30 rows loaded, this asks for 30 rows starting at 0, so the list keeps its
        // length after the replace; with none loaded it asks for numRows.
        pagingBean.setNumRows("" + Math.max(beanList.size(), numRows));
        pagingBean.setStartIndex("" + 0);
        // The same choice of source as hitService, so a refresh reloads the rows the list already
        // came from.
        if (getArguments().getString("fromLeftMenu") != null) {
            if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
                new GetLiveRecordsPreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
            } else {
                new ContractsPreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
            }
        } else if (getArguments().getString("search") != null) {
            new SearchCall((SearchBean) getArguments().getParcelable("bean"), pagingBean, this).start();
        } else {
            new MessagePreviewCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + sectorId, pagingBean, this).start();
        }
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

                // lastItem equals totalItemCount when the last row is on screen. Example: first
                // visible 5, 5 visible, 10 total gives 10, so a page from index 10 is requested
                // once.
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        startIndex = beanList.size();
                        // With no rows yet there is nothing to continue from; the first page comes
                        // from the request posted in onCreateView.
                        if (startIndex != 0) {
                            hitService();
                        }
                        // Recorded even when no request was sent, so the same end position does
                        // not trigger again.
                        preLast = lastItem;
                    }

                }
            }
        });
    }

    /**
     * Search replies follow the same append-or-replace rule as preview replies and also show the
     * search header with a count.
     */
    @Override
    public void onSearchOk(final ArrayList<MessagePreviewBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The network calls run on their own threads, so views and the adapter's list are touched
        // only inside runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh result replaces the list, and a paging result is appended to it.
                if (isrefreshCalled) {
                    beanList.clear();
                }
                beanList.addAll(list);
                swipeRefreshLayout.setRefreshing(false);
                manager.hideOrShowSearchHeader(View.VISIBLE);
                // The total count is taken from the first row of the page that just arrived.
                manager.getSearchheaderTextView().setText(list.get(0).getSearchCount());
                adapter.notifyDataSetChanged();
                activity.progressBarDialog.hide();
            }
        });
    }

    /**
     * Stops both progress indicators and shows the server's description in a warning popup.
     */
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
                    ViewMorePopup textViewPopup = new ViewMorePopup(activity, getResources().getString(R.string.warning), description);
                    textViewPopup.show();
                }
            }
        });
    }

    /**
     * Only dismisses the progress dialog and the refresh spinner. The current rows stay as they
     * are.
     */
    @Override
    public void NoDataFound(final String error) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                activity.progressBarDialog.hide();
            }
        });
    }

    /**
     * Adds the rows to beanList, or replaces them when isrefreshCalled is set, and then stops both
     * indicators; the search header is not touched.
     */
    @Override
    public void onMessagePreviewResult(final ArrayList<MessagePreviewBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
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
        });
    }

    /**
     * Unlike noMoreData, the message is shown as a toast however many rows are loaded.
     */
    @Override
    public void onError(final String errorMessage) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    activity.progressBarDialog.hide();
                    ToastUtil.showToast(activity, errorMessage);
                }
            });
        }
    }

    /**
     * Shows the progress dialog and starts a detail request; the detail callbacks hide it. A
     * "type" argument picks tender ("1"), archived record ("2") or contract ("3") details.
     * Otherwise a left-menu type "0" picks archived records and any other value contracts, and
     * with neither argument a tender is fetched.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        BaseActivity activity = (BaseActivity) getActivity();
        activity.progressBarDialog.show();
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        if (bundle.getString("type") != null) {
            String type = bundle.getString("type");
            if (type.equalsIgnoreCase("1")) {
                // The adapter's row id is sent as the record id of the detail request.
                TenderDetailCall tenderDetailCall = new TenderDetailCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this);
                tenderDetailCall.start();
            } else if (type.equalsIgnoreCase("2")) {
                new GetArchivesRecordDetails(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this).start();
            } else if (type.equalsIgnoreCase("3")) {
                new ContractDetailCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this).start();
            }
        } else if (getArguments().getString("fromLeftMenu") != null) {
            if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
                new GetArchivesRecordDetails(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this).start();
            } else {
                new ContractDetailCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this).start();
            }
        } else {
            TenderDetailCall tenderDetailCall = new TenderDetailCall(wrapper.getTokenId(), wrapper.getPasskey(), "" + id, this);
            tenderDetailCall.start();
        }
    }

    /**
     * Stops both indicators and, if the fragment is still attached, opens TenderFragment for the
     * tender with "1" through the host's manager.
     */
    @Override
    public void onTenderResult(final TenderBean bean) {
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
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), TenderFragment.instanceOf(bean, "1"));
                }

            }
        });
    }

    /**
     * Keyword results are not used here; nor are the advertiser, city, category and country
     * callbacks below.
     */
    @Override
    public void onKeywordCallback(ArrayList<String> list) {

    }

    /**
     * Only the progress dialog is hidden here, since a detail request does not start the refresh
     * spinner.
     */
    @Override
    public void onContractDetailResult(final ContractDetailBean bean) {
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
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), ContractDetailFragment.instanceOf(bean));
                }
            }
        });
    }

    /**
     * Ends a page load that brought no more rows; the "no data" toast appears only while the list
     * is still empty, so reaching the end of a filled list is silent.
     */
    @Override
    public void noMoreData(String error) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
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

    @Override
    public void getAdvertiserCallBack(ArrayList<GetAdvertiserBean> list) {

    }

    /**
     * A pull gesture reloads every row shown through hitServiceForRefresh.
     */
    @Override
    public void onRefresh() {
        hitServiceForRefresh();
    }

    @Override
    public void getCityCallBack(ArrayList<GetCityBean> list) {

    }

    @Override
    public void onCategoryCallBack(ArrayList<GetSubscriptionCategoryBean> categoryBeans) {

    }

    @Override
    public void onCountryCallBack(ArrayList<GetSubscriptionCountryBean> countryBeans) {

    }
}
