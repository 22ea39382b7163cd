package com.peldelix.callbacks;

import com.peldelix.beans.GetCountryBean;

import java.util.ArrayList;

/**
 * Result of GetCountriesForAddCall: the countries offered when adding a city or an advertiser.
 */
public interface GetCountriesAddCityAdvertiserCallback {
    void getCountryCallBack(ArrayList<GetCountryBean> beanList);

    void error(String message);
}
