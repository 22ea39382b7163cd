package com.peldelix.callbacks;

import com.peldelix.beans.ArchiveDetailBean;
import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;

import java.util.ArrayList;

/**
 * Results of ArchiveSearchCall and of the look-up lists of the archive search form.
 */
public interface ArchiveSearchCallback {
    /** One page of found records; the first row carries the search count. */
    void onSearchOk(ArrayList<ArchiveDetailBean> list);

    void onCountryCallBack(ArrayList<GetSubscriptionCountryBean> list);

    void onCategoryCallBack(ArrayList<GetSubscriptionCategoryBean> list);

    void onKeywordCallback(ArrayList<String> list);

    void getAdvertiserCallBack(ArrayList<GetAdvertiserBean> list);

    void getCityCallBack(ArrayList<GetCityBean> list);

    void onError(String message);

    void trialPeriodOver(String description);

    void NoDataFound(String description);
}
