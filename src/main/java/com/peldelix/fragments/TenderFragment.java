/*
 * Shows the detail screen for one tender, which comes in as a serialized bean in the fragment
 * arguments, and handles taps on that screen. onCreateView reads the arguments, binds the views,
 * shows the progress dialog, starts the ad-original and sharing-text network calls and passes the
 * layout to TenderUIManager. Each network result comes back through one of the callback interfaces
 * this class implements. Every callback returns at once if the fragment has no activity; otherwise
 * it hides the dialog on the UI thread and updates adUrl, sharingText, userFavoriteRecordId or the
 * favourite label.
 */
package com.peldelix.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.TenderBean;
import com.peldelix.callbacks.DeleteFavoriteCallback;
import com.peldelix.callbacks.RecordSharingCallback;
import com.peldelix.callbacks.SubmitRequest;
import com.peldelix.callbacks.TenderCallback;
import com.peldelix.network.AddToFavoriteCall;
import com.peldelix.network.AdsOriginalCall;
import com.peldelix.network.DeleteFavoriteAtomCall;
import com.peldelix.network.GetRecordSharingTextCall;
import com.peldelix.network.RequestSubmitCall;
import com.peldelix.popups.AdsOriginalPopup;
import com.peldelix.popups.PurchaseDocPopup;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.ui.TenderUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;
import com.peldelix.util.ToastUtil;

