package com.peldelix.network;

import com.peldelix.R;
import com.peldelix.beans.ForgotPassworBean;
import com.peldelix.callbacks.ForgotPasswordCallback;

/**
 * Asks for the forgotten password by SMS or e-mail, as the bean's tab says (SOAP method
 * ForgotPassword). The outcome goes to apiResult as the string resource to show; a failed request
 * goes to error.
 */
public class ForgotPasswordCall extends Thread {

    /** Result of an account that is blocked. */
    public static final int BLOCKED = -3;

    private final ForgotPassworBean bean;
    private final ForgotPasswordCallback callback;

    public ForgotPasswordCall(ForgotPassworBean bean, ForgotPasswordCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("ForgotPassword",
                    "strEmail", bean.getEmail(), "strMobileNumber", bean.getMobileNumber(),
                    "strTab", bean.getTab());
            Integer status = ClientConnection.getResult(json);
            int result = status == null ? ClientConnection.INTERNAL_ERROR : status;
            if (result == 1) {
                callback.apiResult(R.string.passwordSent);
            } else if (result == -1) {
                callback.apiResult(R.string.accountNotPresent);
            } else if (result == BLOCKED) {
                callback.apiResult(R.string.blocked);
            } else {
                callback.apiResult(R.string.somethingWentWrong);
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
