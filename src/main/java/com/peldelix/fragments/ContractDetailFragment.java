/*
 * Shows one contract's details from a bean passed in the fragment arguments, and wires its links
 * and buttons to network calls and system intents. onCreateView binds the views, hides each "view
 * more" link whose text fits, shows the progress dialog and starts an AdsOriginalCall. The
 * favorite add/delete, document request and ad calls report back through the callback methods
 * below. Each callback fetches the activity, returns if it is gone, then hides the progress dialog
 * and updates the screen inside runOnUiThread. The favorite label text decides whether the next
 * tap adds or deletes, and userFavoriteRecordId carries the favorite id between those two calls.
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
import com.peldelix.beans.ContractDetailBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.DeleteFavoriteCallback;
import com.peldelix.callbacks.SubmitRequest;
import com.peldelix.callbacks.TenderCallback;
import com.peldelix.network.AddToFavoriteCall;
import com.peldelix.network.AdsOriginalCall;
import com.peldelix.network.DeleteFavoriteAtomCall;
import com.peldelix.network.RequestSubmitCall;
import com.peldelix.popups.AdsOriginalPopup;
import com.peldelix.popups.PurchaseDocPopup;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.ui.ContractDetailUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;
import com.peldelix.util.ToastUtil;

public class ContractDetailFragment extends Fragment implements View.OnClickListener, TenderCallback, DeleteFavoriteCallback, SubmitRequest {

    /**
     * Request code passed with the CALL_PHONE permission prompt in callFunctionality.
     */
    private static final int PERMISSION_REQUEST_CODE = 555;
    private String recordId;
    /**
     * Favorite id sent with a delete. It starts as the bean's integer favorite id turned into
     * text, and is replaced by the id returned from a successful add.
     */
    private String userFavoriteRecordId;
    private ContractDetailUIManager manager;
    private AdsOriginalPopup adsOriginalPopup;
    private AdsOriginalPopup leftImagePopup;
    private Button adsOriginalBtn;
    /**
     * Last ad URL received in onAdsOriginalCallback; the popup gets the same value.
     */
    private String adUrl;
    /**
     * Set to "3" in onCreateView and sent with both the add-to-favorite and the request-submit
     * calls.
     */
    String type;
    /**
     * Bean read from the arguments in onCreateView; the click handlers use it for the share text,
     * logo URL and popup texts.
     */
    private ContractDetailBean TenderDetail;
    private ViewMorePopup popup;
    private View faltu;

    TextView sectorNameView, contactTelephoneContent, contactEmailContent, contactMobileContent, viewMore,
            subSectorNameView, viewMoreSubSector,
            tenderName, viewMore_tenderName;
    public ContractDetailFragment() {
    }
    /**
     * A fresh fragment normally has no arguments, so a new Bundle is made; the "TenderDetail" key
     * must match the one read in onCreateView.
     */
    public static ContractDetailFragment instanceOf(ContractDetailBean aContractDetailBean){
        ContractDetailFragment fragment = new ContractDetailFragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("TenderDetail", aContractDetailBean);
        fragment.setArguments(args);
        return fragment;
    }

    // Whether the text is at least as wide as the view measured with a fixed placeholder text
    private boolean isTooLarge(TextView text, String newText) {
        // The width of the real text is taken from the view's paint before its text is replaced.
        float textWidth = text.getPaint().measureText(newText);
        text.setText("wfewnfkjnwfnjwnfjnwjfdwe");
        // Passing 0 for both specs means UNSPECIFIED with size 0, so the view reports the width it
        // wants for the placeholder, not its laid-out width.
        text.measure(0, 0);
        // Example: if newText measures 300 px and the view measures 250 px with the placeholder,
        // the result is true and the "view more" link is shown.
        boolean result = ((int) textWidth >= text.getMeasuredWidth());
        // Restores the real text, so a call also leaves newText set on the view.
        text.setText(newText);
        return result;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view later.
        View view = inflater.inflate(R.layout.contract_detail_screen, null, false);
        // The host must be a BaseActivity, and further down also a SubscriptionActivity, or these
        // casts throw.
        final BaseActivity activity = (BaseActivity) getActivity();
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
        // The dialog shown here is hidden when the ad call answers, in onAdsOriginalCallback or
        // onError.
        activity.progressBarDialog.show();
        ReferenceWrapper sessionReference = ReferenceWrapper.getInstance(activity);
        // The arguments must hold the bean put there by instanceOf; if they are missing, the calls
        // below throw a NullPointerException.
        ContractDetailBean tenderDetail = (ContractDetailBean) getArguments().getSerializable("TenderDetail");
        // A value of 0 hides the purchase-document block; any other value shows it.
        if (tenderDetail.getShowRequestButton() == 0) {
            view.findViewById(R.id.contact_purchase_Document).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.contact_purchase_Document).setVisibility(View.VISIBLE);
        }

        this.TenderDetail = tenderDetail;

        recordId = tenderDetail.getRecordId();
        type = "3";
        // String concatenation turns the integer into text, e.g. 42 becomes "42".
        userFavoriteRecordId = "" + tenderDetail.getIntUserFavoriteRecordId();
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(tenderDetail.getScreenNameEn());
        // Both calls differ only in their last argument, which follows isMessageSelected.
        if (((SubscriptionActivity) getActivity()).isMessageSelected()) {
            new AdsOriginalCall(this, sessionReference.getTokenId(), sessionReference.getPasskey(), recordId, false, true).start();
        } else {
            new AdsOriginalCall(this, sessionReference.getTokenId(), sessionReference.getPasskey(), recordId, false, false).start();
        }
        manager = new ContractDetailUIManager(view, tenderDetail, activity);
        // The fragment is passed as the click listener; onClick has cases for ids such as
        // addToFavouriteText and shareText that are not bound in this method.
        manager.registerViews(this);

        adsOriginalPopup = new AdsOriginalPopup(getActivity());
        leftImagePopup = new AdsOriginalPopup(getActivity());
        // These checks run before layout, so each compares against the placeholder's natural width
        // rather than the view's final width.
        if(isTooLarge(sectorNameView, TenderDetail.getSectorNameEn())){
            viewMore.setVisibility(View.VISIBLE);
        }else {
            viewMore.setVisibility(View.GONE);
        }
        if(isTooLarge(subSectorNameView, TenderDetail.getSubSectorNameEn())){
            viewMoreSubSector.setVisibility(View.VISIBLE);
        }else {
            viewMoreSubSector.setVisibility(View.GONE);
        }
        // The tenderName view is checked with the advertiser name, the same text the
        // viewMore_tenderName popup shows.
        if(isTooLarge(tenderName, TenderDetail.getAdvertiserNameEn())){
            viewMore_tenderName.setVisibility(View.VISIBLE);
        }else {
            viewMore_tenderName.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void callAddToFavorite() {
        // Builds a session from the stored token and passkey for the favorite call.
        ReferenceWrapper sessionRefWrap = ReferenceWrapper.getInstance(getActivity());
        SessionBean session = new SessionBean();
        session.setTokenId(sessionRefWrap.getTokenId());
        session.setPasskey(sessionRefWrap.getPasskey());
        BaseActivity activity = (BaseActivity) getActivity();
        activity.progressBarDialog.show();
        // The label is compared case-insensitively with the addToFavourite string; the callbacks
        // switch this label, so it serves as the add/delete state.
        if (manager.getTextViewAddToFavorite().getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.addToFavourite))) {
            new AddToFavoriteCall(session, recordId, type, this).start();
        } else {
            // The delete call uses the favorite id from the bean, or from the answer to the add.
            new DeleteFavoriteAtomCall(session, userFavoriteRecordId, this).start();
        }
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) getActivity();
        // Ids not set up in onCreateView reach this method only if something else registers this
        // fragment as their listener.
        switch (v.getId()) {
            case R.id.addToFavouriteText:
                callAddToFavorite();
                break;
            case R.id.shareText:
                ShareText.shareText(TenderDetail.getSharingTextEn(),activity);
                break;
            case R.id.contactGroupIndicator:
                manager.doContactDetailExpanding();
                break;
            case R.id.advertiserLogo:
                leftImagePopup.setAdUrl(TenderDetail.getAdvertiserLogo());
                leftImagePopup.show();
                break;
            case R.id.contactMobileContent:
                callFunctionality(contactMobileContent.getText().toString());
                break;
            case R.id.contactEmailContent:
                // setType after setData clears the mailto data, so apps are matched by the
                // text/plain type and the address travels in EXTRA_EMAIL.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactEmailContent.getText().toString()});
                try {
                    // The chooser lists the matching apps; when no activity can handle it, the
                    // catch below shows a toast instead.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("Finished sending email.", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contactTelephoneContent:
                callFunctionality(contactTelephoneContent.getText().toString());
                break;
            case R.id.contact_purchase_Document:
                // Same session building as in callAddToFavorite; the answer is expected in
                // submitResultCallBack, which hides the dialog shown here.
                ReferenceWrapper sessionRefWrap = ReferenceWrapper.getInstance(getActivity());
                SessionBean session = new SessionBean();
                session.setTokenId(sessionRefWrap.getTokenId());
                session.setPasskey(sessionRefWrap.getPasskey());
                activity.progressBarDialog.show();
                new RequestSubmitCall(session, recordId, type, this).start();
                break;
            case R.id.btn_more:
                // Each tap builds a new popup and keeps it in the popup field, replacing the
                // previous one.
                popup = new ViewMorePopup(getActivity(), getResources().getString(R.string.description), TenderDetail.getDescription());
                popup.show();
                break;
            case R.id.viewMore:
                popup = new ViewMorePopup(getActivity(), getResources().getString(R.string.sector), TenderDetail.getSectorNameEn());
                popup.show();
                break;
            case R.id.viewMoreSubSector:
                popup = new ViewMorePopup(getActivity(), getResources().getString(R.string.subsector), TenderDetail.getSubSectorNameEn());
                popup.show();
                break;
            case R.id.viewMore_tenderName:
                popup = new ViewMorePopup(getActivity(), getResources().getString(R.string.subsector), TenderDetail.getAdvertiserNameEn());
                popup.show();
                break;
        }
    }

    /**
     * Dials the given text as a tel: URI. When CALL_PHONE is not granted, it only asks for the
     * permission and starts no call.
     */
    public void callFunctionality(String theNumber)
    {
        BaseActivity activity = (BaseActivity) getActivity();
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + theNumber));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},PERMISSION_REQUEST_CODE);
        } else {
            activity.startActivity(callIntent);
        }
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
                // A URL of exactly one space hides the original-ad button; the URL is still stored
                // and passed to the popup.
                if (adUrl.equalsIgnoreCase(" ")) {
                    adsOriginalBtn.setVisibility(View.GONE);
                }
                ContractDetailFragment.this.adUrl = adUrl;
                adsOriginalPopup.setAdUrl(adUrl);
                if (toShowPopup)
                    adsOriginalPopup.show();
            }
        });
    }

    @Override
    public void onError(String message) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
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
                    // After a successful add the label turns to the delete text, so the next tap
                    // in callAddToFavorite sends a delete.
                    manager.getTextViewAddToFavorite().setText(R.string.deletFromfavorite);
                    // Keeps the new favorite id, which a following delete sends.
                    userFavoriteRecordId = favoriteId;
                } else {
                    ToastUtil.showToast(activity, desc);
                }
            }
        });
    }

    @Override
    public void deleteFavoriteCallBack(String aDesc) {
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
    public void invalidUserToken(final String aReturnDescription) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, aReturnDescription);
                startActivity(new Intent(activity, LoginScreen.class));
                activity.finish();
            }
        });
    }

    @Override
    public void submitResultCallBack(String returnDescription, final String Description) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // A new popup is created for each result and shows the server's description.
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
