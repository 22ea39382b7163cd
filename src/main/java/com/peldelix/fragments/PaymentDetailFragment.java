/*
 * Presents one user subscription's price lines and the available payment methods, and routes a
 * tapped method to in-app billing, a bank account web page, a cash or cheque screen, a bank
 * transfer screen or a server-started payment page. onCreateView starts two network calls, one for
 * the subscription lines and one for the payment methods. Their callbacks fill the fields list and
 * beanList2 and the two list views, and the item click handler reads both fields. An in-app
 * purchase picks a SKU from a fixed table and launches the purchase screen. A successful purchase
 * is reported to the server, and that report's success callback closes this screen.
 */
package com.peldelix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.android.inappbiling.InAppPurchaseActivity;

import com.peldelix.BaseActivity;
import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.PaymentDetailGridviewAdapter;
import com.peldelix.adapter.PaymentMethodAdapter;
import com.peldelix.beans.ContactUsBean;
import com.peldelix.beans.InAppPurchase;
import com.peldelix.beans.InappProdcutsBean;
import com.peldelix.beans.PaymentBean;
import com.peldelix.beans.PaymentURLBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.SubscriptionDetailBean;
import com.peldelix.beans.UserSubscriptionDetail;
import com.peldelix.callbacks.AllPaymentMethodsCallback;
import com.peldelix.callbacks.CashPaymentCallback;
import com.peldelix.callbacks.ContactInfoCallBack;
import com.peldelix.callbacks.InAppFragmentCallback;
import com.peldelix.callbacks.PaymentActivityCallBack;
import com.peldelix.network.ContactInfoCall;
import com.peldelix.network.GetAllPaymentMethods;
import com.peldelix.network.GetUserSubscriptionDetailCall;
import com.peldelix.network.InitiatePaymentCall;
import com.peldelix.network.SaveManagedInAppPurchaseTransactionCall;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.PaymentDetailActivityUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the details of a subscription and the available payment methods, and manages the payment calls
 */
