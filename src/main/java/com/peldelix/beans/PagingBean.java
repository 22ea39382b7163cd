/*
 * Holds a paging request's row count and start index as Strings, unparsed and null until set; the
 * class does no numeric checks on either value.
 */
package com.peldelix.beans;

public class PagingBean {
    private String NumRows;
    private String StartIndex;

    public String getNumRows() {
        return NumRows;
    }

    public void setNumRows(String numRows) {
        NumRows = numRows;
    }

    public String getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(String startIndex) {
        StartIndex = startIndex;
    }
}
