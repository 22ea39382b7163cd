/*
 * STAND-IN for com.crashlytics.android.core.CrashlyticsCore (Crashlytics, which no registry
 * serves). Only what PeldelixApplication calls: its Builder with disabled(..).
 */
package com.crashlytics.android.core;

/**
 * Core settings of the crash-reporting kit.
 */
public class CrashlyticsCore {

    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * @return true when reporting is switched off
     */
    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