public class TenderFragment extends Fragment implements
        View.OnClickListener, RecordSharingCallback, TenderCallback, DeleteFavoriteCallback, SubmitRequest {

    /**
     * Request code for the CALL_PHONE permission prompt; onRequestPermissionsResult only forwards
     * it to super and does not place a call.
     */
    private static final int PERMISSION_REQUEST_CODE = 555;
    TextView contactEmailContent, contactMobileContent, contactTelephoneContent, tenderName, viewMore_tenderName;
    TextView viewMoreSubSector, viewMore;
    TextView sectorNameView, subSectorNameView;
    /**
     * Every network call here sends this record id, copied from the bean in onCreateView.
     */
    private String recordId;
    /**
     * Starts as the bean's int favourite id in text form and is replaced by favoriteId after a
     * successful add; the delete call sends this value.
     */
    private String userFavoriteRecordId;
    private Button adsOriginalBtn;
    private TenderUIManager manager;
    private TenderBean TenderDetail;
    /**
     * Stays null until onAdsOriginalCallback stores a URL. The adsOriginalBtn tap checks for null
     * to choose between fetching the ad and showing the popup.
     */
    private String adUrl;
    /**
     * Holds the server text once getSharingTextCallback stores it; the share tap sends whatever
     * value is held at that moment.
     */
    private String sharingText = "";
    private AdsOriginalPopup adsOriginalPopup;
    private AdsOriginalPopup leftImagePopup;
    private ViewMorePopup popup;
    private SubmitRequest callback;
    private String type;
    private View faltu;
    /**
     * A value of 1 shows the request button; any other value hides it.
     */
    private int showRequest;


    /**
     * A newly built fragment has no arguments, so a new Bundle is made. The bean goes in under
     * "TenderDetail" and the type under "type", and onCreateView and the click handlers read them
     * back from there.
     */
    public static TenderFragment instanceOf(TenderBean tenderBean, String type) {
        TenderFragment fragment = new TenderFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("type", type);
        bundle.putSerializable("TenderDetail", tenderBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Checks whether the content is at least as wide as the view measured with placeholder text.
    private boolean isTooLarge(TextView text, String content) {
        // The placeholder is set before measure(0, 0), which is an UNSPECIFIED spec, so the view
        // reports the width it wants for that placeholder rather than for the earlier text. For
        // example, content 300px wide against a measured width of 250px gives true.
        text.setText("wfewnfkjnwfnjwnfjnwjfdwe");
        float width = text.getPaint().measureText(content);
        text.measure(0, 0);
        boolean flag = false;
        if ((int) width >= text.getMeasuredWidth())
            flag = true;
        // The real content is put back whatever the result, so after the check the view shows the
        // content itself.
        text.setText(content);
        return flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        callback = this;
        View view = inflater.inflate(R.layout.tender_detail_screen, null, false);
        final BaseActivity activity = ((BaseActivity) getActivity());
        sectorNameView = (TextView) view.findViewById(R.id.sectorNameView);
        contactTelephoneContent = (TextView) view.findViewById(R.id.contactTelephoneContent);
        contactEmailContent = (TextView) view.findViewById(R.id.contactEmailContent);
        contactMobileContent = (TextView) view.findViewById(R.id.contactMobileContent);
        viewMore = (TextView) view.findViewById(R.id.viewMore);
        faltu = view.findViewById(R.id.faltu);
        subSectorNameView = (TextView) view.findViewById(R.id.subSectorNameView);
        viewMoreSubSector = (TextView) view.findViewById(R.id.viewMoreSubSector);
        tenderName = (TextView) view.findViewById(R.id.tenderName);
        viewMore_tenderName = (TextView) view.findViewById(R.id.viewMore_tenderName);

        adsOriginalBtn = (Button) view.findViewById(R.id.adsOriginalBtn);
        viewMore.setOnClickListener(this);
        viewMoreSubSector.setOnClickListener(this);
        viewMore_tenderName.setOnClickListener(this);
        contactTelephoneContent.setOnClickListener(this);
        contactEmailContent.setOnClickListener(this);
        contactMobileContent.setOnClickListener(this);
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        ((SubscriptionActivity) getActivity()).showBackButton();
        // The dialog is hidden by the first callback that arrives, whether that is the ad, the
        // sharing text or onError.
        activity.progressBarDialog.show();
        ReferenceWrapper instance = ReferenceWrapper.getInstance(activity);
        // The arguments must hold a non-null bean, because the code below calls its getters
        // without a check.
        TenderBean tenderBean = (TenderBean) getArguments().getSerializable("TenderDetail");
        // The purchase-document view is hidden only when the bean exists and its flag is 0; any
        // other value shows it.
        if (tenderBean != null && tenderBean.getShowRequestButton() == 0) {
            view.findViewById(R.id.tender_purchase_Document).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tender_purchase_Document).setVisibility(View.VISIBLE);
        }
        type = getArguments().getString("type");
        TenderDetail = tenderBean;
        recordId = tenderBean.getRecordId();
        // Joining the int with "" turns it into text, so 17 becomes "17".
        userFavoriteRecordId = tenderBean.getIntUserFavoriteRecordId() + "";
        showRequest = tenderBean.getShowRequestButton();

        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(tenderBean.getScreenNameEn());
        // The ad is fetched only when the bean's ad flag is non-null. The two branches differ only
        // in the last argument, which follows isMessageSelected().
        if (tenderBean.getIsAdsOriginal() != null) {
            if (((SubscriptionActivity) getActivity()).isMessageSelected()){
                AdsOriginalCall adsOriginalCall = new AdsOriginalCall(this, instance.getTokenId(), instance.getPasskey(), recordId, false,true);
                adsOriginalCall.start();
            } else {
                AdsOriginalCall adsOriginalCall = new AdsOriginalCall(this, instance.getTokenId(), instance.getPasskey(), recordId, false,false);
                adsOriginalCall.start();
            }

        }
        // The sharing text is fetched each time the view is built, and getSharingTextCallback
        // stores the result.
        GetRecordSharingTextCall getRecordSharingTextCall = new GetRecordSharingTextCall(instance.getTokenId(), instance.getPasskey(), recordId, getArguments().getString("type"), this);
        getRecordSharingTextCall.start();
        // The manager builds its part of the screen from this view and bean, and registerViews is
        // given this fragment as its click listener.
        manager = new TenderUIManager(view, tenderBean, activity);
        manager.registerViews(this);
        // Exceptions are caught so that a failure in setting the button's visibility does not stop
        // the view from being built.
        if (showRequest == 1) {
            try {
                manager.requestSubmitBtn.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                manager.requestSubmitBtn.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        // There are two separate popups, one for the ad URL and one for the advertiser logo, so
        // setting the URL on one does not change the other.
        adsOriginalPopup = new AdsOriginalPopup(getActivity());

        leftImagePopup = new AdsOriginalPopup(getActivity());
        // Each "view more" link is shown only when isTooLarge reports that the full text would not
        // fit. The field itself still shows the full text.
        if(isTooLarge(sectorNameView,TenderDetail.getSectorNameEn())){
            viewMore.setVisibility(View.VISIBLE);
        } else {
            viewMore.setVisibility(View.GONE);
        }
        if(isTooLarge(subSectorNameView,TenderDetail.getSubSectorNameEn())){
            viewMoreSubSector.setVisibility(View.VISIBLE);
        } else {
            viewMoreSubSector.setVisibility(View.GONE);
        }
        if(isTooLarge(tenderName,TenderDetail.getAdvertiserNameEn())){
            viewMore_tenderName.setVisibility(View.VISIBLE);
        } else {
            viewMore_tenderName.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Which call runs depends on the label text. If it equals the addToFavourite string, ignoring
     * case, the record is added; otherwise the favourite is deleted by userFavoriteRecordId. The
     * callbacks change the label, so the label holds the current state.
     */
    private void callAddToFavorite() {
        ReferenceWrapper instance = ReferenceWrapper.getInstance(getActivity());
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(instance.getTokenId());
        sessionBean.setPasskey(instance.getPasskey());
        ((BaseActivity) getActivity()).progressBarDialog.show();
        if (manager.getTextViewAddToFavorite().getText().toString().equalsIgnoreCase(getResources().getString(R.string.addToFavourite))) {
            AddToFavoriteCall addToFavoriteCall = new AddToFavoriteCall(sessionBean, recordId, getArguments().getString("type"), this);
            addToFavoriteCall.start();
        } else {
            DeleteFavoriteAtomCall deleteFavoriteAtomCall = new DeleteFavoriteAtomCall(sessionBean, userFavoriteRecordId, this);
            deleteFavoriteAtomCall.start();
        }
    }

    @Override
    public void onClick(View v) {
        final BaseActivity activity = (BaseActivity) getActivity();
        switch (v.getId()) {
            // Sends a request for this record with the type from the arguments. The answer arrives
            // in submitResultCallBack, which shows the description in a PurchaseDocPopup.
            case R.id.requestSubmitBtn:
                ReferenceWrapper instance = ReferenceWrapper.getInstance(getActivity());
                SessionBean sessionBean = new SessionBean();
                sessionBean.setTokenId(instance.getTokenId());
                sessionBean.setPasskey(instance.getPasskey());
                activity.progressBarDialog.show();
                RequestSubmitCall call = new RequestSubmitCall(sessionBean, recordId, getArguments().getString("type"), this);
                call.start();
                break;
            case R.id.addToFavouriteText:
                callAddToFavorite();
                break;
            case R.id.advertiserLogo:
                leftImagePopup.setAdUrl(TenderDetail.getAdvertiserLogo());
                leftImagePopup.show();
                break;
            // Sends the same RequestSubmitCall as the request button.
            case R.id.tender_purchase_Document:
                instance = ReferenceWrapper.getInstance(getActivity());
                sessionBean = new SessionBean();
                sessionBean.setTokenId(instance.getTokenId());
                sessionBean.setPasskey(instance.getPasskey());
                activity.progressBarDialog.show();
                call = new RequestSubmitCall(sessionBean, recordId, getArguments().getString("type"), this);
                call.start();
                break;
            // Opens BuildingConstructionFragment for this record, passing the record id and type,
            // through the activity's manager.
            case R.id.tenderCommentBtn:
                Fragment fragment = new BuildingConstructionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strRecordId", TenderDetail.getRecordId());
                bundle.putString("type", type);
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) getActivity();
                fragment.setArguments(bundle);
                subscriptionActivity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
                break;
            case R.id.shareText:
                ShareText.shareText(sharingText, getActivity());
                break;
            // When no URL is held yet, the ad is fetched and the break inside the if skips the
            // popup. Once a URL is stored, the tap shows the popup directly.
            case R.id.adsOriginalBtn:
                if (adUrl == null) {
                    activity.progressBarDialog.show();
                    instance = ReferenceWrapper.getInstance(activity);
                    if (((SubscriptionActivity) getActivity()).isMessageSelected()){
                        AdsOriginalCall adsOriginalCall = new AdsOriginalCall(this, instance.getTokenId(), instance.getPasskey(), recordId,false,true);
                        adsOriginalCall.start();
                    } else {
                        AdsOriginalCall adsOriginalCall = new AdsOriginalCall(this, instance.getTokenId(), instance.getPasskey(), recordId,false,false);
                        adsOriginalCall.start();
                    }
                    break;
                }
                adsOriginalPopup.show();
                break;
            case R.id.contactTelephoneContent:
                callFunctionality(contactTelephoneContent.getText().toString());
                break;
            case R.id.contactMobileContent:
                callFunctionality(contactMobileContent.getText().toString());
                break;
            case R.id.contactEmailContent:
                // Intent.setType clears the data set on the line above, so the chooser lists apps
                // that accept a plain-text send, with the address passed in EXTRA_EMAIL.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setData(Uri.parse("mailto:"));
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{contactEmailContent.getText().toString()});
                // now attempt to start the email client
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                    Log.i("Finished sending email.", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Expanding and collapsing the contact details is handled by the manager.
            case R.id.contactGroupIndicator:
                manager.doContactDetailExpanding();
                break;
            // The three view-more cases each open a popup with the full text of a field that may
            // be cut short on screen.
            case R.id.viewMore:
                popup = new ViewMorePopup(getActivity(),getResources().getString(R.string.sector),TenderDetail.getSectorNameEn());
                popup.show();
                break;
            case R.id.viewMoreSubSector:
                popup = new ViewMorePopup(getActivity(),getResources().getString(R.string.subsector),TenderDetail.getSubSectorNameEn());
                popup.show();
                break;
            case R.id.viewMore_tenderName:
                popup = new ViewMorePopup(getActivity(),getResources().getString(R.string.subsector),TenderDetail.getAdvertiserNameEn());
                popup.show();
                break;
        }
    }
    /**
     * ACTION_CALL dials the number straight away. If CALL_PHONE has not been granted, this only
     * asks for it, and the user must tap the number again after granting.
     */
    public void callFunctionality(String number) {
        final BaseActivity activity = (BaseActivity) getActivity();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
        } else
            activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAdsOriginalCallback(final String adUrl, final boolean toShowPopup) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                if (adUrl.isEmpty()) {
                    adsOriginalBtn.setVisibility(View.GONE);
                }
                TenderFragment.this.adUrl = adUrl;
                adsOriginalPopup.setAdUrl(adUrl);
                if(toShowPopup){
                    adsOriginalPopup.show();
                }

            }
        });
    }

    @Override
    public void onError(String error) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                adsOriginalBtn.setVisibility(View.GONE);
                faltu.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void AddTofavoriteCallback(final String response, final String desc, final String favoriteId) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                if (response.equalsIgnoreCase("1")) {
                    ToastUtil.showSuccessToast(activity, desc);
                    manager.getTextViewAddToFavorite().setText(R.string.deletFromfavorite);
                    userFavoriteRecordId = favoriteId;
                } else {
                    ToastUtil.showToast(activity, desc);
                }
            }
        });
    }

    @Override
    public void deleteFavoriteCallBack(String response) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                manager.getTextViewAddToFavorite().setText(R.string.addToFavourite);
            }
        });
    }

    @Override
    public void getSharingTextCallback(final String sharingText) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                TenderFragment.this.sharingText = sharingText;
            }

        });
    }

    @Override
    public void invalidUserToken(final String desc) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, desc);
                startActivity(new Intent(activity, LoginScreen.class));
                activity.finish();
            }
        });
    }

    @Override
    public void submitResultCallBack(final String response,final String Description) {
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
                    PurchaseDocPopup popup = new PurchaseDocPopup(getActivity());
                    popup.setDescription(Description);
                    popup.show();
                }

            }
        });
    }
}
