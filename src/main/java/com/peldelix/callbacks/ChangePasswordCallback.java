package com.peldelix.callbacks;

/**
 * Result of ChangePasswordCall. There is no error method: every outcome answers here.
 */
public interface ChangePasswordCallback {
    void ChangePassword(String desc);
}
