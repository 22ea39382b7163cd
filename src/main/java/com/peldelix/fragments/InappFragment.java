/*
 * Lets the user pick an in-app product and a country, runs the store purchase in
 * InAppPurchaseActivity, and reports the result to the server. onCreateView starts two network
 * calls, one for the product list and one for the country list, and shows the progress dialog.
 * Their callbacks fill the list and the popup on the UI thread. A list click sets productId and
 * ApiproductId, and closing the country popup sets countryId. The subscribe button needs both to
 * be set before it starts the purchase. The purchase result comes back through onActivityResult,
 * which starts the save calls, and saveInAppToServerSuccess then leaves the screen.
 */
package com.peldelix.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.android.inappbiling.InAppPurchaseActivity;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.InappProductsAdapter;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.GetSubscriptionPeriodBean;
import com.peldelix.beans.InAppPurchase;
import com.peldelix.beans.InappProdcutsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.GetSubscriptionCallback;
import com.peldelix.callbacks.InAppFragmentCallback;
import com.peldelix.network.GetInAppProductsCall;
import com.peldelix.network.GetSubscriptionList;
import com.peldelix.network.SaveManagedInAppPurchaseTransactionCall;
import com.peldelix.popups.CountryListPopupInapp;
import com.peldelix.ui.InappFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class InappFragment extends Fragment implements InAppFragmentCallback, GetSubscriptionCallback,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Set in onCreateView; the callbacks below use it, so they assume the view was created first.
	 */
	BaseActivity activity;

	/**
	 * UI manager for this fragment.
	 */
	private InappFragmentUIManager manager;
	private CountryListPopupInapp countryListPopup;

	/**
	 * An empty string means nothing has been chosen yet; onClick tests for that.
	 */
	String productId = "";
	String ApiproductId = "";
	String countryId = "";
	/**
	 * Maps each list position to a store SKU and the product id sent to the server.
	 */
	private ArrayList<InAppPurchase> inAppList1 = new ArrayList<InAppPurchase>();
	private ArrayList<InappProdcutsBean> beanList;

	/**
	 * as static initialization
	 * 
	 * Please create this fragment by using this.
	 */
	public static InappFragment instanceOf() {
		InappFragment fragment = new InappFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();

		((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.inAppPurchase));

		// With a null parent, the root's layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.fragment_inapp_purchase, null, false);

		manager = new InappFragmentUIManager(view);
		manager.setClickListenerViews(this);
		manager.setOnItemClickList(this);

		// The popup writes its selection into the same UI manager, which is why the dismiss
		// listener reads countryId from manager.
		countryListPopup = new CountryListPopupInapp(activity,manager);

		countryListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			// when the popup closes, take the selected country id.
			@Override
			public void onDismiss(DialogInterface dialog) {
				countryId = manager.getCountrySelectionId();

			}
		});
		ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getActivity());
		SessionBean sessionBean = new SessionBean();
		sessionBean.setTokenId(referenceWrapper.getTokenId());
		sessionBean.setPasskey(referenceWrapper.getPasskey());
		// Both requests run at once, and each callback hides the shared progress dialog, so it
		// disappears when the first of them answers.
		new GetInAppProductsCall(sessionBean, InappFragment.this).start();
		getSubscription();
		activity.progressBarDialog.show();

		// Twelve entries in four groups of three periods; the order must match the rows shown in
		// the list.
		inAppList1.add(new InAppPurchase("com.peldelix.tenders.3months","5"));
		inAppList1.add(new InAppPurchase("com.peldelix.tenders.6months","7"));
		inAppList1.add(new InAppPurchase("com.peldelix.tenders.oneyear","8"));

		inAppList1.add(new InAppPurchase("com.peldelix.auctions.3months","9"));
		inAppList1.add(new InAppPurchase("com.peldelix.auctions.6months","10"));
		inAppList1.add(new InAppPurchase("com.peldelix.auctions.oneyear","11"));

		inAppList1.add(new InAppPurchase("com.peldelix.real_estate.3months","12"));
		inAppList1.add(new InAppPurchase("com.peldelix.real_estate.6months","13"));
		inAppList1.add(new InAppPurchase("com.peldelix.real_estate.oneyear","14"));

		inAppList1.add(new InAppPurchase("com.peldelix.contracts.3months","15"));
		inAppList1.add(new InAppPurchase("com.peldelix.contracts.6months","16"));
		inAppList1.add(new InAppPurchase("com.peldelix.contracts.oneyear","17"));
		return view;
	}

	private void getSubscription() {
		ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getActivity());
		GetSubscriptionCountryBean nativeBean = new GetSubscriptionCountryBean();
		nativeBean.setStrToken(referenceWrapper.getTokenId());
		nativeBean.setStrPassKey(referenceWrapper.getPasskey());
		((SubscriptionActivity) getActivity()).progressBarDialog.show();
		new GetSubscriptionList(nativeBean, this).start();

	}

	@Override
	public void InappProductCallBack(ArrayList<InappProdcutsBean> beanList) {
		// Kept on the field; the Runnable uses the parameter, which holds the same list.
		this.beanList = beanList;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.progressBarDialog.hide();
				manager.setAdapterInapp(new InappProductsAdapter(activity, beanList));
			}
		});
	}
	private void InAppFunctionality() {
		// The three extras tell InAppPurchaseActivity which SKU to buy and what type it is; the
		// result arrives in onActivityResult under request code 101.
		Intent intent = new Intent(getActivity(), InAppPurchaseActivity.class);
		intent.putExtra("SKU_ID", productId);
		intent.putExtra("SKU_TYPE", "inapp");
		intent.putExtra("PRODUCT_TYPE", 0);
		startActivityForResult(intent, 101);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the response_code extra decides the branch; a missing extra gives 0, which goes to
		// default.
		switch (data.getIntExtra("response_code", 0)) {
		// Starts two save calls: one through rechargeSuccessByInapp with the SKU in productId, and
		// one here with ApiproductId.
		case 50006:
			rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
			ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getActivity());
			SessionBean sessionBean = new SessionBean();
			sessionBean.setTokenId(referenceWrapper.getTokenId());
			sessionBean.setPasskey(referenceWrapper.getPasskey());
			new SaveManagedInAppPurchaseTransactionCall(sessionBean,ApiproductId,countryId,InappFragment.this).start();
			break;
		case 50008:
			// Purchase failed
			Toast.makeText(getActivity(), getString(R.string.purchaseFailed), Toast.LENGTH_SHORT).show();
			break;
		// Only the rechargeSuccessByInapp path runs, so there is a single save call with
		// productId.
		case 50007:
			rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the returned SKU as a toast, then reports the purchase to the server.
	 */
	private void rechargeSuccessByInapp(String data) {
		Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
		callSaveInappAtServer();

	}

	private void callSaveInappAtServer() {
		ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(activity);

		SessionBean sessionBean = new SessionBean();
		sessionBean.setTokenId(referenceWrapper.getTokenId());
		sessionBean.setPasskey(referenceWrapper.getPasskey());
		new SaveManagedInAppPurchaseTransactionCall(sessionBean, productId, countryId, this).start();

	}

	//get the position of listitems

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into inAppList1; for example, position 3 gives
		// "com.peldelix.auctions.3months" and "9".
		productId = inAppList1.get(position).getSkuId();
		ApiproductId= inAppList1.get(position).getproductId();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_subscribe:
			// The country is checked first, so with neither chosen only the country toast appears.
			if (!countryId.equalsIgnoreCase("")) {
				if (!productId.equalsIgnoreCase("")) {
					InAppFunctionality();
				} else {
					ToastUtil.showToast(activity, R.string.pleaseSelectInappProduct);
				}
			} else
				ToastUtil.showToast(activity, R.string.pleaseSelectCountry);
			break;
		case R.id.ll_country:
			// countryId is updated only when this popup is dismissed.
			countryListPopup.show();

			break;
		default:
			break;
		}

	}

	@Override
	public void subscriptionCountryList(final ArrayList<GetSubscriptionCountryBean> countryList,
			ArrayList<GetSubscriptionPeriodBean> subscriptionType) {

		// getActivity() returns null once the fragment is detached; the UI update is then skipped,
		// and the progress dialog is left as is.
		final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
		if (activity != null)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.progressBarDialog.hide();
					countryListPopup.setAdapter(countryList);
				}
			});

	}

	@Override
	public void onsetSubscriptionResponse(int responseCode) {

	}

	@Override
	public void error(String message) {

	}

	@Override
	public void saveInAppToServerSuccess(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showSuccessToast(activity, message);
				// After a successful save the fragment is left by simulating the back button.
				activity.onBackPressed();
			}
		});

	}

	@Override
	public void isShowInappLine(String isEnabled, String errorMessage) {

	}

	@Override
	public void saveInAppToServerFailure(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(activity, message);
			}
		});
	}
}
