package com.peldelix.callbacks;

import com.peldelix.beans.SubscriptionDetailBean;

import java.util.ArrayList;

/**
 * Result of GetUserSubscriptionDetailCall: the subscription about to be paid.
 */
public interface PaymentActivityCallBack {
    void onUserSubscriptionDetail(ArrayList<SubscriptionDetailBean> list);

    void error(String message);

    void invalidUserToken(String description);
}
