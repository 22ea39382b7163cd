/*
 * Collects the sign-up form, validates it and submits it on a network call whose outcome comes
 * back through signUpResponse or error. onClick handles all of the screen's buttons. For the
 * sign-up button it runs getAllFields, matchPassword, the email and mobile checks and the terms
 * checkbox in that order. Only when all of them pass does it show the progress dialog and call
 * doSignUp. getAllFields fills the shared string fields that doSignUp and signUpResponse read
 * later, so it must run before either. A profile picture can come from the camera or the gallery,
 * and a country popup writes its code into the country-code view.
 */
package com.peldelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.peldelix.beans.SignUpBean;
import com.peldelix.callbacks.SignUpResponseListener;
import com.peldelix.database.Country;
import com.peldelix.database.CountryAdapterListener;
import com.peldelix.network.SignUpNetworkCall;
import com.peldelix.popups.CountryCodePopup;
import com.peldelix.popups.WarningPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.SignUpUIManager;
import com.peldelix.util.PeldelixUtil;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

/**
 * SignupScreen is used to perform sign up task
 */

public class SignupScreen extends BaseActivity implements View.OnClickListener, SignUpResponseListener {
    /**
     * Request code for the gallery pick; it differs from CAMERA_REQUEST (1 vs 1888), so
     * onActivityResult can tell the two results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private SignUpUIManager manager;
    private CountryCodePopup countryCodeDialog;
    private WarningPopup warningPopup;
    /**
     * Filled by getAllFields from the form views on each sign-up tap; doSignUp and signUpResponse
     * read them afterwards, so they hold the last submitted values.
     */
    private String firstName, lastName, email, countryCode, mobileNumber, password, confirmPassword;
    /**
     * Set in onActivityResult from the camera thumbnail or the gallery image; it is null until an
     * image has been chosen.
     */
    private Bitmap picture;
    /**
     * Bound in clickableSpan, which onCreate calls, so it is set before the sign-up branch of
     * onClick reads it.
     */
    private CheckBox termsCheckBox;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Used when requesting the camera permission; onRequestPermissionsResult checks for this value
     * before reacting.
     */
    private static final int PERMISSION_REQUEST_CODE = 555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_screen);
        manager = new SignUpUIManager(this, this);
        manager.registerViews(this);
        countryCodeDialog = new CountryCodePopup(this);
        // Picking a country writes its code into the country-code view, where getAllFields reads
        // it back, and then hides the popup.
        countryCodeDialog.setItemListener(new CountryAdapterListener() {
            @Override
            public void onSelectCountry(Country country) {
                manager.getTextViewCountryCode().setText(country.getCode());
                countryCodeDialog.hide();
            }
        });

        // Must run here because it binds termsCheckBox, which the sign-up branch of onClick
        // dereferences.
        clickableSpan();

        // Clears any stored "otp" value so a new sign-up does not start with a leftover one.
        SharedPreferenceWriter.getInstance(this).writeStringValue("otp", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userImageView:
                selectImage();
                break;
            case R.id.editTextCountryCode:
                if (countryCodeDialog != null) countryCodeDialog.show();
                break;
            case R.id.signUpBtn:

                // The first failing check shows one toast and stops the chain. For example, a
                // mismatched confirm password never reaches the email check, and an unticked terms
                // box is checked only after every field is valid.
                if (getAllFields()) {
                    if (matchPassword()) {
                        if (PeldelixUtil.verifyEmail(email)) {
                            if (PeldelixUtil.verifyMobileNumber(mobileNumber)) {
                                if(termsCheckBox.isChecked()) {
                                    // Hidden again on the UI thread by signUpResponse or error.
                                    progressBarDialog.show();
                                    doSignUp();
                                } else {
                                    ToastUtil.showToast(this, R.string.please_accept);
                                }
                            } else {
                                ToastUtil.showToast(this, R.string.pleaseEnterCorrectMobileNumber);
                            }
                        } else {
                            ToastUtil.showToast(this, R.string.pleaseEnterCorrectEmail);
                        }
                    } else {
                        ToastUtil.showToast(this, "Password do not match");
                    }
                }
                break;
            case R.id.crossBtn:
                // The close button leaves the screen through the inherited back handling.
                SignupScreen.super.onBackPressed();
                break;
            case R.id.warningPopupOkBtn:
                // showWarningPopup registers this activity for the popup's OK button, so that
                // click arrives here.
                warningPopup.cancel();
                break;
        }
    }

    /**
     * Exact, case-sensitive comparison. getAllFields must have run first, since it sets both
     * strings.
     */
    private boolean matchPassword() {
        boolean flag = false;
        if (password.equals(confirmPassword)) flag = true;

        return flag;
    }

    /**
     * Reads the views in form order and stops at the first empty one with a toast; fields after it
     * keep their earlier values. String.valueOf turns a null getText into the text "null", hence
     * that check next to "". Returns true only when all seven values are non-empty.
     */
    private boolean getAllFields() {
        boolean flag = false;

        firstName = String.valueOf(manager.getEditTextFirstName().getText());
        if (firstName.equals("null") || firstName.equals("")) {
            ToastUtil.showToast(this, R.string.pleaseEnterFirstName);

        } else {
            lastName = String.valueOf(manager.getEditTextLastName().getText());
            if (lastName.equals("null") || lastName.equals("")) {
                ToastUtil.showToast(this, R.string.pleaseEnterLastName);
            } else {
                email = String.valueOf(manager.getEditTextEmail().getText());
                if (email.equals("null") || email.equals("")) {
                    ToastUtil.showToast(this, R.string.pleaseEnterEmail);
                } else {
                    password = String.valueOf(manager.getEditTextPassword().getText());
                    if (password.equals("null") || password.equals("")) {
                        ToastUtil.showToast(this, R.string.pleaseEnterPassword);
                    } else {
                        confirmPassword = String.valueOf(manager.getEditTextConfirmPassword().getText());
                        if (confirmPassword.equals("null") || confirmPassword.equals("")) {
                            ToastUtil.showToast(this, R.string.confirmPasswordCanNotLeft);
                        } else {
                            countryCode = String.valueOf(manager.getTextViewCountryCode().getText());
                            if (countryCode.equals("null") || countryCode.equals("")) {
                                ToastUtil.showToast(this, R.string.pleaseEnterCountryCode);
                            } else {
                                mobileNumber = String.valueOf(manager.getEditTextMobileNumber().getText());
                                if (mobileNumber.equals("null") || mobileNumber.equals("")) {
                                    ToastUtil.showToast(this, R.string.pleaseEnterMobileNo);
                                } else {
                                    flag = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Shows a two-button chooser: positive goes to the camera flow, negative to the gallery flow,
     * and dismissing it does nothing.
     */
    private void selectImage() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        takePictureFunctionality();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        galleryPictureFunctionality();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.choose)).setPositiveButton(getResources().getString(R.string.camera), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.gallery), dialogClickListener).show();
    }

    public void takePictureFunctionality() {
        // On API 23 and up, a missing camera permission is requested and the method returns;
        // onRequestPermissionsResult calls it again once the permission is granted. Below 23 the
        // capture intent starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(SignupScreen.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                return;
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty arrays
        if (grantResults.length > 0 && (permissions[0].equals(android.Manifest.permission.CAMERA)) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == PERMISSION_REQUEST_CODE) {
            takePictureFunctionality();
        } else if (grantResults.length > 0 && (permissions[0].equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && requestCode == PERMISSION_REQUEST_CODE) {
            galleryPictureFunctionality();
        } else {
            ToastUtil.showToast(this, "Please accept permissions due to security reasons");
        }
    }

    /**
     * Opens a picker over external images; the chosen URI comes back to onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    public void galleryPictureFunctionality() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Builds the request from the fields set by getAllFields plus device data, then starts the
     * call with this activity, a SignUpResponseListener, passed in.
     */
    private void doSignUp() {
        SignUpBean signUpBean = new SignUpBean();
        signUpBean.setFirstName(firstName);
        signUpBean.setLastName(lastName);
        signUpBean.setEmail(email);
        signUpBean.setCountryCode(countryCode);
        signUpBean.setMobileNo(mobileNumber);
        signUpBean.setPassword(password);
        // The secure ANDROID_ID is what goes into the imei field.
        String myDeviceImei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        signUpBean.setImei(myDeviceImei);
        // Language is "1" only when the default locale's display language name equals "English"
        // ignoring case; any other name, such as "Türkçe", gives "2".
        if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")) {
            signUpBean.setLanguage("1");
        } else {
            signUpBean.setLanguage("2");
        }
        SharedPreferenceWriter writer = SharedPreferenceWriter.getInstance(this);
        // Token written under REGISTRATION_KEY by SplashScreen's registerDeviceForGCM; it is read
        // as stored at the moment of sign-up.
        String GCM_KEY = writer.getString("REGISTRATION_KEY");
        signUpBean.setDeviceId(GCM_KEY);

        SignUpNetworkCall signUpNetworkCall = new SignUpNetworkCall(this, signUpBean);
        signUpNetworkCall.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without an output URI, the capture intent returns only a small thumbnail bitmap in the
        // "data" extra.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            manager.getUserImageView().setImageBitmap(thumbnail);
            picture = thumbnail;

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImageUri = data.getData();
            // The gallery image is loaded into the view from its URI, and the bitmap is then taken
            // back from the view's drawable, so picture holds what the view decoded.
            manager.getUserImageView().setImageURI(selectedImageUri);
            BitmapDrawable drawable = (BitmapDrawable) manager.getUserImageView().getDrawable();
            picture = drawable.getBitmap();
        }
    }


    /**
     * Decodes the file at path into an ARGB_8888 bitmap; any failure is printed and null is
     * returned.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a fresh, non-cancelable popup each time and replaces the field; its OK button routes
     * to the warningPopupOkBtn case in onClick, which cancels it.
     */
    private void showWarningPopup(String message) {
        warningPopup = new WarningPopup(this);
        warningPopup.registerOkBtn(this);
        warningPopup.setMessage(message);
        warningPopup.hideImageAndSetText();
        warningPopup.setCancelable(false);
        warningPopup.show();
    }

    @Override
    public void signUpResponse(final SignUpBean signUpBean) {
        // Captured as a final local for the posted runnable; UI work goes through runOnUiThread
        // because this callback may arrive off the main thread.
        final int result = signUpBean.getResult();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                // Codes -200, -100 and -3 show the server's message in a popup, while -300 and -99
                // show fixed toasts. Any positive value is the new user id. Zero and any other
                // negative value only hide the progress dialog.
                switch (result) {
                    case -300:
                        ToastUtil.showToast(SignupScreen.this, "Parameters missing");
                        break;

                    case -200:
                        showWarningPopup(signUpBean.getErrorMessage());
                        break;

                    case -100:
                        showWarningPopup(signUpBean.getErrorMessage());
                        break;

                    case -99:
                        ToastUtil.showToast(SignupScreen.this, "Internal Error");
                        break;

                    case -3:
                        showWarningPopup(signUpBean.getErrorMessage());
                        break;

                    default:
                        if (result > 0) {
                            // Stores the id and password, passes the country code and mobile
                            // number to ActivateAccountScreen and keeps the email and password
                            // under tmp keys. It then finishes, so back does not return to the
                            // form.
                            ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(SignupScreen.this);
                            referenceWrapper.setCurrentUserId(result);
                            referenceWrapper.setCurrentPassword(password);
                            Intent otpScreen = new Intent(SignupScreen.this, ActivateAccountScreen.class);
                            otpScreen.putExtra("countryCode", countryCode);
                            otpScreen.putExtra("mobileNo", mobileNumber);
                            SharedPreferenceWriter.getInstance(SignupScreen.this).writeStringValue("tmp_email", email);
                            SharedPreferenceWriter.getInstance(SignupScreen.this).writeStringValue("tmp_pass", password);
                            startActivity(otpScreen);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void error(final String message) {
        // Same pattern as signUpResponse: hide the progress dialog, then toast the message, both
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                ToastUtil.showToast(SignupScreen.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed before the base teardown runs.
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void dismissDialogs() {
        super.dismissDialogs();
        if (countryCodeDialog != null) {
            countryCodeDialog.dismiss();
            countryCodeDialog = null;
        }
        if ((progressBarDialog != null) && progressBarDialog.isShowing()) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
    }

    private void clickableSpan() {
        // Binds the terms text and checkbox. The HTML colours and underlines the two phrases, and
        // the clickable spans make each one open its page in a browser.
        TextView txtTermsCond = (TextView) findViewById(R.id.term_txt);
        termsCheckBox = (CheckBox) findViewById(R.id.term_chk);

        String text = "Please accept <font color=\"#F15d36\"><u>Terms and conditions</u></font> & <font color=\"#F15d36\"><u>Privacy policy</u></font>.";
        SpannableString sstr = new SpannableString( Html.fromHtml(text));
        ClickableSpan cs_terms = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tenders.example/condition/index.html"));
                startActivity(intent);
            }
        };
        ClickableSpan cs_privacy = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tenders.example/privacy/index.html"));
                startActivity(intent);
            }
        };
        // Offsets index the plain text left after fromHtml strips the tags. "Please accept " is 14
        // characters, so 14 to 34 covers the 20 characters of "Terms and conditions".
        sstr.setSpan(cs_terms,14,34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(cs_privacy,36,49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the same colour as the HTML explicitly over the two clickable ranges.
        final int linkColor = Color.parseColor("#F15d36");
        sstr.setSpan(new ForegroundColorSpan(linkColor), 14, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new ForegroundColorSpan(linkColor), 36, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        txtTermsCond.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsCond.setText(sstr);
    }
}
