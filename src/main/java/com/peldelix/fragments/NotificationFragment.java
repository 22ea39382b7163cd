/*
 * Shows the user's notifications in a swipe-menu list. A notification can be deleted on its own or
 * all at once, and tapping one opens the screen that fits its type. onCreateView shows the
 * progress dialog and starts GetUserNotificationsCall. Its answer arrives in
 * getNotificationListCallback or onGetUserNotificationError. beanList is the shared state: the
 * loaded list replaces it, and the two delete paths shrink it right after starting their server
 * calls. onItemClick reads it by row position, so it must stay in the adapter's order. The
 * fragment is passed as the listener to each network call it starts, so the result methods below
 * may be invoked by any of them.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.peldelix.ActivationAccountScreen;
import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.NotificationAdapter;
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.beans.UserNotificationsBean;
import com.peldelix.callbacks.MessagePreviewCallback;
import com.peldelix.callbacks.NotificationCallback;
import com.peldelix.network.DeleteAllNotificationsCall;
import com.peldelix.network.DeleteSingleNotificationCall;
import com.peldelix.network.GetUserNotificationsCall;
import com.peldelix.network.LatestRecordDetailCall;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.ui.NotificationUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class NotificationFragment extends Fragment implements MessagePreviewCallback,
        AdapterView.OnItemClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener,
        NotificationCallback {
    private NotificationUIManager manager;
    private NotificationAdapter adapter;

    /**
     * Starts empty and is replaced by the server's list. Each adapter in this class is built from
     * this list, which keeps row positions and list indexes aligned.
     */
    private ArrayList<UserNotificationsBean> beanList = new ArrayList<>();
    BaseActivity activity;
    Bundle bundle;

    public static NotificationFragment instanceOf() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_notification, null,
                false);
        ((SubscriptionActivity) getActivity()).showBackButton();
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(getActivity());
        manager = new NotificationUIManager(view, activity);
        // Swipe-menu clicks reach onMenuItemClick. View clicks reach onClick, which acts only on
        // tv_deleteAll.
        manager.setMenuClickListener(this);
        manager.registerViews(this);

        manager.setOnItemClickListener(this);
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.notification));
        activity.progressBarDialog.show();
        GetUserNotificationsCall getUserNotificationsCall = new GetUserNotificationsCall(wrapper.getTokenId(),wrapper.getPasskey(),this);
        getUserNotificationsCall.start();
        return view;
    }

    @Override
    public void getNotificationListCallback(final ArrayList<UserNotificationsBean> notificationsBeen) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.progressBarDialog.hide();
                    beanList = notificationsBeen;
                    // The empty-list text is hidden only when at least one entry came back. With
                    // zero entries it keeps its current visibility.
                    if (notificationsBeen.size() > 0){
                        manager.getNoNotificationsTextview().setVisibility(View.GONE);
                    }
                    adapter = new NotificationAdapter(activity, beanList);
                    manager.setAdapter(adapter);
                }
            });


    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(activity);
        // The id is read before the row is removed below. Swapping these steps would delete the
        // next notification, or throw on the last row.
        DeleteSingleNotificationCall deleteSingleNotificationCall = new DeleteSingleNotificationCall(wrapper.getTokenId(),
                wrapper.getPasskey(), String.valueOf(beanList.get(position).getIntNotificationId()), this);
        deleteSingleNotificationCall.start();

        // The row is removed locally at once, without waiting for the server's answer.
        beanList.remove(position);
        adapter = new NotificationAdapter(activity, beanList);
        manager.setAdapter(adapter);
        // Removing the last row switches to the empty state. For example, deleting position 0 of a
        // one-item list leaves size 0.
        if (beanList.size() == 0) {
            manager.getDeleteAllTextview().setVisibility(View.GONE);
            manager.getNoNotificationsTextview().setVisibility(View.VISIBLE);
        }
        ((SubscriptionActivity) getActivity()).callGetUserNotificationCount();
        adapter.notifyDataSetChanged();
        // Returning false lets the swipe menu close after the click.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_deleteAll) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both dialog buttons share this listener, and which tells them apart. Only
                    // the positive button does any work.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ReferenceWrapper wrapper = ReferenceWrapper
                                    .getInstance(activity);
                            DeleteAllNotificationsCall deleteAllNotificationsCall = new DeleteAllNotificationsCall(wrapper.getTokenId(),
                                    wrapper.getPasskey(),NotificationFragment.this);
                            deleteAllNotificationsCall.start();
                            // Removing the list from itself empties it in place, so the same
                            // object stays in use. trimToSize then drops its spare capacity.
                            beanList.removeAll(beanList);
                            beanList.trimToSize();
                            manager.getDeleteAllTextview().setVisibility(View.GONE);
                            manager.getNoNotificationsTextview().setVisibility(View.VISIBLE);
                            adapter = new NotificationAdapter(activity, beanList);
                            manager.setAdapter(adapter);
                            ((SubscriptionActivity)getActivity()).callGetUserNotificationCount();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //Do nothing
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.deleteAll) + " ? ").setPositiveButton(getResources().getString(R.string.Yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

        }

    }

    @Override
    public void onError(final String error) {
            // Hides only the dialog; the list and the empty-state texts stay as they were.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.progressBarDialog.hide();
                }
            });
    }

    @Override
    public void onGetUserNotificationError(String error) {
        // A failed load shows the empty text and hides Delete all, as there is nothing to delete.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressBarDialog.hide();
                manager.getNoNotificationsTextview().setVisibility(View.VISIBLE);
                manager.getDeleteAllTextview().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(activity);
        // Types are compared ignoring case. NewRecord fetches the record and keeps the dialog up
        // until a result callback hides it. Comments opens the record screen directly with the
        // record id.
        if (beanList.get(position).getStrType().equalsIgnoreCase("NewRecord")) {
            activity.progressBarDialog.show();
            LatestRecordDetailCall latestRecordDetailCall = new LatestRecordDetailCall(wrapper.getTokenId(),
                    wrapper.getPasskey(), "" + beanList.get(position).getIntRecordId(), this);
            latestRecordDetailCall.start();
        } else if (beanList.get(position).getStrType().equalsIgnoreCase("Comments")) {

            BuildingConstructionFragment buildingConstructionFragment = new BuildingConstructionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("strRecordId",beanList.get(position).getIntRecordId());
            bundle.putString("type", "");
            SubscriptionActivity subscriptionActivity = (SubscriptionActivity) getActivity();
            buildingConstructionFragment.setArguments(bundle);
            subscriptionActivity.manager.showMessageSubSectorFragment(getFragmentManager(),
                    buildingConstructionFragment);
        }
        else if (!beanList.get(position).getStrType().equalsIgnoreCase("Generic")) {
            if (beanList.get(position).getStrType().equalsIgnoreCase("SubExpired")) {
                ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), SubscriptionFragment.instanceOf());
            } else if (beanList.get(position).getStrType().equalsIgnoreCase("Payment")) {
                ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), MessageFragment.instanceOf());
            } else if (beanList.get(position).getStrType().equalsIgnoreCase("SubSuccessful")) {
                ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), MessageFragment.instanceOf());
            } else if (beanList.get(position).getStrType().equalsIgnoreCase("Inactive")) {

                // The activation screen is started and the host activity finishes, so Back cannot
                // return here.
                startActivity(new Intent(getActivity(), ActivationAccountScreen.class));
                getActivity().finish();
            }
        }
    }

    /**
     * This result and onContractDetailResult have empty bodies, so such answers are ignored.
     */
    @Override
    public void onMessagePreviewResult(ArrayList<MessagePreviewBean> messagePreviewBean) {

    }

    @Override
    public void onTenderResult(final TenderBean tenderBean) {
        // Re-read from getActivity when the result arrives instead of using the field. It is null
        // once the user has left this screen, and the record is then not opened.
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
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(),
                            TenderFragment.instanceOf(tenderBean, ""));
                }
            }
        });
    }

    @Override
    public void onContractDetailResult(ContractDetailBean contractDetailBean) {

    }

    /**
     * A record that can't be shown ends the progress dialog that the tap on its notification
     * started, as the latest-added list does.
     */
    @Override
    public void noMoreData(String message) {
        // Uses the cached activity field rather than reading getActivity again.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, R.string.noDataFound);
            }
        });
    }

    @Override
    public void trialPeriodOver(final String trialPeriodOver) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.progressBarDialog.hide();
                // Shows the server's message in a warning popup.
                new ViewMorePopup(activity, activity.getString(R.string.warning), trialPeriodOver).show();
            }
        });
    }


}
