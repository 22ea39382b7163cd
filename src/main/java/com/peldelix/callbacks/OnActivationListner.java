package com.peldelix.callbacks;

import com.peldelix.beans.ActivateAccountBean;

/**
 * Result of ActivateAccountCall (the SMS activation code).
 */
public interface OnActivationListner {
    /** The outcome is in bean.getResult(). */
    void onActivationListener(ActivateAccountBean bean);

    void error(String message);
}
