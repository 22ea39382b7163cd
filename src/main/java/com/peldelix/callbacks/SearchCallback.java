package com.peldelix.callbacks;

import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.MessagePreviewBean;

import java.util.ArrayList;

/**
 * Results of SearchCall and of the look-up lists of the search form.
 */
public interface SearchCallback {
    void onCountryCallBack(ArrayList<GetSubscriptionCountryBean> list);

    void onCategoryCallBack(ArrayList<GetSubscriptionCategoryBean> list);

    void onKeywordCallback(ArrayList<String> list);

    void getAdvertiserCallBack(ArrayList<GetAdvertiserBean> list);

    void getCityCallBack(ArrayList<GetCityBean> list);

    /** One page of found records; the first row carries the search count. */
    void onSearchOk(ArrayList<MessagePreviewBean> list);

    void NoDataFound(String description);

    void trialPeriodOver(String description);

    void onError(String message);
}
