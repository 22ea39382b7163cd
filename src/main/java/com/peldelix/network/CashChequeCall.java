package com.peldelix.network;

import com.peldelix.beans.PaymentBean;
import com.peldelix.callbacks.CashPaymentCallback;

import java.io.IOException;

/**
 * Asks to pay a subscription in cash or by cheque at the given address (SOAP method
 * CashChequePayment). Result is the new request's transaction id (1 or more) or a refusal; both go
 * with Description to cashChequeCallback. The screen's error method does nothing, so a failed
 * request goes there too, as Result -99 and its text.
 */
public class CashChequeCall extends Thread {

    private final PaymentBean bean;
    private final CashPaymentCallback callback;

    public CashChequeCall(PaymentBean bean, CashPaymentCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("CashChequePayment",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "intUserSubscriptionId", bean.getStrUserSubscriptionId(),
                    "strLocation", bean.getStrLocation(), "strLatitude", bean.getStrLatitude(),
                    "strLongitude", bean.getStrLongitude());
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            }
            callback.cashChequeCallback(String.valueOf(result),
                    ClientConnection.getDescription(json));
        } catch (Exception e) {
            callback.cashChequeCallback(String.valueOf(ClientConnection.INTERNAL_ERROR),
                    ClientConnection.describe(e));
        }
    }
}
