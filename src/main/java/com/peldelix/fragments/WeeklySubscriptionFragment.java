/*
 * Lets the user pick one weekly plan, buys it through an in-app purchase screen, then records the
 * purchase on the server and leaves the screen. onCreateView builds the views through
 * WeeklySubscriptionUIManager and, for the "private" variant, shows the private option and presets
 * type 3. Each option tap sets subscriptionType and inappSkuId together. The subscribe button
 * starts InAppPurchaseActivity with that SKU. A success code in onActivityResult starts
 * SaveInAppPurchaseTransactionCall, which reports back through the WeeklySubscriptionCallback
 * methods, and both of those close the screen.
 */
package com.peldelix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.android.inappbiling.InAppPurchaseActivity;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.WeeklySubscriptionCallback;
import com.peldelix.network.SaveInAppPurchaseTransactionCall;
import com.peldelix.ui.WeeklySubscriptionUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

public class WeeklySubscriptionFragment extends Fragment implements WeeklySubscriptionCallback, View.OnClickListener {
    private WeeklySubscriptionUIManager manager;
    /**
     * Plan code sent to the server, set in onClick: 0 tender, 1 auction, 2 real estate, 3 private
     * tenders; it starts at 0, or 3 for the private variant.
     */
    int subscriptionType = 0;
    /**
     * Product id handed to the purchase screen; it stays empty until an option is tapped, even
     * when the private variant presets the type.
     */
    private String inappSkuId = "";
    /**
     * Host activity, cast once in onCreateView; its progressBarDialog and runOnUiThread are used
     * by the server-save steps.
     */
    BaseActivity activity;

    public WeeklySubscriptionFragment() {
    }

    /**
     * Sets no arguments, yet onCreateView reads the "inappType" argument, so the caller has to
     * attach a Bundle holding that key before the fragment is shown.
     */
    public static WeeklySubscriptionFragment instanceOf() {
        WeeklySubscriptionFragment weeklySubscriptionFragment = new WeeklySubscriptionFragment();
        return weeklySubscriptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.weeklySubscription));
        ((SubscriptionActivity) getActivity()).showBackButton();

        activity = (BaseActivity) getActivity();

        View view = inflater.inflate(R.layout.fragment_weekly_subsc, null, false);
        manager = new WeeklySubscriptionUIManager(view);
        // The match ignores case, so "Private" and "PRIVATE" also select the private variant.
        if (getArguments().getString("inappType").equalsIgnoreCase("private")) {
            manager.hidePublicInapp();
            manager.showPrivateInapp();
            subscriptionType = 3;
        }
        manager.setOnClickListenerViews(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each plan case sets the type and SKU as a pair and redraws all three checkboxes so that
        // only the tapped one shows the selected drawable; the private case changes no drawables.
        switch (viewId) {
            case R.id.rb_tender:
                subscriptionType = 0;
                inappSkuId = "com.peldelix.tenders.weekly";
                manager.getAuctionWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getTenderWeeklySubs().setButtonDrawable(R.drawable.choosebox_selected);
                manager.getRealEstateWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);

                break;
            case R.id.rb_realEstate:
                subscriptionType = 2;
                inappSkuId = "com.peldelix.real_estate.weekly";
                manager.getAuctionWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getTenderWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getRealEstateWeeklySubs().setButtonDrawable(R.drawable.choosebox_selected);
                break;
            case R.id.rb_auction:
                subscriptionType = 1;
                inappSkuId = "com.peldelix.auctions.weekly";
                manager.getAuctionWeeklySubs().setButtonDrawable(R.drawable.choosebox_selected);
                manager.getTenderWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);
                manager.getRealEstateWeeklySubs().setButtonDrawable(R.drawable.choosebox_unselected);
                break;
            case R.id.rb_privateTenders:
                subscriptionType = 3;
                inappSkuId = "com.peldelix.private_tenders.weekly";
                break;

            case R.id.btn_subscribe:
                InAppFunctionality();
                break;
        }
    }

    /**
     * Sends whatever SKU the last tap chose, with type "inapp" and product type 0, under request
     * code 101.
     */
    private void InAppFunctionality() {
        Intent intent = new Intent(getActivity(), InAppPurchaseActivity.class);
        intent.putExtra("SKU_ID", inappSkuId);
        intent.putExtra("SKU_TYPE", "inapp");
        intent.putExtra("PRODUCT_TYPE", 0);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the "response_code" extra is consulted, not requestCode or resultCode: 50006 and
        // 50007 both take the success path, 50008 shows the failure toast, and any other value
        // does nothing.
        switch (data.getIntExtra("response_code", 0)) {
            case 50006:
                rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
                break;
            case 50007:
                rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
                break;
            case 50008:
                Toast.makeText(getActivity(), getString(R.string.purchaseFailed), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The argument is the SKU_ID extra returned by the purchase screen; it is shown as a toast
     * before the save starts.
     */
    private void rechargeSuccessByInapp(String response) {
        Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
        callSaveInappAtServer();
    }

    /**
     * Builds the session from the stored token id and passkey and shows the progress dialog, which
     * only the two callbacks below hide again.
     */
    private void callSaveInappAtServer() {
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(wrapper.getTokenId());
        sessionBean.setPasskey(wrapper.getPasskey());
        activity.progressBarDialog.show();
        // The type goes out as text, for example 2 becomes "2".
        new SaveInAppPurchaseTransactionCall(sessionBean, "" + subscriptionType, this).start();
    }

    @Override
    public void saveInAppToServerSuccess(final String message) {
        // UI work is posted through runOnUiThread, so the dialog, toast and back press run on the
        // main thread whichever thread the call reports from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showSuccessToast(activity, message);
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void saveInAppToServerFailure(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, message);
                // Failure closes the screen too, after a plain toast instead of the success toast.
                getActivity().onBackPressed();
            }
        });
    }
}
