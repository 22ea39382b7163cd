/*
 * Collects a country, an English name, an Arabic name and a gallery image for a new advertiser and
 * submits them. onCreateView builds the UI manager and the country popup, shows the activity's
 * progress dialog and starts a country request, whose reply fills the popup's list. A save tap
 * runs getAllFields, encodes the displayed image as Base64 JPEG and starts AddAdvertiserCall.
 * Every callback hands its work to runOnUiThread, where it hides the progress dialog before
 * showing a toast or changing screens. pictureLoaded is set only by a successful gallery pick, and
 * save is refused while it is false.
 */
package com.peldelix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.LoginScreen;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.AddAdvertiserBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.AddAdvertiserCallback;
import com.peldelix.callbacks.GetCountriesAddCityAdvertiserCallback;
import com.peldelix.network.AddAdvertiserCall;
import com.peldelix.network.GetCountriesForAddCall;
import com.peldelix.popups.CountryListPopupAddAdvertiser;
import com.peldelix.ui.AddAdvertiserUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AddAdvertiserFragment extends Fragment implements
        AddAdvertiserCallback,GetCountriesAddCityAdvertiserCallback,View.OnClickListener {

    private BaseActivity activity;
    private AddAdvertiserUIManager manager;
    /**
     * Request code for the gallery pick, matched again in onActivityResult so other results are
     * ignored.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private CountryListPopupAddAdvertiser countryListPopup;
    /**
     * Becomes true only after a picked file decodes to a bitmap, and getAllFields rejects save
     * until then.
     */
    private boolean pictureLoaded=false;

    /**
     * Factory that returns a new fragment with no arguments.
     */
    public static AddAdvertiserFragment instanceOf() {
        return new AddAdvertiserFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).showBackButton();
        ((SubscriptionActivity) getActivity())
                .setActionBarTitleStringFormat(getResources().getString(
                        R.string.addNewAdvertiser));
        View view = inflater.inflate(R.layout.fragment_add_advertiser, null,
                false);
        manager = new AddAdvertiserUIManager(view);
        manager.registerViews(this);
        ((SubscriptionActivity) getActivity()).hideAdBanner();

        // The popup is created before the country request starts, so getCountryCallBack always has
        // a popup to fill.
        countryListPopup = new CountryListPopupAddAdvertiser(this.getActivity(),
                manager);
        activity = (BaseActivity) getActivity();

        ReferenceWrapper referenceWrapper =
                ReferenceWrapper.getInstance(getActivity());
        // The request is authenticated with the token id and passkey held by ReferenceWrapper.
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(referenceWrapper.getTokenId());
        sessionBean.setPasskey(referenceWrapper.getPasskey());

        activity = (BaseActivity) getActivity();
        // This dialog is hidden by whichever callback the country request invokes.
        activity.progressBarDialog.show();


        new GetCountriesForAddCall(sessionBean, this).start();


        return view;

    }

    /**
     * Compresses the bitmap in memory as JPEG at quality 70, so any transparency is lost; the
     * bytes are then Base64-encoded for upload.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the gallery; the chosen image arrives in onActivityResult.
            case R.id.ll_uploadImage:
                galleryPictureFunctionality();
                break;
            case R.id.selectCountry:
                // Shows the country list that getCountryCallBack filled.
                countryListPopup.show();
                break;
            case R.id.save:
                // getAllFields has already shown a toast for the first invalid field when it
                // returns false, so nothing is sent.
                if (getAllFields()) {

                    AddAdvertiserBean beanAdvertiser = new AddAdvertiserBean();

                    ReferenceWrapper referenceWrapper = ReferenceWrapper
                            .getInstance(getActivity());

                    // pictureLoaded guarantees that onActivityResult put a decoded bitmap into
                    // this view, so its drawable holds the picked image.
                    Bitmap image = ((BitmapDrawable) manager
                            .getUserImageView().getDrawable()).getBitmap();
                    // NO_WRAP keeps the Base64 text on one line without inserted newlines.
                    String encodedImage = Base64.encodeToString(getBytesFromBitmap(image), Base64.NO_WRAP);

                    beanAdvertiser.setStrAdvertiserLogo(encodedImage);
                    beanAdvertiser.setStrToken(referenceWrapper.getTokenId());
                    beanAdvertiser.setStrSessionId(referenceWrapper.getPasskey());
                    beanAdvertiser.setIntCountryId(manager.getCountrySelectionId());
                    // Both names are trimmed before sending; validation checked them untrimmed.
                    beanAdvertiser.setStrAdvertiserNameEn(manager
                            .getAdvertiserNameEnglish().getText().toString()
                            .trim());
                    beanAdvertiser.setStrAdvertiserNameAr(manager
                            .getAdvertiserNameArabic().getText().toString()
                            .trim());

                    // Hidden again by AddAdvertiserCallBack or by error(status, description).
                    activity.progressBarDialog.show();
                    new AddAdvertiserCall(beanAdvertiser, this).start();
                }

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an image that cannot be
        // read leaves the current image and pictureLoaded unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The MediaStore DATA column holds the file path that BitmapFactory.decodeFile needs.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = activity.getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            // Stays null when there is no cursor, no row or no DATA column, and that case reaches
            // the toast below.
            String imgDecodableString = null;
            // Move to first row; a provider may give no cursor, no row or no file path
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    imgDecodableString = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Bitmap bitmap = imgDecodableString == null ? null : BitmapFactory.decodeFile(imgDecodableString);
            if (bitmap == null) {
                ToastUtil.showToast(activity, R.string.pleaseSelectAdvertiserImage);
                return;
            }

            // Both image views show the picked bitmap; save reads the user image view back as the
            // upload source.
            manager.getUserImageView().setImageBitmap(bitmap);
            manager.getUploadImageView().setImageBitmap(bitmap);
            pictureLoaded=true;

        }
    }

    public void galleryPictureFunctionality() {
        // ACTION_PICK on the external images URI opens an image picker whose result comes back
        // under RESULT_LOAD_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Checks the country, the English name, the Arabic name and the picture, in that order, and
     * stops at the first failure with a matching toast. The country counts as unselected while its
     * text still equals the selectCountry prompt, compared without case.
     */
    private boolean getAllFields() {
        if ((manager.getCountryTextView().getText().equals("null") || manager
                .getCountryTextView().getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.selectCountry)))) {
            ToastUtil.showToast(activity, R.string.pleaseSelectCountryFirst);
            return false;

        }
        if ((manager.getAdvertiserNameEnglish().getText().equals("null") || manager
                .getAdvertiserNameEnglish().getText().toString().isEmpty())) {
            ToastUtil.showToast(activity,
                    R.string.pleaseEnterAdvertiserNameInEnglish);
            return false;

        }
        if ((manager.getAdvertiserNameArabic().getText().equals("null") || manager
                .getAdvertiserNameArabic().getText().toString().isEmpty())) {
            ToastUtil.showToast(activity,
                    R.string.pleaseEnterAdvertiserNameInArabic);
            return false;
        }
        if(!pictureLoaded){

            ToastUtil.showToast(activity, R.string.pleaseSelectAdvertiserImage);
            return false;
        }
        return true;
    }

    /**
     * On success it hides the dialog, shows the server's description and pops back to the previous
     * screen.
     */
    @Override
    public void AddAdvertiserCallBack(String status, final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showSuccessToast(activity,description);
                getActivity().onBackPressed();

            }
        });

    }

    /**
     * Server failure for either request: hides the dialog and shows the returned description.
     */
    @Override
    public void error(String status, final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, description);

            }
        });

    }

    /**
     * Gives the fetched countries to the popup as its list and hides the dialog shown in
     * onCreateView.
     */
    @Override
    public void getCountryCallBack(final ArrayList<GetCountryBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                countryListPopup.setAdapter(beanList);

            }
        });

    }

    /**
     * The message argument is not used; a fixed noDataFound toast is shown.
     */
    @Override
    public void error(String string) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, R.string.noDataFound);


            }
        });

    }

    /**
     * A rejected token shows the message, opens LoginScreen and finishes the current activity, so
     * the user has to sign in again.
     */
    @Override
    public void invalidUserToken(final String string) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, string);
                startActivity(new Intent(getActivity(), LoginScreen.class));
                getActivity().finish();

            }
        });
    }
}
