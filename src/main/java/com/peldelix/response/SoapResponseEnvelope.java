package com.peldelix.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SOAP envelope of an answer read by the Retrofit service. Elements are matched by their local
 * names; anything else in the envelope is skipped.
 */
@Root(name = "Envelope", strict = false)
public class SoapResponseEnvelope {

    @Element(name = "Body", required = false)
    private SoapResponseBody body;

    public SoapResponseBody getBody() {
        return body;
    }
}
