package com.peldelix.network;

import com.peldelix.beans.PaymentBean;
import com.peldelix.callbacks.AllPaymentMethodsCallback;

/**
 * Loads the payment methods (SOAP method GetAllPaymentMethods): intPaymentMethodId 1 is in-app
 * purchase, 8 the bank accounts page, any other goes through InitiatePaymentCall. The list goes to
 * AllPaymentMethodsCallback, a status answer or a failed request to error.
 */
public class GetAllPaymentMethods extends Thread {

    private final PaymentBean bean;
    private final AllPaymentMethodsCallback callback;

    public GetAllPaymentMethods(PaymentBean bean, AllPaymentMethodsCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetAllPaymentMethods",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.AllPaymentMethodsCallback(ClientConnection.toList(json, PaymentBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