public class PaymentDetailFragment extends Fragment implements View.OnClickListener,
        PaymentActivityCallBack, InAppFragmentCallback,
        AllPaymentMethodsCallback, CashPaymentCallback, ContactInfoCallBack {
    /**
     * Built over the inflated layout in onCreateView, with this fragment registered as its click
     * listener.
     */
    private PaymentDetailActivityUIManager manager;
    private PaymentDetailGridviewAdapter adapter;
    private PaymentMethodAdapter adapter2;
    private TextView payment_detail_total_cost;
    private int paymentMethodId;
    /**
     * The subscription id as a string, set in onCreateView from the int argument and passed to the
     * bank transfer, cash and server payment requests.
     */
    private String subscriptionId;
    private ListView payment_detail_gridview, payment_mode_list;
    /**
     * Subscription lines from the detail callback; the first element supplies the total price and
     * the month count used for in-app purchases.
     */
    private ArrayList<SubscriptionDetailBean> list;
    /**
     * Payment methods from the methods callback, indexed by the tapped row position in the click
     * handler.
     */
    private ArrayList<PaymentBean> beanList2;
    /**
     * Holds this fragment so the anonymous click listener can pass it to InitiatePaymentCall,
     * where a bare this would mean the listener.
     */
    private CashPaymentCallback callback;
    /**
     * SKU chosen on the in-app tap, sent to the purchase screen as the "SKU_ID" extra.
     */
    String productId = "";
    /**
     * Server product id paired with productId, sent with the transaction record after a successful
     * purchase.
     */
    String ApiProductId="";
    /**
     * Fifteen SKU and product id pairs filled by inAppList, looked up by position in the click
     * handler.
     */
    private ArrayList<InAppPurchase> inAppList1=new ArrayList<InAppPurchase>();

    /**
     * Stores the id under "subscriptionId", the key onCreateView reads back. A freshly created
     * fragment has no arguments yet, so a new bundle is made.
     */
    public static PaymentDetailFragment instanceOf(int subId) {
        PaymentDetailFragment fragment = new PaymentDetailFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("subscriptionId", subId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /****
     * Method for Setting the Height of the ListView dynamically. *** Hack to
     * fix the issue of not showing all the items of the ListView when placed
     * inside a ScrollView
     ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the measured height of every row, plus dividers, and sets the total as the list's
        // fixed height, so the list shows every row inside a scrolling parent. Example: three rows
        // of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px. Without an adapter the height is
        // left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is handed back as the convertView, so an adapter that recycles
            // can measure every row with one view.
            view = listAdapter.getView(i, view, listView);
            // Only the first row gets layout params; a recycled view keeps them for the rows after
            // it.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            // An unspecified height spec lets each row report its full natural height.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and wires both lists. It then shows the progress dialog and starts
        // the subscription detail and payment method calls, whose callbacks each hide the dialog.
        View view = inflater.inflate(R.layout.payment_detail, null, false);

        callback = this;
        // Set the action bar title and show the back button
        ((SubscriptionActivity) getActivity())
                .setActionBarTitleStringFormat(getString(R.string.payment_detail));
        ((SubscriptionActivity) getActivity()).showBackButton();
        payment_detail_gridview = (ListView) view
                .findViewById(R.id.payment_detail_gridview);
        payment_mode_list = (ListView) view
                .findViewById(R.id.payment_mode_list);
        // Lets the payment method list scroll inside its scrolling parent. On touch down the
        // parent is told not to intercept, and on touch up it may intercept again. Every event is
        // still passed to the list itself, and returning true marks it consumed.
        payment_mode_list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                view.onTouchEvent(event);
                return true;
            }
        });
        // Dispatches on the tapped row's payment method id. Id 1 starts in-app billing, 8 opens
        // the bank account page in a web view, and 4 fetches contact info for the cash or cheque
        // screen. Id 5 opens the bank transfer screen, and any other id asks the server to start a
        // payment.
        payment_mode_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (beanList2.get(position).getIntPaymentMethodId() == 1) {	//In app purchase
                    // In-app billing is offered for a single subscription line only; with more
                    // lines a warning toast is shown and nothing is bought.
                    if (list.size() > 1) {
                        Toast.makeText(getActivity(), R.string.inAppWarning,
                                Toast.LENGTH_SHORT).show();
                    }else{
                        // The stored category id picks a block of three entries in inAppList1, and
                        // the month count picks 3, 6 or 12 months within it. The ids "0", "1",
                        // "2", "10" and "3" map to blocks 0 to 4 in that order. Example: category
                        // "1" with 6 months gives index 4, whose server product id is "10". A
                        // month count or category matching no branch leaves productId and
                        // ApiProductId as they were.
                        if (SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID").equalsIgnoreCase("0")){
                            //tenders
                            if (list.get(0).getIntSubscriptionMonth()==3){
                                productId=inAppList1.get(0).getSkuId();
                                ApiProductId=inAppList1.get(0).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==6){
                                productId=inAppList1.get(1).getSkuId();
                                ApiProductId=inAppList1.get(1).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==12){
                                productId=inAppList1.get(2).getSkuId();
                                ApiProductId=inAppList1.get(2).getproductId();
                            }
                        }else if (SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID").equalsIgnoreCase("1")){
                            //Auctions
                            if (list.get(0).getIntSubscriptionMonth()==3){
                                productId=inAppList1.get(3).getSkuId();
                                ApiProductId=inAppList1.get(3).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==6){
                                productId=inAppList1.get(4).getSkuId();
                                ApiProductId=inAppList1.get(4).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==12){
                                productId=inAppList1.get(5).getSkuId();
                                ApiProductId=inAppList1.get(5).getproductId();
                            }
                        }else if (SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID").equalsIgnoreCase("2")){
                            //real estate
                            if (list.get(0).getIntSubscriptionMonth()==3){
                                productId=inAppList1.get(6).getSkuId();
                                ApiProductId=inAppList1.get(6).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==6){
                                productId=inAppList1.get(7).getSkuId();
                                ApiProductId=inAppList1.get(7).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==12){
                                productId=inAppList1.get(8).getSkuId();
                                ApiProductId=inAppList1.get(8).getproductId();
                            }
                        }else if (SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID").equalsIgnoreCase("10")){
                            //contracts
                            if (list.get(0).getIntSubscriptionMonth()==3){
                                productId=inAppList1.get(9).getSkuId();
                                ApiProductId=inAppList1.get(9).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==6){
                                productId=inAppList1.get(10).getSkuId();
                                ApiProductId=inAppList1.get(10).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==12){
                                productId=inAppList1.get(11).getSkuId();
                                ApiProductId=inAppList1.get(11).getproductId();
                            }
                        }else if (SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID").equalsIgnoreCase("3")){
                            //privatesale
                            if (list.get(0).getIntSubscriptionMonth()==3){
                                productId=inAppList1.get(12).getSkuId();
                                ApiProductId=inAppList1.get(12).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==6){
                                productId=inAppList1.get(13).getSkuId();
                                ApiProductId=inAppList1.get(13).getproductId();
                            }else if (list.get(0).getIntSubscriptionMonth()==12){
                                productId=inAppList1.get(14).getSkuId();
                                ApiProductId=inAppList1.get(14).getproductId();
                            }
                        }
                        InAppFunctionality();
                    }
                } else if (beanList2.get(position).getIntPaymentMethodId() == 8) {	//bank account detail
                    PaymentURLBean bean = new PaymentURLBean();
                    // getDisplayLanguage names the language in the default display locale, so the
                    // first page is chosen only when that name is "English"; any other language
                    // loads the second page.
                    if (Locale.getDefault().getDisplayLanguage()
                            .equalsIgnoreCase("English")) {
                        bean.setStrUrl("http://www.payments.example/En/BankAccounts.html");
                    } else {
                        bean.setStrUrl("http://www.payments.example/BankAccounts.html");
                    }


                    ((SubscriptionActivity) getActivity()).manager
                            .showMessageSubSectorFragment(getFragmentManager(),
                                    PaymentWebview.instanceOf(bean));
                } else if (beanList2.get(position).getIntPaymentMethodId() == 4) {	//cash or cheque
                    ((BaseActivity) getActivity()).progressBarDialog.show();
                    // The progress dialog stays up until ContactUsCallback hides it after opening
                    // the cash screen.
                    new ContactInfoCall(PaymentDetailFragment.this).start();
                } else if (beanList2.get(position).getIntPaymentMethodId() == 5) {	//bank transfer
                    // The subscription id reaches the bank transfer screen through the fragment's
                    // arguments.
                    Fragment fragment = BankTransferFragment.instanceOf();
                    Bundle bundle = new Bundle();
                    bundle.putString("subscriptionId", subscriptionId);
                    fragment.setArguments(bundle);
                    ((SubscriptionActivity) getActivity()).manager
                            .showMessageSubSectorFragment(getFragmentManager(), fragment);
                } else {
                    // Server-started payment: the request carries the session token and passkey,
                    // the first line's total price, the fixed currency "SAR", the subscription id
                    // and the tapped method id. getPaymentURL then receives the resulting page.
                    ReferenceWrapper wrapper = ReferenceWrapper
                            .getInstance(getActivity());
                    PaymentBean bean = new PaymentBean();
                    bean.setStrToken(wrapper.getTokenId());
                    bean.setStrSessionId(wrapper.getPasskey());
                    bean.setStrToken(wrapper.getTokenId());
                    bean.setStrSessionId(wrapper.getPasskey());
                    bean.setStrAmount(list.get(0).getDecTotalPrice());
                    bean.setStrCurrency("SAR");
                    bean.setStrUserSubscriptionId(subscriptionId);
                    bean.setIntPaymentMethodId(beanList2.get(position)
                            .getIntPaymentMethodId());
                    new InitiatePaymentCall(bean, callback).start();
                }
            }
        });

        ((SubscriptionActivity) getActivity()).hideAdBanner();
        // Stops the scrolling parent from intercepting any touch on the subscription list;
        // returning false lets the list still handle each event normally.
        payment_detail_gridview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        Bundle bundle = getArguments();
        payment_detail_total_cost = (TextView) view
                .findViewById(R.id.payment_detail_total_cost);
        // Reads the id stored by instanceOf; the int is kept as a string in subscriptionId for
        // later requests.
        int subId = bundle.getInt("subscriptionId");

        subscriptionId = "" + subId;
        // Fill the Bean for calling the subscription detail call
        UserSubscriptionDetail detail = new UserSubscriptionDetail();
        BaseActivity activity = (BaseActivity) getActivity();
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(activity);

        detail.setPasskey(wrapper.getPasskey());
        detail.setToken(wrapper.getTokenId());
        detail.setSubscriptionId("" + subId);

        // One dialog covers both calls started below.
        activity.progressBarDialog.show();

        ReferenceWrapper wrapper2 = ReferenceWrapper.getInstance(getActivity());
        PaymentBean bean = new PaymentBean();
        bean.setStrToken(wrapper2.getTokenId());
        bean.setStrSessionId(wrapper2.getPasskey());
        new GetUserSubscriptionDetailCall(detail, this).start();
        new GetAllPaymentMethods(bean, this).start();
        // Initialize the UI Manager
        manager = new PaymentDetailActivityUIManager(view);
        manager.registerViews(this);
        // Fills the SKU table before any row can be tapped, since taps are handled on the UI
        // thread only after this method returns.
        inAppList();

        return view;
    }

    private void scrollListViewInScrollView(ListView list){
        list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                view.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public void onUserSubscriptionDetail(final ArrayList<SubscriptionDetailBean> list) {
        // Stores the lines first, then on the UI thread hides the dialog and shows the lines. It
        // then sizes the list and shows the first line's total with " SR" appended.
        final BaseActivity activity = (BaseActivity) getActivity();
        this.list = list;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                adapter = new PaymentDetailGridviewAdapter(getActivity(), list);
                payment_detail_gridview.setAdapter(adapter);
                // The height is set after the adapter so the rows exist to be measured.
                setListViewHeightBasedOnChildren(payment_detail_gridview);
                payment_detail_total_cost.setText(list.get(0)
                        .getDecTotalPrice()
                        + " SR");
            }
        });

    }

    /**
     * {@inheritDoc}
     */
    public void error(final String message) {
        // Reports a failed call by hiding the progress dialog and showing the message, posted to
        // the UI thread because both touch views.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, message);
            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // No view id has a case here, so every click reaches the default case and does nothing.
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    private void InAppFunctionality() {
        // Opens the purchase screen for productId as an "inapp" item with product type 0; request
        // code 101 routes its result back to onActivityResult.
        Intent iap = new Intent(getActivity(), InAppPurchaseActivity.class);
        iap.putExtra("SKU_ID", productId);
        iap.putExtra("SKU_TYPE", "inapp");
        iap.putExtra("PRODUCT_TYPE", 0);
        startActivityForResult(iap, 101);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 Intent data) {
        // The result intent is missing when the purchase screen is left without a result
        int result = data != null ? data.getIntExtra("response_code", 0) : 0;
        // Only the response code decides the outcome; requestCode and resultCode are not checked,
        // and a missing code reads as 0, which falls to the default case.
        switch (result) {
            case 50007:
                Toast.makeText(getActivity(), "Product consume success",
                        Toast.LENGTH_SHORT).show();
                // data is non-null here, since a non-zero result can only come from an intent.
                rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
                break;

            case 50006:
                Toast.makeText(getActivity(), "Product purchase success",
                        Toast.LENGTH_SHORT).show();
                rechargeSuccessByInapp(data.getStringExtra("SKU_ID"));
                // Only this branch reports the purchase to the server, using ApiProductId from the
                // last in-app tap and the stored country id. saveInAppToServerSuccess or
                // saveInAppToServerFailure receives the outcome.
                String countryid = SharedPreferenceWriter.getInstance(getContext()).getString("subscriptionCountryID");
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setTokenId(wrapper.getTokenId());
                sessionBean.setPasskey(wrapper.getPasskey());
                new SaveManagedInAppPurchaseTransactionCall(sessionBean,ApiProductId,countryid,this).start();
                break;

            case 50008:
                Toast.makeText(getActivity(), "Purchase Failed",
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the purchased SKU as a toast; nothing else changes.
     */
    private void rechargeSuccessByInapp(String productId) {
        // show recharge success

        Toast.makeText(getActivity(), productId, Toast.LENGTH_SHORT).show();
    }

    /**
     * {@inheritDoc} Shows the payment page after receiving the URL
     */
    public void getPaymentURL(final PaymentURLBean bean) {
        // Only the dialog hiding is posted to the UI thread; the web view fragment is shown from
        // the thread that delivered the callback.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
            }
        });
        ((SubscriptionActivity) getActivity()).manager
                .showMessageSubSectorFragment(getFragmentManager(),
                        PaymentWebview.instanceOf(bean));
    }

    /**
     * Opens the cash or cheque screen with the first contact's address. The address goes both to
     * instanceOf and into the arguments bundle, together with the subscription id. The dialog
     * shown on the tap is then hidden.
     */
    public void ContactUsCallback(final ArrayList<ContactUsBean> contactList) {
        final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Fragment fragment = CashPaymentFragment.instanceOf(contactList
                        .get(0).getStrAddress());
                Bundle bundle = new Bundle();
                bundle.putString("companyAddress", contactList.get(0)
                        .getStrAddress());
                bundle.putString("subscriptionId", subscriptionId);
                fragment.setArguments(bundle);
                activity.manager.showMessageSubSectorFragment(
                        getFragmentManager(), fragment);
                activity.progressBarDialog.hide();
            }
        });

    }

    public void cashChequeCallback(String strDesc, String strAdmin) {

    }

    public void sendSuggestionCallback(String strStatus) {

    }

    /**
     * Handles a rejected session token. It hides the dialog, shows the message and starts the
     * login screen, then finishes the hosting activity so back does not return here.
     */
    public void invalidUserToken(final String strDesc) {
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, strDesc);
                startActivity(new Intent(activity, LoginScreen.class));
                activity.finish();
            }
        });
    }

    /**
     * Fills the SKU table in a fixed order: five categories (tenders, auctions, real estate,
     * contracts, private sale) of three durations each (3 months, 6 months, one year). The click
     * handler reads index block × 3 + duration offset, so reordering or inserting entries changes
     * which product is bought. Each entry pairs a store SKU with the server's product id.
     */
    public void inAppList(){
        //tenders
        inAppList1.add(new InAppPurchase("com.peldelix.tenders.3months","5"));
        inAppList1.add(new InAppPurchase("com.peldelix.tenders.6months","7"));
        inAppList1.add(new InAppPurchase("com.peldelix.tenders.oneyear","8"));
        //Auctions
        inAppList1.add(new InAppPurchase("com.peldelix.auctions.3months","9"));
        inAppList1.add(new InAppPurchase("com.peldelix.auctions.6months","10"));
        inAppList1.add(new InAppPurchase("com.peldelix.auctions.oneyear","11"));
        //real estate
        inAppList1.add(new InAppPurchase("com.peldelix.real_estate.3months","12"));
        inAppList1.add(new InAppPurchase("com.peldelix.real_estate.6months","13"));
        inAppList1.add(new InAppPurchase("com.peldelix.real_estate.oneyear","14"));
        //contracts
        inAppList1.add(new InAppPurchase("com.peldelix.contracts.3months","15"));
        inAppList1.add(new InAppPurchase("com.peldelix.contracts.6months","16"));
        inAppList1.add(new InAppPurchase("com.peldelix.contracts.oneyear","17"));
        //privatesale
        inAppList1.add(new InAppPurchase("com.peldelix.private_tenders.3months","18"));
        inAppList1.add(new InAppPurchase("com.peldelix.private_tenders.6months","19"));
        inAppList1.add(new InAppPurchase("com.peldelix.private_tenders.oneyear","20"));

    }

    @Override
    public void saveInAppToServerSuccess(final String message) {
        // Shows the server's message and leaves this screen through the activity's back handling.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showSuccessToast(getActivity(), message);
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void saveInAppToServerFailure(final String message) {
        // Shows the failure message; this screen stays open.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast(getActivity(), message);
            }
        });

    }

    @Override
    public void AllPaymentMethodsCallback(final ArrayList<PaymentBean> beanList) {
        // beanList2 is assigned before the adapter is set on the UI thread, so every row the user
        // can tap already has its bean at the same position in beanList2.
        BaseActivity activity = (BaseActivity) getActivity();
        beanList2=beanList;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.progressBarDialog.hide();
                adapter2 = new PaymentMethodAdapter(getActivity(), beanList);
                payment_mode_list.setAdapter(adapter2);
                // Sized after the adapter is set so that all payment methods are visible inside
                // the scrolling parent.
                setListViewHeightBasedOnChildren(payment_mode_list);
            }
        });
    }

    @Override
    public void InappProductCallBack(ArrayList<InappProdcutsBean> beanList) {

    }
}
