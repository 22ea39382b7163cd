package com.peldelix.network;

import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.callbacks.GetSubscriptionCategoriesCallback;

/**
 * Loads the categories, with their monthly prices, of the chosen countries (SOAP method
 * GetSubscriptionCategoriesList). The list goes to subscriptionCategoryList; a status answer or a
 * failed request goes to error.
 */
public class GetSubscriptionCategoriesList extends Thread {

    private final GetSubscriptionCountryBean bean;
    private final GetSubscriptionCategoriesCallback callback;

    public GetSubscriptionCategoriesList(GetSubscriptionCountryBean bean,
            GetSubscriptionCategoriesCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetSubscriptionCategoriesList",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrPassKey(),
                    "strCountryId", bean.getCountryIdForGettingCategories());
            if (ClientConnection.getResult(json) != null) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.subscriptionCategoryList(
                        ClientConnection.toList(json, GetSubscriptionCategoryBean.class));
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
