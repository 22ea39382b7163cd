package com.peldelix.beans;

/**
 * One of the user's search keywords.
 */
public class ManageKeywordbean {
    private String keywordName;

    public String getKeywordName() {
        return keywordName;
    }
}
