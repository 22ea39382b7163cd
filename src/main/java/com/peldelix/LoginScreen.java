/*
 * Signs a user in and routes them by the account status the server returns. onCreate takes the
 * telephony network country and starts a lookup whose answer is stored as the current country
 * code. A login click checks the fields and connectivity, and doLogin then builds the request from
 * the credentials, a stored registration key, the Android ID and a language flag. The response
 * shows a warning, opens an activation popup, or fills the shared ReferenceWrapper and moves on to
 * SubscriptionActivity. The tmp_email, tmp_pass and tmp_login preferences let onResume replay a
 * login automatically.
 */
package com.peldelix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.peldelix.beans.LoginBean;
import com.peldelix.callbacks.CountryCodeDbResponse;
import com.peldelix.callbacks.LoginResponseListener;
import com.peldelix.database.CountryCode;
import com.peldelix.network.LoginNetworkCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.popups.WarningPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.LoginScreenUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.Locale;

public class LoginScreen extends BaseActivity implements View.OnClickListener, LoginResponseListener, CountryCodeDbResponse {

    private LoginScreenUIManager manager;
    private WarningPopup warningPopup;
    private boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // "SA" is used only when no telephony service is returned; otherwise the network ISO is
        // uppercased, so "sa" becomes "SA".
        String countryCode = "SA";
        if (telephonyManager != null) {
            countryCode = telephonyManager.getNetworkCountryIso().toUpperCase();
        }

        // This activity is the CountryCodeDbResponse, so the lookup's result arrives in
        // onCountryCodeResponse.
        CountryCode countryCodeTask = new CountryCode(this, this, countryCode);
        countryCodeTask.start();

