package com.peldelix.callbacks;

/**
 * Result of UpdateLanguageCall at start-up. There is no error method: every outcome answers here,
 * so the splash screen always moves on.
 */
public interface SplashCallback {
    void splashResultCallBack();
}
