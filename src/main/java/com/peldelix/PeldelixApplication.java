/*
 * Sets up process-wide services once per app start, before any activity runs: the network client,
 * Branch, Facebook app events, Firebase Analytics with a startup event, and Crashlytics through
 * Fabric. Only when Fabric reports success is a default uncaught-exception handler installed. That
 * handler logs the throwable to Crashlytics, relaunches SubscriptionActivity in a fresh task with
 * a "crash" extra, hands the throwable to the handler that was there before, and ends the process.
 * The ACRA annotation sets crash reporting to toast mode with the crash_text message.
 */
package com.peldelix;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldelix.network.ClientConnection;
import com.peldelix.util.ReferenceWrapper;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.InitializationCallback;

import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "",
        mailTo = "crashreports@mail.example", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_text)
public class PeldelixApplication extends Application
{

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        ClientConnection.init(this);
        // Branch in test mode
        Branch.enableTestMode();
        Branch.getAutoInstance(this);
        // Facebook SDK setup
        AppEventsLogger.activateApp(this);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Application");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "App");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "App");
        // The analytics user id is the account id that sign-up or login stored, not the mobile
        // number; unset until one is stored.
        int userId = ReferenceWrapper.getInstance(this).getCurrentUserId();
        // A stored id of 42 becomes "42", while 0 or a negative value passes null and leaves the
        // analytics user unset.
        mFirebaseAnalytics.setUserId(userId > 0 ? String.valueOf(userId) : null);
        // One SELECT_CONTENT event is logged each time the process starts, with item id
        // "Application".
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build();

        CrashlyticsCore core = new CrashlyticsCore.Builder().build();
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics.Builder().core(core).build())
                .initializationCallback(new InitializationCallback<Fabric>() {
                    @Override
                    public void success(Fabric fabric) {
                        // The old default handler is captured before it is replaced, so the new
                        // handler can still pass crashes on to it.
                        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

                        // setup handler for uncaught exception
                        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                            @Override
                            public void uncaughtException(Thread t, Throwable e) {
                                handleUncaughtException(t, e);
                            }
                        });
                    }

                    @Override
                    public void failure(Exception e) {
                        // On failure Fabric is set up again with a default Crashlytics kit, and no
                        // custom crash handler is installed.
                        Fabric.with(PeldelixApplication.this, new Crashlytics());
                    }
                }).build());
    }

    /**
     * This field is only assigned in the Fabric success callback, the same place that installs
     * handleUncaughtException.
     */
    private Thread.UncaughtExceptionHandler mDefaultUEH;

    private void handleUncaughtException(Thread thread, Throwable e) {
        Crashlytics.logException(e);

        Intent intent = new Intent(getApplicationContext(), SubscriptionActivity.class);
        intent.putExtra("crash", true);
        // NEW_TASK is required when starting from the application context, and CLEAR_TASK with
        // CLEAR_TOP drops the existing back stack so the relaunch starts clean.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // pass the exception on to the previous default handler
        mDefaultUEH.uncaughtException(thread, e);
        // Exit status 2 ends the process if the previous handler returns.
        System.exit(2);
    }


}
