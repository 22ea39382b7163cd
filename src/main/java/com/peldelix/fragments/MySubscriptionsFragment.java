/*
 * Lists the user's subscriptions fetched from the server. onCreateView sets the title, builds the
 * UI manager and caches the host in the activity field. It then shows the progress dialog and
 * starts MySubscriptionsCall with the stored token and passkey. The call answers either through
 * MySubscriptionsCallback, which hides the dialog and hands the list to a new adapter, or through
 * error, which only hides the dialog.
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
import com.peldelix.adapter.MySubscriptionsAdapter;
import com.peldelix.beans.MySubscriptionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MySubscriptionsCallBack;
import com.peldelix.network.MySubscriptionsCall;
import com.peldelix.ui.MySubscriptionsFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

public class MySubscriptionsFragment extends Fragment implements MySubscriptionsCallBack {

    private MySubscriptionsFragmentUIManager manager;

    /**
     * Set in onCreateView and used by the success callback. That callback therefore works on
     * whichever host was attached when the call started.
     */
    BaseActivity activity;

    public static MySubscriptionsFragment instanceOf() {
        return new MySubscriptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.mySubscription));
        View view = inflater.inflate(R.layout.layout_my_subscription, null,
                false);
        manager = new MySubscriptionsFragmentUIManager(view);
        activity = (BaseActivity) getActivity();

        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(wrapper.getTokenId());
        sessionBean.setPasskey(wrapper.getPasskey());

        // The dialog stays up until one of the two callbacks below hides it.
        activity.progressBarDialog.show();
        new MySubscriptionsCall(sessionBean, this).start();
        return view;
    }


    @Override
    public void MySubscriptionsCallback(final ArrayList<MySubscriptionsBean> beanList) {

        // The work is posted to the main thread because views and the dialog must be changed
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // Each answer builds a new adapter that replaces the one set before.
                manager.setAdapter(new MySubscriptionsAdapter(activity, beanList));
            }
        });
    }

    @Override
    public void error(String error) {
        // Unlike the success path, this reads the host afresh and skips the hide when the fragment
        // is no longer attached.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.progressBarDialog.hide();

                }
            });
        }
    }
}
