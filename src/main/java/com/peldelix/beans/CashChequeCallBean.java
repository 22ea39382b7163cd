/*
 * Holds five text fields with matching getters and setters; each getter returns exactly what its
 * setter last stored, or null if none was set.
 */
package com.peldelix.beans;

/**
 * Second step of a cash or cheque payment. intPaymentMode is text: "1" cash, "2" cheque.
 */
public class CashChequeCallBean {
    private String strToken;
    private String strSessionId;
    private String strTransactionCashId;
    private String strMessage;
    /**
     * A String, so the mode is passed as the text "1" or "2"; no check here rejects other values
     * such as "3" or an empty string.
     */
    private String intPaymentMode;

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

    public String getStrTransactionCashId() {
        return strTransactionCashId;
    }

    public void setStrTransactionCashId(String strTransactionCashId) {
        this.strTransactionCashId = strTransactionCashId;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getIntPaymentMode() {
        return intPaymentMode;
    }

    public void setIntPaymentMode(String intPaymentMode) {
        this.intPaymentMode = intPaymentMode;
    }
}
