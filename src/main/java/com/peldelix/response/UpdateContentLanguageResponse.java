package com.peldelix.response;

import com.google.gson.reflect.TypeToken;
import com.peldelix.network.ClientConnection;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The answer of UpdateContentLanguage. Its result is JSON text, read into a list of status entries
 * as soon as the XML is read.
 */
@Root(strict = false)
public class UpdateContentLanguageResponse {

    /** The list type that UpdateLanguageTypeAdapter reads (registered in ClientConnection). */
    public static final Type LIST_TYPE = new TypeToken<List<UpdateLanguage>>() {
    }.getType();

    @Element(name = "GetUpdateLanguageResult", required = false)
    private String result;

    private List<UpdateLanguage> statuses;

    @Commit
    private void readResult() {
        statuses = ClientConnection.GSON.fromJson(result, LIST_TYPE);
    }

    /** @return the status entries; Result 1 means the language was changed */
    public List<UpdateLanguage> getGetUpdateLanguageResult() {
        return statuses;
    }
}
