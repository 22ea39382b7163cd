/*
 * STAND-IN for io.fabric.sdk.android.Fabric (Fabric, which no registry serves). Only what
 * PeldelixApplication calls: it keeps the started kits for Crashlytics.logException and reports
 * the start to the initialization callback.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Holds the started crash-reporting kits of the app.
 */
public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Crashlytics[] kits;
    private final InitializationCallback<Fabric> initializationCallback;

    private Fabric(Context context, Crashlytics[] kits, InitializationCallback<Fabric> initializationCallback) {
        this.context = context;
        this.kits = kits;
        this.initializationCallback = initializationCallback;
    }

    /**
     * Starts Fabric with the kits; the first start wins. The callback hears of the start.
     */
    public static Fabric with(Fabric fabric) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = fabric;
            }
        }
        if (fabric.initializationCallback != null) {
            fabric.initializationCallback.success(singleton);
        }
        return singleton;
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        return with(new Builder(context).kits(kits).build());
    }

    /**
     * @return the started Crashlytics kit, or null when Fabric has not started with one
     */
    public static Crashlytics getCrashlytics() {
        Fabric fabric = singleton;
        if (fabric != null && fabric.kits != null) {
            for (Crashlytics kit : fabric.kits) {
                if (kit != null) {
                    return kit;
                }
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;
        private Crashlytics[] kits;
        private InitializationCallback<Fabric> initializationCallback;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder kits(Crashlytics... kits) {
            this.kits = kits;
            return this;
        }

        public Builder initializationCallback(InitializationCallback<Fabric> initializationCallback) {
            this.initializationCallback = initializationCallback;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits, initializationCallback);
        }
    }
}
