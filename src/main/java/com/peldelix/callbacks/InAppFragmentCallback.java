package com.peldelix.callbacks;

import com.peldelix.beans.InappProdcutsBean;

import java.util.ArrayList;

/**
 * Results of GetInAppProductsCall and SaveManagedInAppPurchaseTransactionCall. The save results
 * are those of the weekly save, so the two save calls share their logic.
 */
public interface InAppFragmentCallback extends WeeklySubscriptionCallback {
    void InappProductCallBack(ArrayList<InappProdcutsBean> beanList);

    void saveInAppToServerSuccess(String message);

    void saveInAppToServerFailure(String message);
}
