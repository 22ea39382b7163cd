package com.peldelix.network;

import android.os.Handler;
import android.os.Looper;

import com.peldelix.beans.PaymentBean;
import com.peldelix.beans.PaymentURLBean;
import com.peldelix.callbacks.CashPaymentCallback;

/**
 * Starts a payment through the payment page (SOAP method InitiatePayment): the server records a
 * pending payment and answers its id and the page's URL. The screen opens the page straight from
 * getPaymentURL, so that one is delivered on the main thread; a status answer or a failed request
 * goes to error.
 */
public class InitiatePaymentCall extends Thread {

    private final PaymentBean bean;
    private final CashPaymentCallback callback;

    public InitiatePaymentCall(PaymentBean bean, CashPaymentCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("InitiatePayment",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "intUserSubscriptionId", bean.getStrUserSubscriptionId(),
                    "intPaymentMethodId", String.valueOf(bean.getIntPaymentMethodId()),
                    "decAmount", bean.getStrAmount(), "strCurrency", bean.getStrCurrency());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
                return;
            }
            final PaymentURLBean page = ClientConnection.toBean(json, PaymentURLBean.class);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.getPaymentURL(page);
                }
            });
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
