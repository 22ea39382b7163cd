package com.peldelix.network;

/**
 * One project of the "plus" tab, as GetProjects sends it; ProjectAdapter reads the fields.
 */
public class ProjectList {

    public String Title;
    public String Category;
    public String Type;
    public String City;
    public String OrderNo;
    /** The status label and its colour ("#RRGGBB"). */
    public String Status;
    public String StatusColor;
    /** e.g. "12 days left". */
    public String DaysRemain;
    public String DefaultImage;
    /** The project page's URL, to which the user id is appended. */
    public String Redirect;
}
