package com.peldelix.beans;

/**
 * Forgotten-password request: the e-mail or the mobile number (country code included), and the tab
 * the user chose.
 */
public class ForgotPassworBean {
    private String email;
    private String mobileNumber;
    private String tab;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
