/*
 * Describes one subscription line: country and category names, a month count, a price, a total
 * price and an active flag. The prices are Strings stored as given, and the bean neither computes
 * nor checks the total from the price and month count.
 */
package com.peldelix.beans;

public class SubscriptionDetailBean
{
    private String IadsActive;

    public String getIadsActive() {
        return IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        IadsActive = iadsActive;
    }

    public String getStrCountryNameEn() {
        return strCountryNameEn;
    }

    public void setStrCountryNameEn(String strCountryNameEn) {
        this.strCountryNameEn = strCountryNameEn;
    }

    public String getStrCategoryNameEn() {
        return strCategoryNameEn;
    }

    public void setStrCategoryNameEn(String strCategoryNameEn) {
        this.strCategoryNameEn = strCategoryNameEn;
    }

    public int getIntSubscriptionMonth() {
        return intSubscriptionMonth;
    }

    public void setIntSubscriptionMonth(int intSubscriptionMonth) {
        this.intSubscriptionMonth = intSubscriptionMonth;
    }

    public String getDecPrice() {
        return decPrice;
    }

    public void setDecPrice(String decPrice) {
        this.decPrice = decPrice;
    }

    public String getDecTotalPrice() {
        return decTotalPrice;
    }

    public void setDecTotalPrice(String decTotalPrice) {
        this.decTotalPrice = decTotalPrice;
    }

    /**
     * The fields are declared after the accessors that use them, which Java allows; declaration
     * order has no effect here.
     */
    private String strCountryNameEn;
    private String strCategoryNameEn;
    /**
     * The month count is an int that reads 0 until set.
     */
    private int intSubscriptionMonth;
    private String decPrice;
    private String decTotalPrice;

}
