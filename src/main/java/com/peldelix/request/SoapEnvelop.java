package com.peldelix.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The SOAP 1.1 envelope of a request sent through the Retrofit service
 * (ClientConnection.createService()). It holds one body.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap", reference = SoapEnvelop.SOAP_NAMESPACE)
public class SoapEnvelop {

    /** The SOAP 1.1 envelope namespace. */
    public static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The service's own namespace, which every method element and its parameters are in. */
    public static final String SERVICE_NAMESPACE = "http://tempuri.org/";

    @Element(name = "Body")
    @Namespace(prefix = "soap", reference = SOAP_NAMESPACE)
    private SoapBody body;

    public SoapBody getBody() {
        return body;
    }

    public void setBody(SoapBody body) {
        this.body = body;
    }
}
