package com.peldelix.callbacks;

import com.peldelix.beans.LeftMenuCategoriesBean;

import java.util.ArrayList;

/**
 * Results of the calls the main screen starts: counts, left menu, sharing text, the manage-
 * subscription popup and log-out.
 */
public interface SubscriptionActivitycallback {
    /** Delivered on the main thread. */
    void loadProjectCount(String count);

    void onLeftMenuCategoriesCallBack(ArrayList<LeftMenuCategoriesBean> list);

    void getNotificationCount(String count);

    void getLatestAddedCount(String count);

    void getSharingTextCallback(String sharingText);

    void getManageSusbcriptionPopupCallback(String popupData);

    void IsManageSusbcriptionPoupWillShow(boolean isManageSusbcriptionPoupWillShow);

    void logOutCallBack();

    void invalidUserToken(String description);
}
