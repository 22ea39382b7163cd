package com.peldelix.callbacks;

/**
 * Result of CashChequeSecondScreenCall: Result "420" means Description is text to share.
 */
public interface CashChequePaymentCallback {
    void cashChequeCallback(String Result, String Description);
}
