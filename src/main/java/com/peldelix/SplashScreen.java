/*
 * Launch screen that waits for network-state permissions, then starts a push-token fetch, works
 * out a country code and starts a country-code lookup. When the lookup reports back through
 * onCountryCodeResponse, the screen waits 1.5 seconds. A remembered, logged-in user then gets a
 * language update call, which receives this activity as its callback, and splashResultCallBack
 * opens the subscription screen. Everyone else goes to the login screen with the country code
 * stored. A denied permission shows a toast and triggers a broader request from checkPermissions;
 * onStart also opens a Branch session for the launching intent.
 */
package com.peldelix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.CountryCodeDbResponse;
import com.peldelix.callbacks.SplashCallback;
import com.peldelix.database.CountryCode;
import com.peldelix.network.UpdateLanguageCall;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.util.ReferenceWrapper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Locale;

import org.json.JSONObject;

public class SplashScreen extends Activity implements CountryCodeDbResponse, SplashCallback {
    /**
     * Shared by both permission requests; onRequestPermissionsResult proceeds only on this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 555;

    String[] PERMISSIONS = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
    };

    /**
     * Returns false at the first permission not granted; an empty list, a null context or a null
     * array all yield true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // proceedToNextScreen runs at once when the permissions are already held; otherwise
        // onRequestPermissionsResult runs it after a grant.
        if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            proceedToNextScreen();
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri url = intent.getData();
    }

    private void proceedToNextScreen() {
        // The token fetch runs on its own thread and does not hold up the country lookup below.
        registerDeviceForGCM();

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Log.e("Mobile Language", Locale.getDefault().getDisplayLanguage());
        String countryCode;
        // Uses the network ISO code upper-cased, for example "sa" becomes "SA"; the "SA" fallback
        // applies only when no TelephonyManager is returned.
        if (null != tm) {
            countryCode = tm.getNetworkCountryIso().toUpperCase();
        } else {
            countryCode = "SA";
        }

        SharedPreferenceWriter.getInstance(this).writeStringValue("Language", Locale.getDefault().getDisplayLanguage());

        // The lookup reports back to onCountryCodeResponse, since this activity is passed as its
        // CountryCodeDbResponse.
        CountryCode cc = new CountryCode(this, this, countryCode);
        cc.start();
    }

    private void checkPermissions() {
        // Only on API 23 and up; the result comes back to onRequestPermissionsResult under the
        // same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.CALL_PHONE,
                    android.Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.LOCATION_HARDWARE,
                    Manifest.permission.WAKE_LOCK}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onCountryCodeResponse(final String currentCode) {
        // Posted to the UI thread so the no-argument Handler binds to the main looper; the delayed
        // work then runs 1500 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(getApplicationContext());
                        if (referenceWrapper.isLogedIn() && referenceWrapper.isRemembered()) {
                            // Defaults to "2". An English display name gives "1", and the listed
                            // Turkish names give "3"; the listed Arabic names keep "2".
                            String language = "2";
                            if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English")) {
                                language = "1";
                            } else if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("Arabic") || Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("عربى")) {
                                language = "2";
                            } else if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("Turkish") || Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("اللغة التركية") || Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("Türkçe")) {
                                language = "3";
                            }
                            referenceWrapper.setLangId(language);
                            SessionBean sessionBean = new SessionBean();
                            sessionBean.setTokenId(referenceWrapper.getTokenId());
                            sessionBean.setPasskey(referenceWrapper.getPasskey());
                            UpdateLanguageCall uNetworkCall = new UpdateLanguageCall(sessionBean, language, SplashScreen.this);
                            uNetworkCall.start();

                        } else {
                            Intent loginScreen = new Intent(SplashScreen.this, LoginScreen.class);
                            // The looked-up code is stored before leaving, for the login flow to
                            // read.
                            referenceWrapper.setCurrentCountryCode(currentCode);
                            startActivity(loginScreen);
                            finish();
                        }
                    }
                }, 1500);
            }
        });
    }

    private void registerDeviceForGCM() {
        // On a background thread, requests the Firebase instance-id token only when none is stored
        // yet, and saves it where SignupScreen's doSignUp reads it. Binding the listener to the
        // activity stops delivery once the activity stops.
        new Thread() {
            @Override
            public void run() {
                final SharedPreferenceWriter mPreference = SharedPreferenceWriter.getInstance(getApplicationContext());
                if (mPreference.getString("REGISTRATION_KEY").isEmpty()) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(SplashScreen.this,  new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String deviceToken = instanceIdResult.getToken();
                        mPreference.writeStringValue("REGISTRATION_KEY", deviceToken);
                    }
                });
                }
                super.run();
            }
        }.start();
    }

    @Override
    public void splashResultCallBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent subscriptionScreen = new Intent(SplashScreen.this, SubscriptionActivity.class);
                startActivity(subscriptionScreen);
                finish();

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                try {
                    // An exception here is printed and swallowed, and the screen stays open.
                    proceedToNextScreen();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Toast.makeText(SplashScreen.this, "Please accept permissions due to security purpose", Toast.LENGTH_SHORT).show();
            checkPermissions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the Branch session with the launching intent's data and this activity; the
        // referral params or the error are only logged.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("BRANCH SDK", referringParams.toString());

                } else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }
}
