/*
 * Has four text fields and getters only; with no setters, each getter returns null until the
 * fields are filled by other means.
 */
package com.peldelix.beans;

/**
 * The company's contact details.
 */
public class ContactUsBean {
    private String strMobile;
    private String strFax;
    private String strEmail;
    private String strAddress;

    public String getStrMobile() {
        return strMobile;
    }

    public String getStrFax() {
        return strFax;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public String getStrAddress() {
        return strAddress;
    }
}
