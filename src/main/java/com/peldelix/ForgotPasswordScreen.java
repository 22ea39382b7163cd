/*
 * Collects either an email address or a mobile number for password recovery and sends it in a
 * background network call. The UI manager's selected tab decides which field must pass validation.
 * A country-code popup fills the prefix text view that is later prepended to the mobile number.
 * Results come back through the two callback methods, which move to the UI thread to hide the
 * progress dialog and show a toast.
 */
package com.peldelix;

import android.os.Bundle;
import android.view.View;

import com.peldelix.beans.ForgotPassworBean;
import com.peldelix.callbacks.ForgotPasswordCallback;
import com.peldelix.database.Country;
import com.peldelix.database.CountryAdapterListener;
import com.peldelix.network.ForgotPasswordCall;
import com.peldelix.popups.CountryCodePopup;
import com.peldelix.ui.ForgotPasswordUIManager;
import com.peldelix.util.PeldelixUtil;
import com.peldelix.util.ToastUtil;

public class ForgotPasswordScreen extends BaseActivity implements View.OnClickListener, ForgotPasswordCallback {


    private ForgotPasswordUIManager manager;
    private CountryCodePopup countryCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_screen);
        manager = new ForgotPasswordUIManager(this);
        manager.registerViews(ForgotPasswordScreen.this);
        countryCodeDialog = new CountryCodePopup(ForgotPasswordScreen.this);
        // Picking a country writes its code into the prefix view that onClick reads when it builds
        // the mobile number, then closes the popup.
        countryCodeDialog.setItemListener(new CountryAdapterListener() {
            @Override
            public void onSelectCountry(Country country) {
                manager.getCountryCodeTextView().setText(country.getCode());
                countryCodeDialog.hide();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any clicked view without its own case falls to default and switches tabs, so a new
        // clickable view wired to this listener needs its own case.
        switch (view.getId()) {

            case R.id.forgotPasswordBackBtn:
                finish();
                break;
            case R.id.forgotScreenSendBtn:

                ForgotPassworBean bean = new ForgotPassworBean();
                String mailText = manager.getEmail();
                String mobileText = manager.getMobileNumber();

                // Only the field for the selected tab is checked: "SMS" requires a valid mobile
                // number, and any other tab value requires a valid email.
                if (manager.getSelectedTab().equals("SMS")) {
                    if (mobileText == null || mobileText.isEmpty()) {
                        ToastUtil.showToast(ForgotPasswordScreen.this, R.string.pleaseEnterYourMobileNumber);
                        return;
                    } else if (!PeldelixUtil.verifyMobileNumber(mobileText)) {
                        ToastUtil.showToast(ForgotPasswordScreen.this, R.string.pleaseEnterCorrectMobileNumber);
                        return;
                    }
                } else {
                    if (mailText == null || mailText.isEmpty()) {
                        ToastUtil.showToast(ForgotPasswordScreen.this, R.string.pleaseEnterYourEmailNumber);
                        return;
                    } else if (!PeldelixUtil.verifyEmail(mailText)) {
                        ToastUtil.showToast(ForgotPasswordScreen.this, R.string.pleaseEnterCorrectEmail);
                        return;
                    }
                }

                // Both email and the prefixed mobile number go into the bean whatever the tab, and
                // the tab is sent with them to say which channel was chosen.
                bean.setEmail(manager.getEmail());
                // This is plain concatenation with no separator, so a prefix text "+1" and number
                // "5551234" become "+15551234".
                bean.setMobileNumber(manager.getCountryCodeTextView().getText().toString() + manager.getMobileNumber());
                bean.setTab(manager.getSelectedTab());
                ForgotPasswordCall network = new ForgotPasswordCall(bean, ForgotPasswordScreen.this);
                // The call runs off the UI thread, and apiResult or error hides the progress
                // dialog shown just after it starts.
                network.start();
                progressBarDialog.show();
                break;
            case R.id.forgotPasswordEditTextCountryCode:
                if (countryCodeDialog != null) {
                    countryCodeDialog.show();
                }
                break;
            default:
                manager.switchTabs();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        dismissDialogs();
        super.onDestroy();
    }


    @Override
    public void apiResult(final int result) {
        // The network callback may arrive on a background thread, so dialog and toast work is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                // Only the passwordSent resource id gets the success-styled toast; any other id is
                // shown as an error message.
                if (result == R.string.passwordSent) {
                    ToastUtil.showSuccessToast(ForgotPasswordScreen.this, result);
                } else {
                    ToastUtil.showToast(ForgotPasswordScreen.this, result);
                }
            }
        });
    }

    @Override
    public void error(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ForgotPasswordScreen.this, error);
                progressBarDialog.hide();
            }
        });
    }
}
