package com.peldelix.callbacks;

import com.peldelix.beans.PaymentBean;

import java.util.ArrayList;

/**
 * Results of GetAllPaymentMethods: the payment methods offered for a subscription.
 */
public interface AllPaymentMethodsCallback {
    void AllPaymentMethodsCallback(ArrayList<PaymentBean> beanList);

    void error(String message);
}
