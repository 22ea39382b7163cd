/*
 * Receives the upload screens' results. Seven pick lists each arrive through their own method.
 * Saving a record then answers through uploadRecordCallback, errorUploadRecord or onError.
 */
package com.peldelix.callbacks;

import com.peldelix.beans.GetSubscriptionCountryBean;

import java.util.ArrayList;

/**
 * Results of the record upload screens: the pick lists of UploadToServerGetCall (every list as
 * id/name rows) and the save.
 */
public interface UploadToServerCallback {
    void onManageSubscriptionCallback(ArrayList<GetSubscriptionCountryBean> countryList);

    void onManageSubscriptionCityCallback(ArrayList<GetSubscriptionCountryBean> cityList);

    void onCategoryCallback(ArrayList<GetSubscriptionCountryBean> categoryList);

    void onCategoryBottomCallback(ArrayList<GetSubscriptionCountryBean> categoryBottomList);

    void GetSectorCallback(ArrayList<GetSubscriptionCountryBean> sectorList);

    void GetSubSectorCallback(ArrayList<GetSubscriptionCountryBean> subSectorList);

    void GetAdvertiserCallback(ArrayList<GetSubscriptionCountryBean> advertiserList);

    /**
     * Gets the saved record's id together with the server's text.
     */
    void uploadRecordCallback(String recordId, String description);

    /**
     * Carries a failure code with its text, while onError carries only a message.
     */
    void errorUploadRecord(String errorCode, String description);

    void onError(String message);
}
