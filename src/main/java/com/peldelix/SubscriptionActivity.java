/*
 * Runs the main signed-in screen: a header, a tab strip, a left menu list and a fragment
 * container, with SubscriptionActivityUIManager doing the view lookups and fragment transactions.
 * onCreate shows the message list, clears the saved subscription filter texts, logs an analytics
 * event and starts a batch of network calls. Their results come back through the callback methods
 * below, most of which move onto the UI thread with runOnUiThread before touching views or fields.
 * Taps on tabs and overflow popup entries all land in onClick, which swaps fragments and keeps
 * isMessageSelected and LeftmenuType in step. A typeOfRecord extra on the launch intent picks a
 * first screen, a popup dialog or a redirect. The language spinner is filled by a SOAP request,
 * and picking an entry sends an update that recreates the activity on success.
 */
package com.peldelix;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldelix.adapter.LeftMenucategoriesAdapter;
import com.peldelix.adapter.MyAdapter;
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.LeftMenuCategoriesBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.InvalidUserTokenCallback;
import com.peldelix.callbacks.MessagePreviewCallback;
import com.peldelix.callbacks.SubscriptionActivitycallback;
import com.peldelix.fragments.ArchiveFragment;
import com.peldelix.fragments.BuildingConstructionFragment;
import com.peldelix.fragments.ContactUsFragment;
import com.peldelix.fragments.FavoriteFragment;
import com.peldelix.fragments.LatestFragment;
import com.peldelix.fragments.ManageSubscription;
import com.peldelix.fragments.MessageFragment;
import com.peldelix.fragments.MyProfileFragment;
import com.peldelix.fragments.MySubscriptionsFragment;
import com.peldelix.fragments.MyTransactionsFragment;
import com.peldelix.fragments.NotificationFragment;
import com.peldelix.fragments.PlusFragment;
import com.peldelix.fragments.SearchFragment;
import com.peldelix.fragments.SubscriptionFragment;
import com.peldelix.fragments.TenderFragment;
import com.peldelix.fragments.UploadFragment;
import com.peldelix.network.AppStartedCall;
import com.peldelix.network.ClientConnection;
import com.peldelix.network.GetSharingTextCall;
import com.peldelix.network.GetUserNotificationsCountCall;
import com.peldelix.network.LatestCountCall;
import com.peldelix.network.LatestRecordDetailCall;
import com.peldelix.network.LeftMenuCategoriesCall;
import com.peldelix.network.LogOutCall;
import com.peldelix.network.ManageSusbcriptionPopupUserCall;
import com.peldelix.network.ProjectCall;
import com.peldelix.network.UpdatePopupManageSusbcriptionPopupUserCall;
import com.peldelix.popups.ManageSusbscriptionPopup;
import com.peldelix.popups.OverflowPopupMenu;
import com.peldelix.request.SoapBody;
import com.peldelix.request.SoapEnvelop;
import com.peldelix.request.SoapRequestData;
import com.peldelix.response.ContentLanguage;
import com.peldelix.response.SoapResponseEnvelope;
import com.peldelix.response.UpdateLanguage;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.SubscriptionActivityUIManager;
import com.peldelix.util.BadgeUtils;
import com.peldelix.util.CryptLib;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;
import com.peldelix.util.ToastUtil;

