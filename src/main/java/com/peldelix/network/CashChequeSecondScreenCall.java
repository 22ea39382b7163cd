package com.peldelix.network;

import com.peldelix.beans.CashChequeCallBean;
import com.peldelix.callbacks.CashChequePaymentCallback;

import java.io.IOException;

/**
 * Gives a cash or cheque request its mode ("1" cash, "2" cheque) and message (SOAP method
 * CashChequePaymentMode). Result 420 comes with the invoice to share in Description; every answer,
 * and a failed request as Result -99, goes to cashChequeCallback.
 */
public class CashChequeSecondScreenCall extends Thread {

    private final CashChequeCallBean bean;
    private final CashChequePaymentCallback callback;

    public CashChequeSecondScreenCall(CashChequeCallBean bean,
            CashChequePaymentCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("CashChequePaymentMode",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "intTransactionId", bean.getStrTransactionCashId(),
                    "strMessage", bean.getStrMessage(), "intPaymentMode", bean.getIntPaymentMode());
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
