/*
 * Lists sectors with paging and pull-to-refresh, and opens a sub-sector screen for the tapped row.
 * Which request runs depends on the arguments. Without arguments it sends MessageSectorCall. With
 * arguments it sends GetLiveRecordsSectorCall when LeftMenuType is "0", and ContractSectorCall
 * otherwise, passing categId. Reaching the end of the list asks for the next page at an offset
 * equal to the current list size. The response appends to the shared beanList, or replaces it
 * after a refresh, as chosen by isrefreshCalled. Every server callback drops its result when the
 * fragment has no activity, and otherwise updates the views on the UI thread.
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
import com.peldelix.adapter.MessageSectorAdapter;
import com.peldelix.beans.MessageSectorBean;
import com.peldelix.beans.PagingBean;
import com.peldelix.callbacks.MessageSectorCallback;
import com.peldelix.network.ContractSectorCall;
import com.peldelix.network.GetLiveRecordsSectorCall;
import com.peldelix.network.MessageSectorCall;
import com.peldelix.popups.WarningPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.MessageFragmentUIManger;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class MessageFragment extends Fragment implements View.OnClickListener, MessageSectorCallback,
        SwipeRefreshLayout.OnRefreshListener {
  private BaseActivity activity;
  private MessageFragmentUIManger manager;
  private MessageSectorAdapter adapter;
  /**
   * Created only in showWarningPopup; onClick hides it.
   */
  private WarningPopup warningPopup;

  private SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The adapter works on this same list, so it is changed in place and followed by
   * notifyDataSetChanged.
   */
  private ArrayList<MessageSectorBean> beanList = new ArrayList<>();
  private boolean fromLeftMenu = false;
  /**
   * Offset of the next page. The scroll listener sets it to the list size just before a paged
   * request.
   */
  int startIndex = 0;
  /**
   * The lastIndex that last triggered a page load. Staying at the bottom therefore sends only one
   * request until the list grows.
   */
  int preLast = 0;
  private int NumRows = 10;
  /**
   * Tells messageSectorList whether to replace the list or append to it. hitServiceForRefresh sets
   * it to true and hitService sets it to false.
   */
  boolean isrefreshCalled = false;

  public MessageFragment() {
  }

  public static MessageFragment instanceOf() {
    return new MessageFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = (BaseActivity) getActivity();
    SharedPreferenceWriter.getInstance(activity).writeStringValue("home", "1");
    View view = inflater.inflate(R.layout.message_fragment, null, false);
    swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

    ((SubscriptionActivity) (getActivity())).hideBackButton();
    ((SubscriptionActivity) (getActivity())).hideAdBanner();
    ((SubscriptionActivity) (getActivity())).setActionBarTitleStringFormat(getResources().getString(R.string.message));

    manager = new MessageFragmentUIManger(view);
    // The list field survives the view being made again, so it is emptied before the new adapter
    // shows it.
    beanList.clear();
    adapter = new MessageSectorAdapter(getActivity(), beanList);

    manager.setMessageSectorAdapter(adapter);
    swipeRefreshLayout.setOnRefreshListener(this);
    setPaginationCaller();

    /**
     * Load the first page once the view has been laid out
     */
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        // A tab can pop this screen back and replace it at once, so it may be gone when this runs.
        if (isAdded()) {
          hitService();
        }
      }
    });

    manager.setItemClickListener(new SectorItemClickListener());

    return view;
  }

  private void hitService() {
    isrefreshCalled = false;
    // Paged loads use the progress dialog; a refresh relies on the swipe indicator instead.
    activity.progressBarDialog.show();

    MessageSectorBean bean = new MessageSectorBean();
    ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
    bean.setTokenId(wrapper.getTokenId());
    bean.setPasskey(wrapper.getPasskey());

    PagingBean pagingBean = new PagingBean();
    pagingBean.setNumRows(NumRows + "");
    pagingBean.setStartIndex(startIndex + "");

    // When arguments are present, they must hold LeftMenuType, because its value is compared
    // without a null check.
    if (getArguments() != null) {
      fromLeftMenu = true;
      ((SubscriptionActivity) getActivity())
              .setActionBarTitleStringFormat(getResources().getString(R.string.contracts));
      if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
        new GetLiveRecordsSectorCall(bean, pagingBean, getArguments().getString("categId"), this).start();
      } else {
        new ContractSectorCall(bean, pagingBean, getArguments().getString("categId"), this).start();
      }
    } else {
      new MessageSectorCall(bean, pagingBean, this).start();
    }
  }

  /**
   * Reloads everything loaded so far, and at least one page, in a single request. For example,
   * with 30 rows it asks for 30 rows from offset 0 and the response replaces the list; with none it
   * asks for NumRows. The swipe indicator stands in for the progress dialog.
   */
  private void hitServiceForRefresh() {
    isrefreshCalled = true;

    MessageSectorBean bean = new MessageSectorBean();
    ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
    bean.setTokenId(wrapper.getTokenId());
    bean.setPasskey(wrapper.getPasskey());

    PagingBean pagingBean = new PagingBean();
    pagingBean.setNumRows(Math.max(beanList.size(), NumRows) + "");
    pagingBean.setStartIndex("0");

    if (getArguments() != null) {
      fromLeftMenu = true;
      ((SubscriptionActivity) getActivity())
              .setActionBarTitleStringFormat(getResources().getString(R.string.contracts));
      if (getArguments().getString("LeftMenuType").equalsIgnoreCase("0")) {
        new GetLiveRecordsSectorCall(bean, pagingBean, getArguments().getString("categId"), this).start();
      } else {
        new ContractSectorCall(bean, pagingBean, getArguments().getString("categId"), this).start();
      }
    } else {
      new MessageSectorCall(bean, pagingBean, this).start();
    }
  }

  /**
   * Loads the next page at the bottom of the list. For example, with 10 rows and rows 0 to 9
   * visible, lastIndex is 10, which equals the total. If preLast differs, startIndex becomes 10
   * and hitService asks for 10 rows from offset 10, and preLast becomes 10. With an empty list,
   * startIndex is 0 and no page is requested; the first page comes from the posted load in
   * onCreateView.
   */
  private void setPaginationCaller() {
    manager.getListview().setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible row, so it equals totalItemCount only when the last
        // row is on screen.
        int lastIndex = firstVisibleItem + visibleItemCount;
        if (lastIndex == totalItemCount) {
          if (preLast != lastIndex) {
            startIndex = beanList.size();
            if (startIndex != 0) {
              hitService();
            }
            preLast = lastIndex;
          }
        }
      }
    });
  }

  @Override
  public void messageSectorList(final ArrayList<MessageSectorBean> list) {
    // Holds the activity locally because getActivity() may return null after the fragment is
    // detached.
    final BaseActivity activity = (BaseActivity) getActivity();
    // getActivity() is null once the fragment is detached. In that case the response is dropped.
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if(isrefreshCalled) {
            // A refresh response holds every row requested from offset 0, so it replaces the list
            // instead of adding to it.
            beanList.clear();
          }
          beanList.addAll(list);
          swipeRefreshLayout.setRefreshing(false);
          adapter.notifyDataSetChanged();
          activity.progressBarDialog.hide();
        }
      });
    }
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
          // The message is toasted only when nothing is shown yet; a failed page load leaves the
          // rows already shown in place.
          if (beanList.size() <= 0) {
            ToastUtil.showToast(activity, message);
          }
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    // Only the warning popup's OK button is registered to this listener.
    warningPopup.hide();
  }

  @Override
  public void onRefresh() {
    hitServiceForRefresh();
  }

  @Override
  public void categoryNotSubscribed(final String description) {
    final BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          swipeRefreshLayout.setRefreshing(false);
          activity.progressBarDialog.hide();
          ToastUtil.showToast(activity, description);
        }
      });
    }
  }

  /**
   * Opens a MessageSubSectorFragment for the tapped row, passing the row's id as "sectorId" and
   * its English sector name as the header title.
   */
  private class SectorItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, final long id) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          MessageSubSectorFragment fragment = new MessageSubSectorFragment();

          Bundle bundle = new Bundle();
          bundle.putString("sectorId", id + "");
          bundle.putString("headerTitle", beanList.get(position).getStrSectorNameEn());

          SubscriptionActivity activity = (SubscriptionActivity) getActivity();
          // A screen opened from the left menu passes on that fact and its LeftMenuType.
          if (getArguments() != null) {
            bundle.putString("fromLeftMenu", "y");
            bundle.putString("LeftMenuType", getArguments().getString("LeftMenuType"));
          }
          fragment.setArguments(bundle);
          activity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
        }
      });
    }
  }

  /**
   * ---------------Functions For Warning Pop Up -----------------------
   */
  private void showWarningPopup(String errorMsg) {
    if (getActivity() != null) {
      warningPopup = new WarningPopup(getActivity());
      warningPopup.registerOkBtn(this);
      warningPopup.setMessage(errorMsg);
      warningPopup.hideImageAndSetText();
      warningPopup.setCancelable(false);
      warningPopup.show();
    }
  }

  @Override
  public void NoDataFound() {
    final BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          swipeRefreshLayout.setRefreshing(false);
          activity.progressBarDialog.hide();
          // An empty page after rows have loaded marks the end of paging and shows nothing.
          if (beanList.size() == 0) {
            ToastUtil.showToast(activity, R.string.noDataFound);
          }
        }
      });
    }

  }

  @Override
  public void NoDataFound(final String message) {
    final BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          swipeRefreshLayout.setRefreshing(false);
          activity.progressBarDialog.hide();
          // This variant shows the server's message in the warning popup instead of a toast, and
          // also only when the list is empty.
          if (beanList.size() == 0) {
            showWarningPopup(message);
          }
        }
      });
    }
  }
}
