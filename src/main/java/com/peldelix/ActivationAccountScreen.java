/*
 * Lets the user enter an activation code and send it for checking, or ask for a code to be resent,
 * possibly to a new number. On create it prefills the code stored under "otp" if that value is not
 * blank, and starts the SMS user-consent flow. In onResume one receiver is registered for both the
 * system SMS broadcast and local OTP_ACTION broadcasts, and onPause undoes both registrations.
 * Activating and resending run network calls behind a progress dialog, and their results come back
 * through onActivationListener, onResendCodeResponse or error, each of which hides the dialog on
 * the UI thread. On destroy the stored code is cleared and the popups are dismissed.
 */
package com.peldelix;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peldelix.beans.ActivateAccountBean;
import com.peldelix.beans.ResendActivationCodeBean;
import com.peldelix.callbacks.OnActivationListner;
import com.peldelix.callbacks.ResendCodeResponseListener;
import com.peldelix.network.ActivateAccountCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.network.ResendActivationCode;
import com.peldelix.popups.MobileNoVerificationPopup;
import com.peldelix.popups.SuccessPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.ActivationAccountUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.SmsBroadcastReceiver;
import com.peldelix.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivationAccountScreen extends BaseActivity implements View.OnClickListener, OnActivationListner,
        ResendCodeResponseListener {
    /**
     * Holds the views; activationCodeEditText is filled from a stored or received code and read
     * back by activateAccount.
     */
    private ActivationAccountUIManager manager;
    /**
     * Lets the user edit the country code and number before a resend; dismissDialogs sets it to
     * null.
     */
    private MobileNoVerificationPopup mobileVerificationPopup;
    private SuccessPopup successPopup;
    /**
     * Links the consent prompt started by the receiver to the check in onActivityResult, so both
     * places must use the same value.
     */
    private static final int REQ_USER_CONSENT = 200;
    /**
     * Replaced with a fresh instance on each onResume, and both of its registrations are removed
     * in onPause.
     */
    private SmsBroadcastReceiver smsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activation_account_screen);

        manager = new ActivationAccountUIManager(this);
        manager.registerViews(this);
        successPopup = new SuccessPopup(this);
        successPopup.registerView(this);
        // The success popup cannot be dismissed by Back, so the user has to press OK, which sets
        // "tmp_login" and closes the screen.
        successPopup.setCancelable(false);

        mobileVerificationPopup = new MobileNoVerificationPopup(this);
        mobileVerificationPopup.registerView(this);

        // Holds a code saved by ActivateAccountScreen or by getOtpFromMessage; onDestroy resets it
        // to "", so a blank value means there is nothing to prefill.
        String otp = SharedPreferenceWriter.getInstance(this).getString("otp");

        startSmsUserConsent();

        // Null, empty or whitespace-only values are skipped, so the toast only appears when there
        // is a real code.
        if (otp != null && !otp.trim().equals("")) {
            manager.activationCodeEditText.setText(otp);
            ToastUtil.showToast(ActivationAccountScreen.this, "OTP auto filled");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobileVerificationCross:
                mobileVerificationPopup.hide();
                break;
            case R.id.mobileVerificationOkBtn:
                // When offline the popup stays open and nothing else happens; when online it
                // closes and the resend call starts.
                if (NetworkUtil.isInternetOn(this)) {
                    mobileVerificationPopup.hide();
                    progressBarDialog.show();
                    resendActivationCode();
                }
                break;
            case R.id.activationAccountScreenActivateBtn:
                if (NetworkUtil.isInternetOn(this)) {
                    progressBarDialog.show();
                    activateAccount();
                } else {
                    ToastUtil.noInternetToast(this);
                }
                // The popup is hidden whether or not the activation call was started.
                mobileVerificationPopup.hide();
                break;
            case R.id.successPopupokBtn:
                // Reached only from the success popup's OK button, so the flag is set only after a
                // successful activation.
                SharedPreferenceWriter.getInstance(ActivationAccountScreen.this).writeBooleanValue("tmp_login", true);
                finish();
                break;
            case R.id.activationAccountScreenResendBtn:
                ReferenceWrapper instance = ReferenceWrapper.getInstance(this);
                // Prefills the popup with the number that ActivateAccountScreen cached, so the
                // user can keep it or type a new one.
                mobileVerificationPopup.setCountryCode(instance.getCurrentCountryCode());
                mobileVerificationPopup.setMobileNumber(instance.getCurrentMobileNumber());
                mobileVerificationPopup.show();
                break;
            case R.id.activationAccountScreenBackBtn:
                finish();
                return;
        }
    }

    private void resendActivationCode() {
        ResendActivationCodeBean resendActivationCodeBean = new ResendActivationCodeBean();
        resendActivationCodeBean.setNewCountryCode(mobileVerificationPopup.getCountryCodeFromVerificationDialog());
        resendActivationCodeBean.setNewMobileNumber(mobileVerificationPopup.getMobileNumberFromVerificationDialog());
        // Concatenating with "" turns the id into a String whatever type getCurrentUserId returns.
        resendActivationCodeBean.setUserId("" + ReferenceWrapper.getInstance(this).getCurrentUserId());

        ResendActivationCode resendActivationCode = new ResendActivationCode
                (resendActivationCodeBean, this);
        resendActivationCode.start();
    }

    private void activateAccount() {
        ActivateAccountBean activateAccountBean = new ActivateAccountBean();
        activateAccountBean.setUserId("" + ReferenceWrapper.getInstance(this).getCurrentUserId());
        // The code typed or prefilled in the field is sent as a String in the same way as the user
        // id.
        activateAccountBean.setActivationCode("" + manager.getActivationCode());

        ActivateAccountCall activateAccountCall = new ActivateAccountCall(activateAccountBean, this);
        activateAccountCall.start();
    }

    @Override
    protected void onResume() {
        registerBroadcastReceiver();
        // The same receiver also gets local OTP_ACTION broadcasts, which reach onPushOtp and fill
        // the code field directly.
        LocalBroadcastManager.getInstance(this).registerReceiver((smsBroadcastReceiver),
                new IntentFilter(SmsBroadcastReceiver.OTP_ACTION)
        );
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Both registrations have to be undone here, because onResume registers a new receiver
        // each time.
        unregisterReceiver(smsBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResendCodeResponse(ResendActivationCodeBean resendActivationCodeBean) {
        final int result = resendActivationCodeBean.getResult();
        Log.e("ActivationAccount", "ActivationCodeResponse = " + result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                // 1 means the code was sent to the new number, -1 that the number belongs to
                // another user, -99 an internal error, and -300 missing parameters; any other
                // value only hides the dialog.
                switch (result) {
                    case 1:
                        ToastUtil.showToast(ActivationAccountScreen.this, "New Mobile Number Updated and Code Sent");
                        break;
                    case -1:
                        ToastUtil.showToast(ActivationAccountScreen.this, "New Mobile Number Already Registered with another user");
                        break;
                    case -99:
                        ToastUtil.showToast(ActivationAccountScreen.this, "Internal error");
                        break;
                    case -300:
                        ToastUtil.showToast(ActivationAccountScreen.this, "parameter missing");
                        break;
                }
            }
        });
    }

    @Override
    public void error(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                ToastUtil.showToast(ActivationAccountScreen.this, message);
            }
        });
    }

    @Override
    public void onActivationListener(final ActivateAccountBean activateAccountBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarDialog.hide();
                int result = activateAccountBean.getResult();
                // Uses the same codes as a resend, with -1 meaning a wrong code; any value not
                // listed only hides the progress dialog.
                switch (result) {
                    case 1:
                        // null when this screen was destroyed (the phone turned) before the answer
                        // came; Activate on the new screen shows it
                        if (successPopup != null) {
                            successPopup.show();
                        }
                        break;
                    case -1:
                        ToastUtil.showToast(ActivationAccountScreen.this, "Activation code not correct");
                        break;
                    case -99:
                        ToastUtil.showToast(ActivationAccountScreen.this, "Internal Error");
                        break;
                    case -300:
                        ToastUtil.showToast(ActivationAccountScreen.this, "Parameters missing");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing "otp" stops the next opening of this screen from prefilling a code that was
        // already used.
        SharedPreferenceWriter.getInstance(this).writeStringValue("otp", "");

        dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected void dismissDialogs() {
        super.dismissDialogs();
        if (mobileVerificationPopup != null) {
            mobileVerificationPopup.cancel();
            mobileVerificationPopup.dismiss();
            // Dropping the reference after cancel and dismiss makes a second call skip this block.
            mobileVerificationPopup = null;
        }
        if (successPopup != null) {
            successPopup.cancel();
            successPopup.dismiss();
            // After this, a late activation result finds successPopup null and shows nothing.
            successPopup = null;
        }
    }

    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // Launches the system consent prompt, and the chosen SMS comes back in
                // onActivityResult under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onPushOtp(String otp) {
                // Unlike ActivateAccountScreen, a pushed code goes straight into the field instead
                // of only being saved.
                manager.activationCodeEditText.setText(otp);
                ToastUtil.showToast(ActivationAccountScreen.this, "OTP auto filled");
            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_USER_CONSENT) {
            // A declined prompt or missing data leaves both the field and the stored code as they
            // were.
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message) {
        // Takes the first four consecutive digits anywhere in the text, so "Your code 5831
        // expires" gives "5831" and "123456" gives "1234"; a match is both saved under "otp" and
        // shown in the field.
        Pattern otpPattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find()) {
            SharedPreferenceWriter preferenceWriter = SharedPreferenceWriter.getInstance(this);
            preferenceWriter.writeStringValue("otp", matcher.group(0));
            manager.activationCodeEditText.setText(matcher.group(0));
        }
    }


    private void startSmsUserConsent() {
        // Runs on every create, and its success or failure is only logged.
        SmsRetrieverClient client = SmsRetriever.getClient( /*context=*/ this);
        client.startSmsUserConsent( /* senderPhoneNumber=*/null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e("SMS retrieve", "Start");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("SMS retrieve", "failed");
                    }
                });
    }
}
