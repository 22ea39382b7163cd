package com.peldelix.callbacks;

import com.peldelix.beans.MyProfileBean;

/**
 * Result of MyProfileCall. There is no error method, so a failed call still answers here, with a
 * bean its caller can bear.
 */
public interface MyProfileCallBack {
    void getMyProfile(MyProfileBean bean);
}
