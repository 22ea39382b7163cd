/*
 * Shows the user's favorites. On creating its view it sends the session token and passkey from
 * ReferenceWrapper in MyFavoritesCall and puts the returned list in a FavoriteAdapter. A row tap
 * fetches that tender's details with TenderDetailCall, and onTenderResult opens a TenderFragment
 * through the host's manager. Both calls show the host BaseActivity's progress dialog; the
 * favorites result, error and onTenderResult hide it on the UI thread, while the other
 * MessagePreviewCallback methods do nothing here.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.FavoriteAdapter;
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.MyFavoritesBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.MessagePreviewCallback;
import com.peldelix.callbacks.MyFavoritesCallBack;
import com.peldelix.network.MyFavoritesCall;
import com.peldelix.network.TenderDetailCall;
import com.peldelix.ui.FavoriteFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements MyFavoritesCallBack, AdapterView.OnItemClickListener, MessagePreviewCallback {
    BaseActivity activity;
    private FavoriteFragmentUIManager manager;


    /**
     * Needs no arguments: the list is loaded from the session in onCreateView.
     */
    public static FavoriteFragment instanceOf() {
        FavoriteFragment fragment = new FavoriteFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.favorite));
        View view = inflater.inflate(R.layout.layout_favorite, null, false);
        manager = new FavoriteFragmentUIManager(view);
        manager.setOnItemClickListener(this);


        // Set before the call starts, since the callbacks below reach the progress dialog through
        // it.
        activity = (BaseActivity) getActivity();
        ReferenceWrapper reference = ReferenceWrapper.getInstance(getActivity());
        SessionBean bean = new SessionBean();
        bean.setTokenId(reference.getTokenId());
        bean.setPasskey(reference.getPasskey());

        // Hidden again by MyFavoritesCallback or error.
        activity.progressBarDialog.show();
        new MyFavoritesCall(bean, this).start();


        return view;
    }

    @Override
    public void error(String message) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                }
            });
        }
    }

    @Override
    public void MyFavoritesCallback(final ArrayList<MyFavoritesBean> beanList) {

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    // Each result replaces the list's adapter with a new one built on the host
                    // activity.
                    manager.setAdapter(new FavoriteAdapter(activity, beanList));
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReferenceWrapper reference = ReferenceWrapper.getInstance(getActivity());
        // The dialog shown here is hidden in onTenderResult. "" + id turns a row id such as 42
        // into "42".
        activity.progressBarDialog.show();
        // the row id is the tender id
        new TenderDetailCall(reference.getTokenId(), reference.getPasskey(), "" + id, this).start();
    }

    /**
     * These callbacks do nothing on this screen; only onTenderResult is acted on.
     */
    @Override
    public void noMoreData(final String string) {
    }

    @Override
    public void trialPeriodOver(final String messagePeriodOver) {
    }

    @Override
    public void onMessagePreviewResult(ArrayList<MessagePreviewBean> messagePreviewBeen) {


    }

    @Override
    public void onContractDetailResult(final ContractDetailBean bean) {
    }

    @Override
    public void onTenderResult(final TenderBean bean) {
        // Reads the host again instead of the field, then hides the dialog and opens the tender on
        // the UI thread. It is null once the user has left this screen, and the tender is then not
        // opened.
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
                    ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), TenderFragment.instanceOf(bean, ""));
                }
            }
        });
    }

    @Override
    public void onError(String message) {


    }
}