import io.branch.referral.Branch;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionActivity extends BaseActivity implements InvalidUserTokenCallback,
        MessagePreviewCallback, View.OnClickListener, AdapterView.OnItemClickListener,
        SubscriptionActivitycallback {

    /**
     * Built in onCreate before anything else uses it. It is public, so any class holding this
     * activity can reach the header, tabs, help overlay and fragment helpers through it.
     */
    public SubscriptionActivityUIManager manager;
    private TextView drawerBackButton;
    private TextView subscriptionActionBarTitle;
    private FragmentManager fragmentManager;
    /**
     * Null until getSharingTextCallback runs. The invite entry in onClick passes whatever it holds
     * at that moment.
     */
    private String sharingText;
    /**
     * Lets the first left menu result skip hiding the progress dialog, because onCreate starts
     * that request without showing the dialog. Tab switches show the dialog first, so their
     * results do hide it.
     */
    boolean firstTime = true;
    ArrayList<Fragment> group = new ArrayList<>();
    /**
     * Set to 0 by the categories tab and 1 by the contracts tab, and sent to MessageFragment as
     * "LeftMenuType". It differs from the request type used for the same tab: 0 goes with request
     * "1", and 1 with request "2".
     */
    private int LeftmenuType = 0;
    /**
     * Kept as the server sends it and handed to each new OverflowPopupMenu. A popup that is
     * already open keeps the value it was built with.
     */
    private String notificationCount = "0";
    /**
     * Screen size in pixels, read once in onCreate and passed to OverflowPopupMenu.
     */
    private int width;
    private int height;
    private TextView notificationTextView;
    private TextView notificationCircleTextView;
    /**
     * Refers to the last manage-subscription popup shown by getManageSusbcriptionPopupCallback.
     */
    private ManageSusbscriptionPopup popupForManageSubs;
    /**
     * Holds the subscriptions made by ProjectCall in onCreate and is disposed in loadProjectCount.
     */
    private CompositeDisposable disposable;
    /**
     * Last list delivered for the left menu. onItemClick indexes it by the clicked position, so it
     * must stay the same list the adapter shows.
     */
    private ArrayList<LeftMenuCategoriesBean> listLeftMenu;
    /**
     * Non-null while a popup built by the headerOverFlow tap exists. closeOverflowMenu and
     * onDestroy clear it.
     */
    private OverflowPopupMenu overflowPopupMenu;
    /**
     * Starts true because onCreate opens the message list. Other screens read it through
     * isMessageSelected().
     */
    private boolean isMessageSelected = true;

    /**
     * Null until setSpinner runs, which happens only after a successful language list response.
     */
    private MyAdapter myAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        drawerBackButton = (TextView) findViewById(R.id.drawerBackButton);
        subscriptionActionBarTitle = (TextView) findViewById(R.id.subscriptionActionBarTitle);
        notificationCircleTextView = (TextView) findViewById(R.id.notificationCircleTextView);
        notificationTextView = (TextView) findViewById(R.id.notificationTextView);
        // The project count badge stays hidden until loadProjectCount gets a count that is not
        // empty or zero.
        notificationTextView.setVisibility(View.INVISIBLE);
        Resources resources = getResources();
        width = resources.getDisplayMetrics().widthPixels;
        height = resources.getDisplayMetrics().heightPixels;
        manager = new SubscriptionActivityUIManager(this);
        // The activity is passed in here; it implements the click and item-click listener
        // interfaces that onClick and onItemClick serve.
        manager.registerViews(this);

        // The help overlay stays visible unless the "home" preference equals "1", ignoring case.
        // Tapping the overlay hides it again in onClick.
        if (SharedPreferenceWriter.getInstance(this).getString("home").equalsIgnoreCase("1")) {
            manager.helpOverlayImageView().setVisibility(View.GONE);
        }
        fragmentManager = getSupportFragmentManager();
        manager.addFragment(fragmentManager, MessageFragment.instanceOf());
        // Must exist before the ProjectCall below, which is handed this container.
        disposable = new CompositeDisposable();
        // Clears the app icon badge on launch.
        BadgeUtils.clearBadge(this);

        // Empties the three subscription filter texts so the subscription screen starts blank. The
        // subscribe tab in onClick does the same.
        SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionCountryText", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionCategoryText", "");
        SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionPeriodText", "");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle parmas = new Bundle();
        parmas.putString(FirebaseAnalytics.Param.ITEM_ID, "OnCreate");
        parmas.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        // Logs one select_content event with item id "OnCreate" and name "Home" each time the
        // activity is created, recreate() included.
        parmas.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Peldelix");
        // The account id, not the mobile number, as PeldelixApplication sets it.
        int userId = ReferenceWrapper.getInstance(this).getCurrentUserId();
        // A user id of zero or below is sent as null, which clears the analytics user id instead
        // of recording a bogus one.
        mFirebaseAnalytics.setUserId(userId > 0 ? String.valueOf(userId) : null);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, parmas);

        // encrypt() can throw a checked exception. It is caught here so the start-up calls below
        // still run.
        try {
            serviceGetContentLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(this);
        // Only LeftMenuCategoriesCall takes a SessionBean. The other calls take the token and
        // passkey directly.
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(referenceWrapper.getTokenId());
        sessionBean.setPasskey(referenceWrapper.getPasskey());
        // Each start-up call answers through one of the callback methods of this class: counts,
        // left menu list, sharing text and so on.
        new LatestCountCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this).start();
        new ProjectCall(this, disposable).count(this);
        new GetUserNotificationsCountCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this).start();
        // Request type "1" loads the categories list, matching the categories tab being the
        // default (LeftmenuType 0).
        new LeftMenuCategoriesCall(sessionBean, "1", this).start();
        new GetSharingTextCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this).start();

        AppStartedCall call = new AppStartedCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this);
        call.start();
        // This call can lead to getManageSusbcriptionPopupCallback, which shows the
        // manage-subscription popup.
        ManageSusbcriptionPopupUserCall manageSusbcriptionPopupUserCall = new ManageSusbcriptionPopupUserCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this);
        manageSusbcriptionPopupUserCall.start();
        // Ties the Branch session to the current user's email.
        Branch.getInstance().setIdentity(referenceWrapper.getCurrentEmail());
        // Open the screen requested by the notification that launched this activity
        if (getIntent() != null && getIntent().getStringExtra("typeOfRecord") != null) {
            // Each branch compares typeOfRecord ignoring case. NewRecord shows the progress dialog
            // and asks for the record's details; a missing recordId is sent as the text "null"
            // because of the + "" concatenation.
            if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("NewRecord")) {
                progressBarDialog.show();
                new LatestRecordDetailCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), getIntent().getStringExtra("recordId") + "", this).start();
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Comments")) {
                // Comments opens the record's screen with type "3", stacked over the message list.
                BuildingConstructionFragment fragment = new BuildingConstructionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strRecordId", getIntent().getStringExtra("recordId"));
                bundle.putString("type", "3");
                fragment.setArguments(bundle);
                manager.showMessageSubSectorFragment(fragmentManager, fragment);
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Generic")) {
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("SubExpired")) {
                // SubExpired opens the subscription screen over the message list.
                manager.showMessageSubSectorFragment(fragmentManager, SubscriptionFragment.instanceOf());
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Payment")) {
                // Payment and SubSuccessful both stack a second message list over the one added
                // earlier.
                manager.showMessageSubSectorFragment(fragmentManager, MessageFragment.instanceOf());
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("SubSuccessful")) {
                manager.showMessageSubSectorFragment(fragmentManager, MessageFragment.instanceOf());
            } else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Inactive")) {
                // Inactive redirects to activation and finishes, so back never returns here. The
                // start-up calls are already running by then.
                startActivity(new Intent(SubscriptionActivity.this, ActivationAccountScreen.class));
                finish();
            }
            else if (getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Plus_Order") || getIntent().getStringExtra("typeOfRecord").equalsIgnoreCase("Plus_DaySummary")) {
                // Both Plus types read the same extras and hand them to dialog(). Note that the
                // argument order there puts image before link.
                String title = getIntent().getStringExtra("title");
                String sub_title = getIntent().getStringExtra("sub_title");
                String description = getIntent().getStringExtra("description");
                String footer = getIntent().getStringExtra("footer");
                String button = getIntent().getStringExtra("button");
                String image = getIntent().getStringExtra("image");
                String link = getIntent().getStringExtra("link");
                dialog(title, sub_title, description, image, link, footer, button);
            }
        }

    }

    public void dialog(String title, String subTitle, String description, String image, final String link, String footer, String button) {
        // Shows a popup built from the given texts. It can't be cancelled, so only the close icon
        // or the link button dismisses it.
        final Dialog dialog = new Dialog(SubscriptionActivity.this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_popup_ad);
        // A transparent window background lets the layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ImageView imgAd = dialog.findViewById(R.id.img_ad);
        // Glide loads the image URL asynchronously into the ad image view.
        Glide.with(SubscriptionActivity.this).load(image).into(imgAd);
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txt_sub_title)).setText(subTitle);
        ((TextView) dialog.findViewById(R.id.txt_description)).setText(description);
        ((TextView) dialog.findViewById(R.id.txt_footer)).setText(footer);
        ((TextView) dialog.findViewById(R.id.btn_link)).setText(button);

        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The link button closes the popup first, then opens link with ACTION_VIEW in a new task.
        dialog.findViewById(R.id.btn_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SubscriptionActivity.this.startActivity(i);
            }
        });

        dialog.show();
    }

    // get language method
    public void serviceGetContentLanguage() throws Exception {
        // With no network this shows a toast but still builds and enqueues the request, so the
        // outcome then arrives in onFailure.
        if (!ClientConnection.getInstance().isNetworkAvailable(SubscriptionActivity.this)) {
            // network is switched off
            Toast.makeText(SubscriptionActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        final ReferenceWrapper wrapper = ReferenceWrapper.getInstance(SubscriptionActivity.this);
        SoapEnvelop envelop = new SoapEnvelop();
        SoapBody body = new SoapBody();
        SoapRequestData req = new SoapRequestData();
        CryptLib cryptLib = new CryptLib();
        // The token and passkey are encrypted with the same key and IV strings before going into
        // the SOAP body as GetLanguageData.
        req.setStrToken(cryptLib.encrypt(wrapper.getTokenId(), "CRYPT_KEY_PLACEHOLDER", "CRYPT_IV_PLACEHOLDER"));
        req.setStrSessionId(cryptLib.encrypt(wrapper.getPasskey(), "CRYPT_KEY_PLACEHOLDER", "CRYPT_IV_PLACEHOLDER"));
        body.setGetLanguageData(req);
        envelop.setBody(body);
        Call<SoapResponseEnvelope> call = ClientConnection.getInstance().createService().requestGetLanguage(envelop);
        // Retrofit runs the request in the background and delivers these callbacks on the Android
        // main thread, so views are touched here without runOnUiThread.
        call.enqueue(new Callback<SoapResponseEnvelope>() {
            @Override
            public void onResponse(Call<SoapResponseEnvelope> call, Response<SoapResponseEnvelope> response) {
                // A failed HTTP status or an empty body is dropped without any message.
                if (response.isSuccessful() && response.body() != null && response.body().getBody() != null) {
                    List<ContentLanguage> data = response.body().getBody().getGetContentLanguageResponse().getGetContentLanguageResult();

                    // A first-entry result of 899 fills the spinner; any other code shows that
                    // entry's description, if it has one.
                    if (data.get(0).getResult() == 899) {
                        setSpinner(data);
                    } else {
                        if (data.get(0).getDescription() != null) {
                            // myAdapter is still null on the first load, hence the guard.
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                            ToastUtil.showToast(SubscriptionActivity.this, data.get(0).getDescription());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SoapResponseEnvelope> call, Throwable t) {
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                // On failure the toast uses the generic error string, not a server description.
                ToastUtil.showToast(SubscriptionActivity.this, R.string.somethingWentWrong);
            }
        });
    }

    // set spinner data
    private void setSpinner(List<ContentLanguage> data) {

        // Logs the names of the first two languages.
        Log.e("RESULT", data.get(0).getStrLanguage());
        Log.e("RESULT", data.get(1).getStrLanguage());

        // A blank entry goes in at position 0 and becomes the initial selection. For example, a
        // server list of [A, B] turns into [blank, A, B], and choosing B selects position 2 and
        // reads data.get(2).
        data.add(0, new ContentLanguage());

        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        myAdapter = new MyAdapter(SubscriptionActivity.this, 0, data);
        spinner.setAdapter(myAdapter);

        // A Spinner reports its initial selection through onItemSelected, so position 0 is
        // excluded below to keep that first report from sending an update.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("Position", "" + position);

                if (position != 0) {
                    try {
                        // Sends the chosen language id as a decimal string. After a successful
                        // update recreate() resets the spinner to the blank entry, so no second
                        // update follows.
                        serviceUpdateContentLanguage(String.valueOf(data.get(position).getIntLanguageId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // update language method
    public void serviceUpdateContentLanguage(final String typeOfLang) throws Exception {
        // As in serviceGetContentLanguage, the network check only warns; the request is still
        // sent.
        if (!ClientConnection.getInstance().isNetworkAvailable(SubscriptionActivity.this)) {
            // network is switched off
            Toast.makeText(SubscriptionActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        final ReferenceWrapper wrapper = ReferenceWrapper.getInstance(SubscriptionActivity.this);
        SoapEnvelop envelop = new SoapEnvelop();
        SoapBody body = new SoapBody();
        SoapRequestData req = new SoapRequestData();
        CryptLib cryptLib = new CryptLib();
        req.setStrToken(cryptLib.encrypt(wrapper.getTokenId(), "CRYPT_KEY_PLACEHOLDER", "CRYPT_IV_PLACEHOLDER"));
        req.setStrSessionId(cryptLib.encrypt(wrapper.getPasskey(), "CRYPT_KEY_PLACEHOLDER", "CRYPT_IV_PLACEHOLDER"));
        // The language id is Base64-encoded rather than encrypted. For example, "2" is sent as
        // "Mg==".
        req.setIntLanguageId(Base64.encode((typeOfLang).getBytes()));
        // Logs the encrypted form of "1". That value is not put into the request.
        Log.e("Number", cryptLib.encrypt("1", "CRYPT_KEY_PLACEHOLDER", "CRYPT_IV_PLACEHOLDER"));
        body.setUpdateLanguage(req);
        envelop.setBody(body);
        Call<SoapResponseEnvelope> call = ClientConnection.getInstance().createService().requestUpdateLanguage(envelop);
        // Both callbacks use myAdapter without a null check, so this method must not be called
        // before setSpinner has created it.
        call.enqueue(new Callback<SoapResponseEnvelope>() {
            @Override
            public void onResponse(Call<SoapResponseEnvelope> call, Response<SoapResponseEnvelope> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getBody() != null) {
                    List<UpdateLanguage> statuses = response.body().getBody().getUpdateContentLanguageResponse().getGetUpdateLanguageResult();
                    UpdateLanguage data = statuses.get(0);
                    // Result 1 in the first status saves the new language id, shows the server's
                    // message and calls recreate(), which runs onCreate again and reloads the
                    // views, fragments, spinner and start-up calls.
                    if (data.getResult() == 1) {
                        wrapper.setLangId(typeOfLang);
                        ToastUtil.showSuccessToast(SubscriptionActivity.this, data.getDescription());
                        recreate();
                    } else {
                        if (data.getDescription() != null) {
                            // On a refusal the adapter is refreshed and the server's description
                            // is shown; the saved language is left unchanged.
                            myAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(SubscriptionActivity.this, data.getDescription());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SoapResponseEnvelope> call, Throwable t) {
                // A transport failure refreshes the adapter and shows the generic error toast.
                myAdapter.notifyDataSetChanged();
                ToastUtil.showToast(SubscriptionActivity.this, R.string.somethingWentWrong);
            }
        });
    }


    @Override
    public void loadProjectCount(String count) {

        // The badge shows for any count except null, blank or "0" after trimming. For example, " 0
        // " hides it and "5" shows 5.
        if (count != null && !count.trim().equalsIgnoreCase("") && !count.trim().equalsIgnoreCase("0")) {
            notificationTextView.setText(count);
            notificationTextView.setVisibility(View.VISIBLE);
        } else {
            notificationTextView.setVisibility(View.INVISIBLE);


        }
        // A disposed CompositeDisposable disposes anything added to it later, so this container
        // can't be reused for another ProjectCall.
        disposable.dispose();

    }

    @Override
    public void noMoreData(final String message) {

        // Only hides the progress dialog, for example the one shown for a NewRecord launch. The
        // message text is not shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progressBarDialog.hide();
            }
        });
    }

    /**
     * Returns the header, which the overflow popup uses as its anchor.
     */
    public LinearLayout getHeaderView() {
        return manager.getHeaderView();
    }

    /**
     * Must run on the UI thread. getLatestAddedCount posts it there.
     */
    public void setLatestAddedCount(String count) {
        notificationCircleTextView.setText(count);
    }

    /**
     * Lets other screens refresh notificationCount; the result arrives in getNotificationCount.
     */
    public void callGetUserNotificationCount() {
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(this);
        new GetUserNotificationsCountCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), this).start();
    }

    public void popFragment() {
        fragmentManager.popBackStack();
    }

    /**
     * True after the message tab; false after the archive, plus or latest tab or a left menu item.
     * The overflow entries leave it unchanged.
     */
    public boolean isMessageSelected() {
        return isMessageSelected;
    }

    public void setActionBarTitle(String title) {
        subscriptionActionBarTitle.setText(title);
    }

    /**
     * Both this and hideBackButton leave the language spinner visible; they differ only in the
     * back button.
     */
    public void showBackButton() {
        drawerBackButton.setVisibility(View.VISIBLE);
        findViewById(R.id.spinner).setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        drawerBackButton.setVisibility(View.GONE);
        findViewById(R.id.spinner).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title exactly like setActionBarTitle.
     */
    public void setActionBarTitleStringFormat(String title) {
        subscriptionActionBarTitle.setText(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void closeOverflowMenu() {
        // The reference is cleared only when the popup is still showing. A popup dismissed some
        // other way keeps its reference, and the next headerOverFlow tap builds a new one because
        // isShowing() is false.
        if (overflowPopupMenu != null && overflowPopupMenu.isShowing()) {
            overflowPopupMenu.dismiss();
            overflowPopupMenu = null;
        }
    }

    /**
     * Exposes the help overlay so other classes holding the activity can show or hide it.
     */
    public ImageView getHelpOverlayImage() {
        return manager.helpOverlayImageView();
    }

    @Override
    public void onClick(View view) {

        // Tabs, header buttons and overflow popup entries all arrive here. Most cases close the
        // popup first so it does not stay over the new screen.
        switch (view.getId()) {
            // Message tab: selects the tab, sets the title and marks the message list as selected.
            case R.id.messageTextView:
                closeOverflowMenu();
                isMessageSelected = true;
                manager.changeBackgroundOnNewSelect(view);
                manager.addFragment(fragmentManager, MessageFragment.instanceOf());
                manager.setActionBarTitle(R.string.message);
                break;
            case R.id.subscribeTextView:
                // Unlike the other tabs, this one does not close the overflow popup or change
                // isMessageSelected. It clears the filter texts before opening the subscription
                // screen.
                SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionCountryText", "");
                SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionCategoryText", "");
                SharedPreferenceWriter.getInstance(this).writeStringValue("subscriptionPeriodText", "");

                manager.changeBackgroundOnNewSelect(view);
                manager.addFragmentSubscribe(fragmentManager, SubscriptionFragment.instanceOf());
                manager.setActionBarTitle(R.string.subscription);
                break;
            case R.id.uploadTextView:
                closeOverflowMenu();
                // The upload screen opens only when changeBackgroundOnNewSelect returns true.
                if (manager.changeBackgroundOnNewSelect(view)) {
                    manager.addFragment(fragmentManager, UploadFragment.instanceOf());
                    manager.setActionBarTitle(R.string.upload);
                }
                break;
            case R.id.drawerBackButton:
                fragmentManager.popBackStack();
                break;
            case R.id.drawerTextView:
                closeOverflowMenu();
                break;
            case R.id.headerOverFlow:
                // A second tap on the overflow button closes the open popup instead of stacking
                // another.
                if (overflowPopupMenu != null && overflowPopupMenu.isShowing()) {
                    closeOverflowMenu();
                    break;
                }

                // Each opening builds a new popup with the current notificationCount.
                overflowPopupMenu = new OverflowPopupMenu(this, this, width, height, notificationCount);
                overflowPopupMenu.showAsDropDown(manager.getHeaderView());
                break;
            case R.id.archive_layout:

                closeOverflowMenu();
                // Archive tab: marks the message list as not selected and opens the archive.
                isMessageSelected = false;
                manager.changeBackgroundOnNewSelect(view);
                manager.addFragment(fragmentManager, ArchiveFragment.instanceOf());
                manager.setActionBarTitle(R.string.archieve);
                break;

            case R.id.plus_layout:
                closeOverflowMenu();
                // Plus tab: the same pattern, with its own title.
                isMessageSelected = false;
                manager.changeBackgroundOnNewSelect(view);
                manager.addFragment(fragmentManager, PlusFragment.newInstance());
                manager.setActionBarTitle(R.string.peldelix_plus);
                break;
            case R.id.latestAddedTextView:
                closeOverflowMenu();
                // Latest tab: the same pattern as archive.
                isMessageSelected = false;
                manager.changeBackgroundOnNewSelect(view);
                manager.addFragment(fragmentManager, LatestFragment.instanceOf());
                manager.setActionBarTitle(R.string.latestAdded);
                break;

            case R.id.profileContainer:
                closeOverflowMenu();
                // The profile, notification, subscriptions, contact, transactions and favorites
                // entries stack a sub-screen and show the back button.
                manager.showMessageSubSectorFragment(fragmentManager, MyProfileFragment.instanceOf());
                showBackButton();
                break;
            case R.id.notificationContainer:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, NotificationFragment.instanceOf());
                showBackButton();
                break;
            case R.id.mySubscriptionContainer:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, MySubscriptionsFragment.instanceOf());
                showBackButton();
                break;
            case R.id.contactUsLayout:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, ContactUsFragment.instanceOf());
                showBackButton();
                break;
            case R.id.myTransactionContainer:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, MyTransactionsFragment.instanceOf());
                showBackButton();
                break;
            case R.id.myfavoriteContainer:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, FavoriteFragment.instanceOf());
                showBackButton();
                break;
            case R.id.inviteFriendsContainer:
                // Does not close the popup, and passes sharingText as it is, which may still be
                // null.
                ShareText.shareText(sharingText, this);
                break;
            case R.id.rateUsLayout:
                closeOverflowMenu();

                // Rate us hands off to Appirater.appLaunched after closing the popup.
                Appirater.appLaunched(this);
                break;
            case R.id.helpOverlay:
                // Hides the overlay for this session only; the "home" preference checked in
                // onCreate is not written here.
                manager.helpOverlayImageView().setVisibility(View.GONE);
                break;
            case R.id.logoutLayout:
                ReferenceWrapper refereceWrapper = ReferenceWrapper.getInstance(this);
                // The progress dialog stays up until logOutCallBack hides it.
                progressBarDialog.show();
                new LogOutCall(refereceWrapper.getTokenId(), refereceWrapper.getPasskey(), this).start();
                break;
            case R.id.manage_container:
                closeOverflowMenu();
                // Manage subscription, from the popup or the header settings button, opens without
                // showing the back button.
                manager.showMessageSubSectorFragment(fragmentManager, ManageSubscription.instanceOf());
                break;
            case R.id.headerSetting:
                closeOverflowMenu();
                manager.showMessageSubSectorFragment(fragmentManager, ManageSubscription.instanceOf());
                break;
            case R.id.contractTab:
                // Contracts tab: sets LeftmenuType to 1 and requests type "2". The "y" and "n"
                // tags and the underline background mark which tab is active; the categories case
                // below is the mirror image.
                LeftmenuType = 1;
                closeOverflowMenu();
                progressBarDialog.show();
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(SubscriptionActivity.this);
                SessionBean sessionBean = new SessionBean();
                sessionBean.setTokenId(wrapper.getTokenId());
                sessionBean.setPasskey(wrapper.getPasskey());
                new LeftMenuCategoriesCall(sessionBean, "2", this).start();
                manager.getLeftMenuContractsTab().setTag("y");
                manager.getLeftMenuCategoriesTab().setTag("n");
                manager.getLeftMenuCategoriesTab().setBackgroundColor(Color.TRANSPARENT);
                manager.getLeftMenuContractsTab().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                break;
            case R.id.categoriesTab:
                // Categories tab: back to LeftmenuType 0 and request "1".
                LeftmenuType = 0;
                closeOverflowMenu();
                progressBarDialog.show();
                ReferenceWrapper wrapper1 = ReferenceWrapper.getInstance(SubscriptionActivity.this);
                SessionBean sessionBean1 = new SessionBean();
                sessionBean1.setTokenId(wrapper1.getTokenId());
                sessionBean1.setPasskey(wrapper1.getPasskey());
                new LeftMenuCategoriesCall(sessionBean1, "1", this).start();
                manager.getLeftMenuCategoriesTab().setTag("y");
                manager.getLeftMenuContractsTab().setTag("n");
                manager.getLeftMenuContractsTab().setBackgroundColor(Color.TRANSPARENT);
                manager.getLeftMenuCategoriesTab().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                break;
            case R.id.headerSearch:
                closeOverflowMenu();
                // The tapped view goes with the search fragment to the manager.
                manager.showSearchFragment(fragmentManager, SearchFragment.instanceOf(), view);
                break;
        }
    }

    @Override
    public void trialPeriodOver(String row) {
    }

    @Override
    public void onBackPressed() {

        // While the popup is showing, back only closes it and the screen stays as it is.
        if (overflowPopupMenu != null && overflowPopupMenu.isShowing()) {
            overflowPopupMenu.dismiss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any popup still attached so it does not outlive the activity's window.
        if (overflowPopupMenu != null) {
            overflowPopupMenu.dismiss();
            overflowPopupMenu = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // For example, on the contracts tab a tap on an item whose category id is 42 opens a
        // message list with categId "42", LeftMenuType "1" and fromLeftMenu true.
        closeOverflowMenu();
        isMessageSelected = false;
        // The new list opens only when changeBackgroundOnNewSelect returns true, as for the upload
        // tab.
        if (manager.changeBackgroundOnNewSelect(v)) {
            MessageFragment fragment = new MessageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLeftMenu", true);
            bundle.putString("categId", "" + listLeftMenu.get(position).getIntCategoryId());
            bundle.putString("LeftMenuType", "" + LeftmenuType);
            fragment.setArguments(bundle);
            manager.addFragment(fragmentManager, fragment);
            manager.setActionBarTitle(R.string.message);
        }
    }

    @Override
    public void onLeftMenuCategoriesCallBack(final ArrayList<LeftMenuCategoriesBean> list) {
        // The list is stored before posting so onItemClick reads the same list the adapter is
        // built from.
        this.listLeftMenu = list;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the hide on the first result from onCreate and hides on every later one.
                if (!firstTime)
                    progressBarDialog.hide();
                firstTime = false;
                // Each result replaces the adapter and sets the item click listener again.
                manager.setAdapter(new LeftMenucategoriesAdapter(SubscriptionActivity.this, list));
                manager.setOnItemClickListener(SubscriptionActivity.this);
            }
        });

    }

    @Override
    public void getNotificationCount(final String count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored for the next popup; nothing on screen changes now.
                notificationCount = count;
            }
        });

    }

    @Override
    public void onTenderResult(final TenderBean tenderBean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the record as a tender screen of type "3".
                manager.showMessageSubSectorFragment(fragmentManager, TenderFragment.instanceOf(tenderBean, "3"));
            }
        });


    }

    @Override
    public void onMessagePreviewResult(ArrayList<MessagePreviewBean> list) {

    }

    @Override
    public void logOutCallBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                closeOverflowMenu();
                // Clears the login flag before going to the login screen and finishing, so back
                // can't return here.
                ReferenceWrapper.getInstance(SubscriptionActivity.this).setLoginStatus(false);
                Intent intent = new Intent(SubscriptionActivity.this, LoginScreen.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void getSharingTextCallback(final String sharingText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored for the invite entry in onClick.
                SubscriptionActivity.this.sharingText = sharingText;
            }
        });

    }

    @Override
    public void invalidUserToken(final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The start-up calls all answer -4 to a dead session: only the first one leads on.
                if (isFinishing()) return;
                // The description is shown to the user before the redirect to the login screen.
                progressBarDialog.hide();
                // Shows the server's text, then replaces this screen with the login screen.
                ToastUtil.showToast(SubscriptionActivity.this, description);
                Intent intent = new Intent(SubscriptionActivity.this, LoginScreen.class);
                startActivity(intent);
                finish();


            }
        });
    }

    @Override
    public void getManageSusbcriptionPopupCallback(final String popupData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup is built from the server's data string and gets the activity as its
                // callback.
                popupForManageSubs = new ManageSusbscriptionPopup(SubscriptionActivity.this, popupData, SubscriptionActivity.this);
                popupForManageSubs.show();
            }
        });
    }

    @Override
    public void IsManageSusbcriptionPoupWillShow(boolean isManageSusbcriptionPoupWillShow) {
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(this);
        // Only false is reported to the server, with flag "1"; true sends nothing.
        if (!isManageSusbcriptionPoupWillShow) {
            UpdatePopupManageSusbcriptionPopupUserCall call = new UpdatePopupManageSusbcriptionPopupUserCall(referenceWrapper.getTokenId(), referenceWrapper.getPasskey(), "1", this);
            call.start();
        }
    }

    @Override
    public void getLatestAddedCount(final String count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Updates the latest-added circle on the UI thread.
                setLatestAddedCount(count);
            }
        });
    }

    public void hideAdBanner() {
    }

    @Override
    public void onContractDetailResult(ContractDetailBean contractDetailBean) {

    }
}
