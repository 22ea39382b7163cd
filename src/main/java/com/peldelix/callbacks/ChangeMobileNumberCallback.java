package com.peldelix.callbacks;

/**
 * Result of ChangeMobileNumberCall. There is no error method: every outcome answers here.
 */
public interface ChangeMobileNumberCallback {
    void ChangeMobileNumber(String desc);
}
