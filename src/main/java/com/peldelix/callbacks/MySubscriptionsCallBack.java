package com.peldelix.callbacks;

import com.peldelix.beans.MySubscriptionsBean;

import java.util.ArrayList;

/**
 * Result of MySubscriptionsCall: the user's subscriptions.
 */
public interface MySubscriptionsCallBack {
    void MySubscriptionsCallback(ArrayList<MySubscriptionsBean> beanList);

    void error(String message);
}
