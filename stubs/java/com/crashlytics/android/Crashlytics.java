/*
 * STAND-IN for com.crashlytics.android.Crashlytics (Crashlytics, which no registry serves). Only
 * what PeldelixApplication calls. logException writes the exception to the log when Fabric has
 * started with a kit whose core is not disabled; nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

/**
 * Crash-reporting kit.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private final CrashlyticsCore core;

    public Crashlytics() {
        this(new CrashlyticsCore.Builder().build());
    }

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    /**
     * Records a caught or fatal exception.
     */
    public static void logException(Throwable throwable) {
        Crashlytics kit = Fabric.getCrashlytics();
        if (kit == null) {
            Log.w(TAG, "Crashlytics is not started; exception not recorded", throwable);
        } else if (!kit.core.isDisabled()) {
            Log.e(TAG, "Recorded exception", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