        this.manager = new LoginScreenUIManager(this);
        this.manager.registerViews(this);


    }

    /**
     * The OK button of every warning popup is routed to onClick, and this flag decides whether OK
     * also opens the activation screen: the activation popup sets it true, showWarningPopup sets
     * it false.
     */
    boolean isActivationPopup = false;

    /**
     * Each call builds a new popup and replaces the field, so dismissDialogs can only close the
     * latest one.
     */
    private void showActivationWarningPopup() {
        isActivationPopup = true;
        warningPopup = new WarningPopup(LoginScreen.this);
        warningPopup.registerOkBtn(LoginScreen.this);
        warningPopup.setMessage(R.string.activationWarning);
        warningPopup.setCancelable(false);
        warningPopup.show();

    }

    private void goToSignUpPage() {
        Intent intent = new Intent(this, SignupScreen.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                // The both-empty case must be tested first, or it would get the username-only
                // message.
                if (manager.getUserName().isEmpty() && manager.getPassword().isEmpty()) {
                    ToastUtil.showToast(this, R.string.pleaseEnterUserNameAndPassword);
                } else if (manager.getUserName().isEmpty()) {
                    ToastUtil.showToast(this, R.string.pleaseProvideUsername);
                } else if (manager.getPassword().isEmpty()) {
                    ToastUtil.showToast(LoginScreen.this, R.string.pleaseProvidePassword);
                } else {
                    // Connectivity is checked before doLogin, so the progress dialog is never
                    // shown for a request that cannot be sent.
                    if (NetworkUtil.isInternetOn(this)) {
                        doLogin();
                    } else {
                        ToastUtil.noInternetToast(this);
                    }
                }
                break;

            case R.id.rememberMeTextView:
                manager.toggleRememberMe();
                break;
            case R.id.warningPopupOkBtn:
                if (isActivationPopup) {
                    Intent intent = new Intent(this, ActivationAccountScreen.class);
                    startActivity(intent);
                }
                warningPopup.hide();
                break;
            case R.id.signUPTextBtn:
                goToSignUpPage();
                break;

            case R.id.forgotPasswordTextView:
                goToForgotPasswordScreen();
                break;
        }
    }

    private void goToForgotPasswordScreen() {
        Intent intent = new Intent(this, ForgotPasswordScreen.class);
        startActivity(intent);
    }


    private void doLogin() {
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getApplicationContext());
        // The dialog stays up until onLoginResponse or error hides it on the UI thread.
        progressBarDialog.show();
        LoginBean bean = new LoginBean();
        bean.setUserName(manager.getUserName());
        bean.setPassWord(manager.getPassword());

        SharedPreferenceWriter prefWritter = SharedPreferenceWriter.getInstance(this);

        String GCM_ID = prefWritter.getString("REGISTRATION_KEY");

        // Clearing the tmp values before each attempt stops onResume from replaying this login,
        // unless tmp_login is set true again; status 1 writes the credentials back.
        prefWritter.writeStringValue("tmp_email", "");
        prefWritter.writeStringValue("tmp_pass", "");
        prefWritter.writeBooleanValue("tmp_login", false);

        bean.setDeviceId(GCM_ID);
        // The Android ID, not a hardware IMEI, fills the imei field.
        bean.setImei(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        Locale defLocale = Locale.getDefault();
        // Display language is compared with "English" ignoring case, so an English default locale
        // sends "1" and any other locale sends "2".
        if (defLocale.getDisplayLanguage().equalsIgnoreCase("English")) {
            bean.setLanguage("1");
        } else {
            bean.setLanguage("2");
        }

        // The same language id is mirrored into the shared ReferenceWrapper.
        referenceWrapper.setLangId(bean.getLanguage());

        LoginNetworkCall call = new LoginNetworkCall(this, bean);
        call.start();
    }

    private void showWarningPopup(String message) {
        // Resetting the flag makes OK on this popup only close it.
        isActivationPopup = false;
        warningPopup = new WarningPopup(LoginScreen.this);
        warningPopup.registerOkBtn(LoginScreen.this);
        warningPopup.setMessage(message);
        warningPopup.hideImageAndSetText();
        warningPopup.setCancelable(false);
        warningPopup.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so manager is normally set; the null check just
        // keeps doLogin from running without the input fields.
        login = SharedPreferenceWriter.getInstance(this).getBoolean("tmp_login");
        if (login) {
            if (manager != null) {
                manager.setUserName(SharedPreferenceWriter.getInstance(this).getString("tmp_email"));
                manager.setPassword(SharedPreferenceWriter.getInstance(this).getString("tmp_pass"));
                doLogin();
            }
        }
    }

    @Override
    public void onLoginResponse(final LoginBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                // -2 wrong credentials, -1 no account, 3 blocked, 1 needs activation, and 2, 4 and
                // 5 log in; any other status only hides the progress dialog.
                switch (bean.getAccountStatus()) {
                    case -2:
                        showWarningPopup(getString(R.string.wrongUsernamePassword));
                        break;
                    case -1:
                        showWarningPopup(getString(R.string.accountNotPresent));
                        break;
                    case 1:
                        // ActivationAccountScreen activates this account; its SuccessPopup then logs in with tmp_*.
                        ReferenceWrapper.getInstance(LoginScreen.this).setCurrentUserId(bean.getUserId());
                        // The typed credentials are kept in tmp_email and tmp_pass for a later
                        // automatic login once the account is activated.
                        SharedPreferenceWriter.getInstance(LoginScreen.this).writeStringValue("tmp_email", manager.getUserName());
                        SharedPreferenceWriter.getInstance(LoginScreen.this).writeStringValue("tmp_pass", manager.getPassword());
                        showActivationWarningPopup();
                        break;
                    case 2:
                        // referenceWrapper and intent are declared in case 2 and reassigned in
                        // cases 4 and 5, which share the switch block's scope; moving case 2 or
                        // bracing it would stop those cases compiling.
                        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(LoginScreen.this);
                        referenceWrapper.setCurrentUserId(bean.getUserId());
                        referenceWrapper.setCurrentEmail(bean.getEmail());
                        referenceWrapper.setCurrentCountryCode(bean.getCountryCode());
                        referenceWrapper.setCurrentMobileNumber(bean.getMobileNumber());
                        referenceWrapper.setPassKey(bean.getPassKey());
                        referenceWrapper.setTokenId(bean.getTokenId());
                        referenceWrapper.setLoginStatus(true);


                        // Only status 2 also persists the number and country code.
                        SharedPreferenceWriter.getInstance(getApplicationContext()).writeStringValue("UserMobileNumber", bean.getMobileNumber());
                        SharedPreferenceWriter.getInstance(getApplicationContext()).writeStringValue("UserMobileCountryCode", bean.getCountryCode());

                        Intent intent = new Intent(LoginScreen.this, SubscriptionActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from SubscriptionActivity
                        // does not return here.
                        finish();
                        break;
                    case 3:
                        showWarningPopup(getString(R.string.blocked));
                        break;
                    case 4:
                        // Cases 4 and 5 fill the same session fields as case 2 but do not write
                        // the UserMobileNumber and UserMobileCountryCode preferences.
                        referenceWrapper = ReferenceWrapper.getInstance(LoginScreen.this);
                        referenceWrapper.setCurrentUserId(bean.getUserId());
                        referenceWrapper.setCurrentEmail(bean.getEmail());
                        referenceWrapper.setCurrentCountryCode(bean.getCountryCode());
                        referenceWrapper.setCurrentMobileNumber(bean.getMobileNumber());
                        referenceWrapper.setPassKey(bean.getPassKey());
                        referenceWrapper.setTokenId(bean.getTokenId());
                        referenceWrapper.setLoginStatus(true);
                        intent = new Intent(LoginScreen.this, SubscriptionActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 5:
                        referenceWrapper = ReferenceWrapper.getInstance(LoginScreen.this);
                        referenceWrapper.setCurrentUserId(bean.getUserId());
                        referenceWrapper.setCurrentEmail(bean.getEmail());
                        referenceWrapper.setCurrentCountryCode(bean.getCountryCode());
                        referenceWrapper.setCurrentMobileNumber(bean.getMobileNumber());
                        referenceWrapper.setPassKey(bean.getPassKey());
                        referenceWrapper.setTokenId(bean.getTokenId());
                        referenceWrapper.setLoginStatus(true);
                        intent = new Intent(LoginScreen.this, SubscriptionActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });

    }

    @Override
    public void error(final String message) {
        // Errors are shown in a warning popup rather than a toast, after the progress dialog is
        // hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                showWarningPopup(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void dismissDialogs() {
        if (warningPopup != null) {
            warningPopup.cancel();
            warningPopup.dismiss();
            warningPopup = null;
        }
        super.dismissDialogs();
    }

    @Override
    public void onCountryCodeResponse(String response) {
        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(this);
        // This lookup value is overwritten by the account's own code when status 2, 4 or 5 fills
        // the session.
        referenceWrapper.setCurrentCountryCode(response);
    }
}
