/*
 * Sends the whole profile in one request on a background thread, passing each bean field as a
 * named parameter. The answer is not parsed here, so the callback reads success or refusal from
 * the JSON itself.
 */
package com.peldelix.network;

import com.peldelix.beans.EditProfileBean;
import com.peldelix.callbacks.EditProfileCallBack;

/**
 * Saves the user's profile (SOAP method EditProfile). The answer, a status object, goes to
 * EditProfileCallback as its JSON text; a failed request goes to error.
 */
public class EditProfileCall extends Thread {

    private final EditProfileBean bean;
    private final EditProfileCallBack callback;

    public EditProfileCall(EditProfileBean bean, EditProfileCallBack callback) {
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The passkey parameter takes the bean's session id. A refusal still arrives here as
            // text, not at error.
            callback.EditProfileCallback(ClientConnection.getInstance().call("EditProfile",
                    "strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                    "strFirstName", bean.getStrFirstName(), "strLastName", bean.getStrLastName(),
                    "strEmail", bean.getStrEmail(), "strCompanyName", bean.getStrCompanyName(),
                    "strJobTitle", bean.getStrJobTitle(), "strGender", bean.getStrGender(),
                    "strCountryId", bean.getStrCountryId(), "strCityId", bean.getStrCityId(),
                    "strNationality", bean.getStrNationality(),
                    "strImageBinary", bean.getStrImageBinary()));
        } catch (Exception e) {
            // Reached on a failed request, and also when EditProfileCallback itself throws.
            callback.error(ClientConnection.describe(e));
        }
    }
}
