/*
 * Lists the user's transactions fetched from the server. onCreateView sets the title, builds the
 * UI manager and caches the host in the activity field. It then shows the progress dialog and
 * starts MyTransactionsCall with the stored token and passkey. The answer comes either through
 * MyTransactionCallback, which hides the dialog and sets a new adapter over the list, or through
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
import com.peldelix.adapter.MyTransactionsAdapter;
import com.peldelix.beans.MyTransactionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.MyTransactionsCallBack;
import com.peldelix.network.MyTransactionsCall;
import com.peldelix.ui.MyTransactionsFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

public class MyTransactionsFragment extends Fragment implements MyTransactionsCallBack {

    private MyTransactionsFragmentUIManager manager;

    /**
     * Cached in onCreateView and used by MyTransactionCallback, so a late answer acts on the host
     * that started the call.
     */
    BaseActivity activity;

    public static MyTransactionsFragment instanceOf() {
        return new MyTransactionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.myTransactions));
        View view = inflater.inflate(R.layout.layout_my_transaction, null,
                false);
        manager = new MyTransactionsFragmentUIManager(view);
        activity = (BaseActivity) getActivity();

        ReferenceWrapper wrapper = ReferenceWrapper
                .getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(wrapper.getTokenId());
        sessionBean.setPasskey(wrapper.getPasskey());

        // The progress dialog stays up until one of the two callbacks below hides it.
        activity.progressBarDialog.show();
        new MyTransactionsCall(sessionBean, this).start();
        return view;
    }


    @Override
    public void MyTransactionCallback(final ArrayList<MyTransactionsBean> beanList) {

        // Runs on the main thread, where views and the dialog may be changed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // A new adapter replaces any earlier one each time a list arrives.
                manager.setAdapter(new MyTransactionsAdapter(activity, beanList));
            }
        });
    }

    @Override
    public void error(String error) {
        // This reads getActivity again and does nothing once the fragment is detached.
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
