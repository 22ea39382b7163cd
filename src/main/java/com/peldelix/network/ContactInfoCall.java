package com.peldelix.network;

import com.peldelix.beans.ContactUsBean;
import com.peldelix.callbacks.ContactInfoCallBack;

import java.util.ArrayList;

/**
 * Loads the contact details of the contact screen (SOAP method GetContactInfo). They go to
 * ContactUsCallback; no details, a status answer or a failed request go to error.
 */
public class ContactInfoCall extends Thread {

    private final ContactInfoCallBack callback;

    public ContactInfoCall(ContactInfoCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = ClientConnection.getInstance().call("GetContactInfo");
            ArrayList<ContactUsBean> list = ClientConnection.getResult(json) == null
                    ? ClientConnection.toList(json, ContactUsBean.class)
                    : new ArrayList<ContactUsBean>();
            if (list.isEmpty()) {
                callback.error(ClientConnection.getDescription(json));
            } else {
                callback.ContactUsCallback(list);
            }
        } catch (Exception e) {
            callback.error(ClientConnection.describe(e));
        }
    }
}
