package com.peldelix.callbacks;

import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.NationalityBean;

import java.util.ArrayList;

/**
 * Results of the edit-profile screen's calls: the pick lists and the save, whose answer comes as
 * the raw JSON text.
 */
public interface EditProfileCallBack {
    void getCountryCallBack(ArrayList<GetCountryBean> beanList);

    void getCityCallBack(ArrayList<GetCityBean> beanList);

    void getNationalityCallBack(ArrayList<NationalityBean> beanList);

    /** The JSON status object of the save, as text. */
    void EditProfileCallback(String response);

    void error(String message);
}
