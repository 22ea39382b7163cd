/*
 * Second cash/cheque payment step for the transaction id passed in the "transactionId" argument.
 * Tapping a payment row swaps the two selection images and their "y"/"n" tags, and sets
 * PaymentMode. Submit sends the token, passkey, transaction id, typed message and mode through
 * CashChequeSecondScreenCall. The reply arrives in cashChequeCallback, which either shares the
 * description text or shows it in a toast.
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
import com.peldelix.beans.CashChequeCallBean;
import com.peldelix.callbacks.CashChequePaymentCallback;
import com.peldelix.network.CashChequeSecondScreenCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.ui.CashChequeFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;
import com.peldelix.util.ToastUtil;

public class CashChequeFragment extends Fragment implements View.OnClickListener, CashChequePaymentCallback {

    private CashChequeFragmentUIManager manager;

    public static CashChequeFragment instanceOf() {
        CashChequeFragment cashChequeFragment = new CashChequeFragment();
        return cashChequeFragment;
    }

    /**
     * Sent to the server as-is. "1" means cash and "2" means cheque. It starts as "2", so
     * submitting without tapping a row sends cheque.
     */
    private String PaymentMode = "2";
    private BaseActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be a BaseActivity for the progress dialog and runOnUiThread, and a
        // SubscriptionActivity for the title call.
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.cashChequePayment));
        View view = inflater.inflate(R.layout.cash_cheque_payment_screen, null, false);
        manager = new CashChequeFragmentUIManager(view);
        manager.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cashPayment:
                manager.CashImageViewRadio().setImageResource(R.drawable.choosebox_selected);
                // Each tap sets both images and both tags, so exactly one option is marked "y" and
                // selected.
                manager.CashImageViewRadio().setTag("y");
                manager.ChequeImageViewRadio().setTag("n");
                manager.ChequeImageViewRadio().setImageResource(R.drawable.choosebox_unselected);
                PaymentMode = "1";
                break;
            case R.id.rl_chequePayment:
                manager.CashImageViewRadio().setImageResource(R.drawable.choosebox_unselected);
                manager.CashImageViewRadio().setTag("n");
                manager.ChequeImageViewRadio().setTag("y");
                manager.ChequeImageViewRadio().setImageResource(R.drawable.choosebox_selected);
                PaymentMode = "2";
                break;
            case R.id.btn_submit:
                final ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());
                // When offline, no request is built, only a toast is shown, and the progress
                // dialog is not opened.
                if (NetworkUtil.isInternetOn(getActivity())) {
                    CashChequeCallBean bean = new CashChequeCallBean();
                    bean.setStrToken(ref.getTokenId());
                    bean.setStrSessionId(ref.getPasskey());
                    // CashPaymentFragment puts this id under "transactionId" before showing this
                    // fragment.
                    bean.setStrTransactionCashId(getArguments().getString("transactionId"));
                    bean.setStrMessage(manager.getMessageEditText().getText().toString());
                    bean.setIntPaymentMode(PaymentMode);
                    // Hidden in cashChequeCallback once the server replies.
                    activity.progressBarDialog.show();
                    new CashChequeSecondScreenCall(bean, this).start();
                } else {
                    ToastUtil.noInternetToast(getActivity());
                }
                break;
        }

    }


    @Override
    public void cashChequeCallback(final String Result, final String Description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                activity.progressBarDialog.hide();
                try {
                    // The result is compared as a string, ignoring case. Only "420" opens
                    // ShareText with the description; any other result shows the description in a
                    // toast.
                    if (Result.equalsIgnoreCase("420")) {
                        ShareText.shareText(Description, activity);
                    } else {
                        ToastUtil.showToast(activity, Description);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
