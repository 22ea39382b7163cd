package com.peldelix.callbacks;

import com.peldelix.beans.GetSubscriptionCategoryBean;

import java.util.ArrayList;

/**
 * Result of GetSubscriptionCategoriesList: the categories (with prices) of one country.
 */
public interface GetSubscriptionCategoriesCallback {
    void subscriptionCategoryList(ArrayList<GetSubscriptionCategoryBean> categoryList);

    void error(String message);
}
