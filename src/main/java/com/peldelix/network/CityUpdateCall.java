package com.peldelix.network;

import com.peldelix.beans.ManageCityUpdateBean;
import com.peldelix.callbacks.ManageSubscriptionCallback;

import java.io.IOException;

/**
 * Saves the switches of one popup of the manage-subscription screen: the bean names the SOAP method
 * (UpdateManageSubscriptionCountry, -City, -Category, -Sectors, -SubSectors, -Advertiser) and the
 * parameter that carries the "id:status;..." collection; a city list also sends its country as
 * intCountryId. -4 goes to invalidUserToken, every other status answer to onManageUpdate (1 saved,
 * -102 saved and the list must reload, -101 and -300 refused), a failed request to
 * onManageUpdateError.
 * UpdateAdvertiser, UpdateDocumentFeesCall and UpdateUserLanguagesCall save the same way: they
 * override request() (and answer()).
 */
public class CityUpdateCall extends Thread {

    private final ManageCityUpdateBean bean;
    protected final ManageSubscriptionCallback callback;

    public CityUpdateCall(ManageCityUpdateBean bean, ManageSubscriptionCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        return ClientConnection.getInstance().call(bean.getMethod(),
                "strToken", bean.getTokenId(), "strPassKey", bean.getPasskey(),
                bean.getCollectionKey(), bean.getCollection(), "intCountryId", bean.getId());
    }

    /** Hands a status answer other than -4 to the callback. */
    protected void answer(int result, String description) {
        callback.onManageUpdate(result, description);
    }

    @Override
    public void run() {
        try {
            String json = request();
            Integer result = ClientConnection.getResult(json);
            if (result == null) {
                throw new IOException("The server's answer has no Result");
            } else if (result == ClientConnection.INVALID_TOKEN) {
                callback.invalidUserToken(ClientConnection.getDescription(json));
            } else {
                answer(result, ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            callback.onManageUpdateError(ClientConnection.describe(e));
        }
    }
}
