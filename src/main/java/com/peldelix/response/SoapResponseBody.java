package com.peldelix.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The SOAP body of an answer: the response element of the method that was called. The other one
 * stays null.
 */
@Root(strict = false)
public class SoapResponseBody {

    @Element(name = "GetContentLanguageResponse", required = false)
    private GetContentLanguageResponse getContentLanguageResponse;

    @Element(name = "UpdateContentLanguageResponse", required = false)
    private UpdateContentLanguageResponse updateContentLanguageResponse;

    public GetContentLanguageResponse getGetContentLanguageResponse() {
        return getContentLanguageResponse;
    }

    public UpdateContentLanguageResponse getUpdateContentLanguageResponse() {
        return updateContentLanguageResponse;
    }
}
