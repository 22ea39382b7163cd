/*
 * Plain holder for one left-menu category: id, name, logo, and a subscription marker, each read
 * and written through its accessor pair.
 */
package com.peldelix.beans;

public class LeftMenuCategoriesBean {
    /**
     * IsSubscribed is an int rather than a boolean and defaults to 0 when never set.
     */
    private int IsSubscribed;
    private int intCategoryId;
    private String strCategoryLogo;
    private String strCategoryName;

    public String getStrCategoryName() {
        return this.strCategoryName;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }

    public String getStrCategoryLogo() {
        return this.strCategoryLogo;
    }

    public void setStrCategoryLogo(String strCategoryLogo) {
        this.strCategoryLogo = strCategoryLogo;
    }

    public int getIntCategoryId() {
        return this.intCategoryId;
    }

    public void setIntCategoryId(int intCategoryId) {
        this.intCategoryId = intCategoryId;
    }

    public int getIsSubscribed() {
        return this.IsSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.IsSubscribed = isSubscribed;
    }
}
