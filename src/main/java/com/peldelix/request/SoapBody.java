package com.peldelix.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

/**
 * The SOAP body of a request: one method element, whose name says which method is called. Set one
 * of the two; the other stays out of the XML.
 */
public class SoapBody {

    @Element(name = "GetContentLanguage", required = false)
    @Namespace(reference = SoapEnvelop.SERVICE_NAMESPACE)
    private SoapRequestData getLanguageData;

    @Element(name = "UpdateContentLanguage", required = false)
    @Namespace(reference = SoapEnvelop.SERVICE_NAMESPACE)
    private SoapRequestData updateLanguage;

    public SoapRequestData getGetLanguageData() {
        return getLanguageData;
    }

    public void setGetLanguageData(SoapRequestData getLanguageData) {
        this.getLanguageData = getLanguageData;
    }

    public SoapRequestData getUpdateLanguage() {
        return updateLanguage;
    }

    public void setUpdateLanguage(SoapRequestData updateLanguage) {
        this.updateLanguage = updateLanguage;
    }
}
