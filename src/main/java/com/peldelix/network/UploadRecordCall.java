/*
 * Sends a record's fields to the server on its own thread and routes the answer by its status.
 * run() calls request(), which builds the parameter array through fields() and passes it to
 * ClientConnection. The status read from the JSON answer picks one of the callback's three
 * methods. A subclass replaces only request(), so it reuses fields() and the same routing.
 */
package com.peldelix.network;

import com.peldelix.beans.UploadRecordBean;
import com.peldelix.callbacks.UploadToServerCallback;

import java.io.IOException;

/**
 * Uploads a new record (SOAP method UploadRecord). A status answer with Result > 0 (the record's
 * id) goes to uploadRecordCallback, any other to errorUploadRecord, a failed request to onError.
 * ManageRecordCall saves an edited record the same way: it overrides request().
 */
public class UploadRecordCall extends Thread {

    /**
     * Protected so that an overriding request() can read the record's values.
     */
    protected final UploadRecordBean bean;
    private final UploadToServerCallback callback;

    public UploadRecordCall(UploadRecordBean bean, UploadToServerCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }

    /** Sends the request and returns its JSON answer. */
    protected String request() throws IOException {
        // The record type is the one pair added after the fixed fields; a subclass can append its
        // own pairs the same way.
        return ClientConnection.getInstance().call("UploadRecord", fields("recordType",
                bean.getrecordType()));
    }

    /** The record's fields as request parameters, followed by the given name/value pairs. */
    protected final String[] fields(String... more) {
        // Entries alternate name and value, so the extra arguments must also come in pairs, or
        // each later name would be read as a value.
        String[] fields = {"strToken", bean.getStrToken(), "strPassKey", bean.getStrSessionId(),
                "strCountryId", bean.getStrCountryId(), "strCityId", bean.getStrCityId(),
                "strCategoryId", bean.getStrCategoryId(), "strSectorId", bean.getStrSectorId(),
                "strSubSectorId", bean.getStrSubSectorId(),
                "strAdvertiserId", bean.getStrAdvertiserId(),
                "strLanguageId", bean.getStrLanguageId(), "strRecordNo", bean.getStrRecordNo(),
                "strRecordTypeEn", bean.getStrRecordTypeEn(),
                "strRecordTypeAr", bean.getStrRecordTypeAr(),
                "strDocumentFees", bean.getStrDocumentFees(),
                "strDocumentLocationEn", bean.getStrDocumentLocationEn(),
                "strDocumentLocationAr", bean.getStrDocumentLocationAr(),
                "dtRecordOpeningDate", bean.getDtRecordOpeningDate(),
                "dtClosingDate", bean.getDtClosingDate(),
                "strDescriptionEn", bean.getStrDescriptionEn(),
                "strDescriptionAr", bean.getStrDescriptionAr(),
                "strShortDescriptionEn", bean.getStrShortDescriptionEn(),
                "strShortDescriptionAr", bean.getStrShortDescriptionAr(),
                "strTelephone", bean.getStrTelephone(), "strFax", bean.getStrFax(),
                "strEmail", bean.getStrEmail(), "strMobile", bean.getStrMobile(),
                "strSharingTextEn", bean.getStrSharingTextEn(),
                "strSharingTextAr", bean.getStrSharingTextAr(),
                "strOriginalImageData", bean.getStrOriginalImageData(),
                "IsCommentsOn", bean.getIsCommentsOn()};
        // The 29 fixed pairs make 58 entries; with request()'s one extra pair, the array holds 60,
        // and that pair sits at indexes 58 and 59.
        String[] all = new String[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

    @Override
    public void run() {
        try {
            String json = request();
            // A null result means the answer carried no status. Here that counts as a failure,
            // reported with an empty id and description.
            Integer result = ClientConnection.getResult(json);
            // Only a positive Result is treated as the new id; Result 0 goes to errorUploadRecord
            // with "0" and the description.
            if (result != null && result > 0) {
                callback.uploadRecordCallback(String.valueOf(result),
                        ClientConnection.getDescription(json));
            } else {
                callback.errorUploadRecord(result == null ? "" : String.valueOf(result),
                        result == null ? "" : ClientConnection.getDescription(json));
            }
        } catch (Exception e) {
            // Exceptions from request() or from reading the answer end here, so none escapes the
            // thread.
            callback.onError(ClientConnection.describe(e));
        }
    }
}
