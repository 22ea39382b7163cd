/*
 * Accumulates chosen country ids, category ids and subscription periods in three lists. The lists
 * start empty and are never replaced, so each getter returns a non-null live list, and changes
 * made through it write through to the bean. The three lists are independent: duplicates are kept
 * and nothing aligns their indexes.
 */
package com.peldelix.beans;

import java.util.ArrayList;

public class SelectedSubscriptionBean
{


    private ArrayList<String> countryList = new ArrayList<String>();
    private ArrayList<String> categoryList = new ArrayList<String>();
    private ArrayList<Integer> subscriptionPeriodList = new ArrayList<Integer>();

    public void addCountry(String countryId)
    {
        countryList.add(countryId);
    }
    public void addCategory(String categoryId)
    {
        categoryList.add(categoryId);
    }
    public void addSubscriptionPeriod(int Period)
    {
        subscriptionPeriodList.add(Period);
    }

    public ArrayList<String> getCountryList() {
        return  countryList;
    }
    public ArrayList<String> getCategoryList() {
        return categoryList;
    }
    public ArrayList<Integer> getSubscriptionPeriodList() {
        return subscriptionPeriodList;
    }




}
