package com.peldelix.network;

import com.peldelix.beans.MyTransactionsBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.BankTransferCallback;

import java.io.IOException;

/**
 * Asks to pay a subscription by bank transfer to the chosen account (SOAP method
 * BankTransferInitiatePayment). Result 1 comes with the pending transaction (intTransactionId,
 * Invoice): Description and the invoice go to BankInitiateBankBransferCallback. The callback has
 * no error method, so a refusal or a failed request goes there too, with its text and no invoice.
 */
public class BankTransferInitiatePaymentCall extends Thread {

    private final SessionBean session;
    private final String subscriptionId;
    private final String bankAccountId;
    private final BankTransferCallback callback;

    public BankTransferInitiatePaymentCall(SessionBean session, String subscriptionId,
            String bankAccountId, BankTransferCallback callback) {
        this.session = session;
        this.subscriptionId = subscriptionId;
        this.bankAccountId = bankAccountId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("BankTransferInitiatePayment",
                    "strToken", session.getTokenId(), "strPassKey", session.getPasskey(),
                    "intUserSubscriptionId", subscriptionId, "intBankAccountId", bankAccountId);
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            }
            callback.BankInitiateBankBransferCallback(ClientConnection.getDescription(json),
                    result == 1 ? ClientConnection.toBean(json, MyTransactionsBean.class).getInvoice()
                            : "");
        } catch (Exception e) {
            callback.BankInitiateBankBransferCallback(ClientConnection.describe(e), "");
        }
    }
}
