package com.peldelix.callbacks;

import com.peldelix.beans.PaymentURLBean;

/**
 * Results of InitiatePaymentCall (the payment page URL) and CashChequeCall (a cash or cheque
 * transaction id in Result).
 */
public interface CashPaymentCallback {
    void error(String description);

    void getPaymentURL(PaymentURLBean bean);

    void cashChequeCallback(String Result, String Description);
}
