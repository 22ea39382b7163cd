/*
 * STAND-IN for io.fabric.sdk.android.InitializationCallback (Fabric, which no registry serves).
 * Only what PeldelixApplication calls.
 */
package io.fabric.sdk.android;

/**
 * Told how the start of Fabric went.
 */
public interface InitializationCallback<T> {
    void success(T fabric);

    void failure(Exception e);
}
