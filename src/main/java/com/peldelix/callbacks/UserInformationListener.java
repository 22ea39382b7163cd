package com.peldelix.callbacks;

import com.peldelix.beans.UserInformationBean;

/**
 * Result of GetUserInformationCall: the new account's details before activation.
 */
public interface UserInformationListener {
    void onUserInformationListener(UserInformationBean bean);

    void error(String message);
}
