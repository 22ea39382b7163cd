package com.peldelix.callbacks;

import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.GetSubscriptionPeriodBean;

import java.util.ArrayList;

/**
 * Results of the subscription screens' calls: GetSubscriptionList, ShowInAppLineCall and
 * SetSubscriptionDetailCall.
 */
public interface GetSubscriptionCallback {
    void subscriptionCountryList(ArrayList<GetSubscriptionCountryBean> countryList,
            ArrayList<GetSubscriptionPeriodBean> periodList);

    /** @param subscriptionId the new subscription's id, or 0 or less when it was not made */
    void onsetSubscriptionResponse(int subscriptionId);

    /** "0" hides the matching in-app line. */
    void isShowInappLine(String inAppWeekly, String inappPrivateWeekly);

    void error(String message);
}
