package com.peldelix.response;

import com.google.gson.reflect.TypeToken;
import com.peldelix.network.ClientConnection;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The answer of GetContentLanguage. Its result is JSON text, read into the language list as soon as
 * the XML is read, so an unreadable result fails the request.
 */
@Root(strict = false)
public class GetContentLanguageResponse {

    /** The list type that ContentLanguageTypeAdapter reads (registered in ClientConnection). */
    public static final Type LIST_TYPE = new TypeToken<List<ContentLanguage>>() {
    }.getType();

    @Element(name = "GetContentLanguageResult", required = false)
    private String result;

    private List<ContentLanguage> languages;

    @Commit
    private void readResult() {
        languages = ClientConnection.GSON.fromJson(result, LIST_TYPE);
    }

    /**
     * @return the languages (a list the caller may change), or one entry carrying Result and
     *         Description when the server refused
     */
    public List<ContentLanguage> getGetContentLanguageResult() {
        return languages;
    }
}
