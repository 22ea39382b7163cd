package com.peldelix.callbacks;

import com.peldelix.beans.ContactUsBean;

import java.util.ArrayList;

/**
 * Results of ContactInfoCall (the contact details) and AddUserSuggestionCall.
 */
public interface ContactInfoCallBack {
    void ContactUsCallback(ArrayList<ContactUsBean> beanList);

    void sendSuggestionCallback(String description);

    void error(String message);

    void invalidUserToken(String description);
}
