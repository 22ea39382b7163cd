package com.peldelix.callbacks;

import com.peldelix.beans.MyFavoritesBean;

import java.util.ArrayList;

/**
 * Result of MyFavoritesCall: the user's favourite records.
 */
public interface MyFavoritesCallBack {
    void MyFavoritesCallback(ArrayList<MyFavoritesBean> beanList);

    void error(String message);
}
