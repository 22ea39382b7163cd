/*
 * Each filter list, keyword step, language step and save reports through its own method. Failures
 * are split the same way across several separate methods, so an implementer handles each kind of
 * failure on its own.
 */
package com.peldelix.callbacks;

import com.peldelix.beans.ManageKeywordbean;
import com.peldelix.beans.ManageSubscriptionBean;

import java.util.ArrayList;

/**
 * Results of the manage-subscription screen's calls: its filter lists, keywords, languages and
 * document fees, and the saves.
 */
public interface ManageSubscriptionCallback {
    /**
     * Each inner list is one group of rows; the boolean is passed along for the implementer to act
     * on.
     */
    void onManageSubscriptionCallback(ArrayList<ArrayList<ManageSubscriptionBean>> expandableList,
            boolean isWantToExpand);

    void onManageCityCallback(ArrayList<ManageSubscriptionBean> list);

    void onManageCountryCallback(ArrayList<ManageSubscriptionBean> list);

    void onManageCategory(ArrayList<ManageSubscriptionBean> list);

    void onManageSector(ArrayList<ManageSubscriptionBean> list);

    void onManageSubSector(ArrayList<ManageSubscriptionBean> list);

    void onManageAdvertiser(ArrayList<ManageSubscriptionBean> list);

    /**
     * The fees arrive as two strings, a start and an end, with no numeric type, so any parsing is
     * left to the implementer.
     */
    void onManageDocumentFees(String startfees, String endfees);

    void onManageUpdate(int result, String desc);

    void onManageKeyword(ArrayList<ManageKeywordbean> list);

    void onManageKeywordNoDataFound();

    void onManageKeywordError(String error, String description);

    void onInsertKeyword();

    void onGetUserLanguage();

    void onUpdateUserLanguage();

    void onDoucmentFeeError(String error);

    /** @param message the status JSON text; Result "-90" hides the list */
    void onError(String message);

    void onManageUpdateError(String message);

    void invalidUserToken(String description);
}
