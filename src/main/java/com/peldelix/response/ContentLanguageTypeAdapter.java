/*
 * Lets Gson read a language list whether the JSON holds an array or a single object, passing each
 * element to the context's normal ContentLanguage mapping.
 */
package com.peldelix.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContentLanguageTypeAdapter implements JsonDeserializer<List<ContentLanguage>> {
	public List<ContentLanguage> deserialize(JsonElement json, Type typeOfT,
           JsonDeserializationContext context)
           throws JsonParseException {
		List<ContentLanguage> languages = new ArrayList<ContentLanguage>();
		if (json.isJsonArray()) {
			for (JsonElement e: json.getAsJsonArray()) {
				languages.add((ContentLanguage) context.deserialize(e, ContentLanguage.class));
			}
		}

		else if (json.isJsonObject()) {
			// A lone object becomes a one-element list, so callers can treat both shapes the same
			// way.
			languages.add((ContentLanguage) context.deserialize(json, ContentLanguage.class));
		}
		else {
			// Any other shape, such as a bare string or number, gives null rather than an empty
			// list, while an empty array still gives an empty list.
			return null;
		}
		return languages;
	}
}
