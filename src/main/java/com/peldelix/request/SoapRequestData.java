package com.peldelix.request;

import org.simpleframework.xml.Element;

/**
 * The parameters of a language method. Token and session id go out encrypted with CryptLib, the
 * language id Base64 encoded; a parameter left null is not sent.
 */
public class SoapRequestData {

    @Element(name = "strToken", required = false)
    private String strToken;

    @Element(name = "strSessionId", required = false)
    private String strSessionId;

    @Element(name = "intLanguageId", required = false)
    private String intLanguageId;

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }

    public String getIntLanguageId() {
        return intLanguageId;
    }

    public void setIntLanguageId(String intLanguageId) {
        this.intLanguageId = intLanguageId;
    }
}
