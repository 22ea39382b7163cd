/*
 * Walks the user through paying by bank transfer: choose a country, then a bank account in that
 * country, then send the request. onCreateView starts the country list request and registers the
 * bank popup's dismiss listener. A country tap shows the country popup, and a bank name tap
 * fetches the accounts for the chosen country and then shows them in the bank popup. Dismissing
 * that popup fetches the chosen account's details, which sets bankAccountId, and the send button
 * starts the payment with it. Each request shows the progress dialog, and the matching callback
 * hides it on the UI thread.
 */
package com.peldelix.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.BankTransferAllAccounts;
import com.peldelix.beans.BankTransferSelectedBankBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BankTransferCallback;
import com.peldelix.network.BankTransferAllAccountsCall;
import com.peldelix.network.BankTransferCountryCall;
import com.peldelix.network.BankTransferInitiatePaymentCall;
import com.peldelix.network.BankTransferSelectedAccountCall;
import com.peldelix.popups.BankListPopupBankTransfer;
import com.peldelix.popups.CountryListPopupBankTransfer;
import com.peldelix.ui.BankTransferFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class BankTransferFragment extends Fragment implements View.OnClickListener, BankTransferCallback {

    /**
     * Both popups get the UI manager, from which onClick and the dismiss listener later read the
     * chosen country and bank ids.
     */
    private CountryListPopupBankTransfer CountryListPopup;
    private BankListPopupBankTransfer BankListPopup;
    private BankTransferFragmentUIManager manager;
    BaseActivity activity;
    /**
     * Id of the account whose details were last loaded; empty until
     * BankTransferSelectedBankCallback sets it, and sent with the payment request.
     */
    private String bankAccountId = "";

    public static BankTransferFragment instanceOf() {
        BankTransferFragment fragment = new BankTransferFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.bankTransfer));

        View view = inflater.inflate(R.layout.bank_transfer_screen, null, false);
        activity = (BaseActivity) getActivity();
        manager = new BankTransferFragmentUIManager(view);
        manager.setClickListeners(this);

        // The popups exist before the country request starts, so BankCountryCallback always has a
        // popup to fill.
        CountryListPopup = new CountryListPopupBankTransfer(activity, manager);
        BankListPopup = new BankListPopupBankTransfer(activity, manager);

        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setPasskey(wrapper.getPasskey());
        sessionBean.setTokenId(wrapper.getTokenId());
        activity.progressBarDialog.show();
        BankTransferCountryCall call = new BankTransferCountryCall(sessionBean, this);
        call.start();
        // Only registers the bank popup's dismiss listener; no request is made here.
        GetBankDetails();
        return view;
    }

    /**
     * Each dismissal of the bank popup requests the details of the account picked there, using the
     * manager's bank selection id.
     */
    private void GetBankDetails() {
        BankListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setPasskey(wrapper.getPasskey());
                sessionBean.setTokenId(wrapper.getTokenId());
                activity.progressBarDialog.show();
                BankTransferSelectedAccountCall call = new BankTransferSelectedAccountCall(sessionBean, manager.getBankSelectionId(), BankTransferFragment.this);
                call.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendAccountDetails: {
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setPasskey(wrapper.getPasskey());
                sessionBean.setTokenId(wrapper.getTokenId());
                activity.progressBarDialog.show();
                // Sends the "subscriptionId" argument with the account id stored by the last bank
                // detail reply; the reply shows a toast and shares the invoice.
                BankTransferInitiatePaymentCall call = new BankTransferInitiatePaymentCall(sessionBean, getArguments().getString("subscriptionId"),bankAccountId,this);
                call.start();
                break;
            }
            // Bank choices depend on the chosen country, so they are fetched on each tap, and the
            // popup opens only when BankTransferAllBanks receives them.
            case R.id.ll_bankName: {
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setPasskey(wrapper.getPasskey());
                sessionBean.setTokenId(wrapper.getTokenId());
                activity.progressBarDialog.show();
                BankTransferAllAccountsCall call = new BankTransferAllAccountsCall(sessionBean, manager.getCountrySelectionId(), BankTransferFragment.this);
                call.start();
                break;
            }
            // The country popup shows the list that BankCountryCallback set after onCreateView's
            // request.
            case R.id.ll_country: {
                CountryListPopup.show();
                break;
            }
        }
    }

    @Override
    public void BankCountryCallback(final ArrayList<GetCountryBean> beanList) {
        // Replies are moved to the UI thread through the activity field set in onCreateView before
        // the popup adapter is changed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                CountryListPopup.setAdapter(beanList);

            }
        });
    }

    @Override
    public void BankTransferAllBanks(final ArrayList<BankTransferAllAccounts> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                BankListPopup.setAdapter(beanList);
                BankListPopup.show();
            }
        });
    }

    @Override
    public void BankTransferSelectedBankCallback(final ArrayList<BankTransferSelectedBankBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                manager.setValues(beanList);
                // setValues gets the whole list, but only the first bean supplies the account id
                // and logo URL.
                bankAccountId = beanList.get(0).getIntBankAccountId()+"";
                Glide.with(getActivity()).load(beanList.get(0).getStrBankLogoUrl()).into(manager.getBankImageView());
            }
        });
    }

    @Override
    public void BankInitiateBankBransferCallback(final String message,final String invoice) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showSuccessToast(activity,message);
                // The invoice text is handed to ShareText after the success toast with the
                // service's message.
                ShareText.shareText(invoice,activity);
            }
        });
    }
}
