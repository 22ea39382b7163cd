/*
 * Keeps the two activation inputs behind plain getters and setters, and reads back an int result
 * that no method here sets.
 */
package com.peldelix.beans;

/**
 * Activation request (user id and SMS code) and its Result.
 */
public class ActivateAccountBean {
    private String userId;
    private String activationCode;
    /**
     * Capitalised and without a setter, so it reads the int default 0 unless filled by other
     * means.
     */
    private int Result;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public int getResult() {
        return Result;
    }
}
