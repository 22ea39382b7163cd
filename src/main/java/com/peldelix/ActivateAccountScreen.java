/*
 * Fetches the user's account details and listens for an activation SMS, so that the next screen
 * can prefill the code. On create it requests user information if there is a connection and starts
 * the SMS user-consent flow. The SMS receiver is registered in onResume and removed in onPause.
 * When a consent intent arrives it is launched for REQ_USER_CONSENT, and the returned message is
 * scanned for a four-digit code that is stored under the "otp" preference. The fetched details are
 * copied into ReferenceWrapper, and Continue opens ActivationAccountScreen, which reads both that
 * preference and ReferenceWrapper.
 */
package com.peldelix;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peldelix.beans.UserInformationBean;
import com.peldelix.callbacks.UserInformationListener;
import com.peldelix.network.GetUserInformationCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.ActivateAccountUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.SmsBroadcastReceiver;
import com.peldelix.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivateAccountScreen extends BaseActivity implements View.OnClickListener, UserInformationListener {


    /**
     * Links the consent prompt launched from the receiver to the check in onActivityResult, so
     * both places must use the same value.
     */
    private static final int REQ_USER_CONSENT = 200;
    /**
     * A new instance is created on every onResume and unregistered in onPause, so it only gets
     * broadcasts while the screen is in the foreground.
     */
    private SmsBroadcastReceiver smsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activate_account_screen);

        ActivateAccountUIManager manager = new ActivateAccountUIManager(this);
        manager.registerViews(this);

        // Without a connection no details are fetched and only a toast is shown, but the SMS
        // listener below still starts.
        if (NetworkUtil.isInternetOn(this)) {
            getUserInformation();
        } else {
            ToastUtil.noInternetToast(this);
        }

        // Asks the platform to watch for one incoming SMS from any sender, since the number is
        // null, and the matching broadcast then reaches smsBroadcastReceiver.
        startSmsUserConsent();
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume so the receiver is live as soon as the screen resumes;
        // onPause must unregister this same instance.
        registerBroadcastReceiver();
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(smsBroadcastReceiver);
        super.onPause();
    }

    /**
     * Sends the stored user id and the device's ANDROID_ID, and the answer comes back through
     * onUserInformationListener or error on this activity.
     */
    private void getUserInformation() {
        UserInformationBean informationBean = new UserInformationBean();
        informationBean.setUserId(ReferenceWrapper.getInstance(this).getCurrentUserId());
        informationBean.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        GetUserInformationCall informationCall = new GetUserInformationCall(informationBean, this);
        informationCall.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activateScreenContinueBtn:
                goToActivationAccountScreen();
                break;
            case R.id.activateScreenBackBtn:
                finish();
                break;
        }
    }

    /**
     * Calling finish after starting the next screen keeps Back on that screen from returning here.
     */
    private void goToActivationAccountScreen() {
        startActivity(new Intent(this, ActivationAccountScreen.class));
        finish();
    }

    @Override
    public void onUserInformationListener(UserInformationBean userInformationBean) {
        // Caches the server's details, including the activation code, country code and mobile
        // number, which ActivationAccountScreen reads when the user asks for a resend.
        ReferenceWrapper instance = ReferenceWrapper.getInstance(this);
        instance.setCurrentActivationCode(userInformationBean.getMobileActivationCode());
        instance.setCurrentUserId(userInformationBean.getUserId());
        instance.setCurrentEmail(userInformationBean.getEmail());
        instance.setCurrentCountryCode(userInformationBean.getCountryCode());
        instance.setCurrentMobileNumber(userInformationBean.getMobileNumber());
        instance.setPassKey(userInformationBean.getStrPasskey());
        instance.setTokenId(userInformationBean.getStrToken());
    }

    @Override
    public void error(final String message) {
        // Posts to the UI thread so the toast is shown there, whichever thread the network call
        // reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ActivateAccountScreen.this, message);
            }
        });

    }

    @Override
    protected void onDestroy() {
        dismissDialogs();
        super.onDestroy();
    }


    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The intent is the system consent prompt, and the SMS text the user picks comes
                // back in onActivityResult under REQ_USER_CONSENT.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onPushOtp(String otp) {
                SharedPreferenceWriter preferenceWriter = SharedPreferenceWriter.getInstance(ActivateAccountScreen.this);
                // Stored under "otp", the key that ActivationAccountScreen reads on create to
                // prefill its code field.
                preferenceWriter.writeStringValue("otp", otp);
            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_USER_CONSENT) {
            // A declined prompt or missing data leaves any stored code untouched.
            if ((resultCode == RESULT_OK) && (data != null)) {
                //That gives all message to us.
                // We need to get the code from inside with regex
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                getOtpFromMessage(message);
            }
        }
    }

    private void getOtpFromMessage(String message) {
        // Takes the first four consecutive digits anywhere in the text, so "Code 482913 sent"
        // gives "4829"; if no four digits are found, nothing is written.
        Pattern otpPattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = otpPattern.matcher(message);
        if (matcher.find()) {
            SharedPreferenceWriter preferenceWriter = SharedPreferenceWriter.getInstance(this);
            preferenceWriter.writeStringValue("otp", matcher.group(0));
        }
    }


    private void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient( /*context=*/ this);
        client.startSmsUserConsent( /* senderPhoneNumber=*/null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Both outcomes are only logged, and the screen carries on the same way
                        // either way.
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
