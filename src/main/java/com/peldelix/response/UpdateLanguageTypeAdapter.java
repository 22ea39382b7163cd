/*
 * Reads UpdateLanguage statuses whether the JSON holds an array or a single object, passing each
 * element to the context's default mapping.
 */
package com.peldelix.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UpdateLanguageTypeAdapter implements JsonDeserializer<List<UpdateLanguage>> {
	public List<UpdateLanguage> deserialize(JsonElement json, Type typeOfT,
           JsonDeserializationContext context)
           throws JsonParseException {
		List<UpdateLanguage> statuses = new ArrayList<UpdateLanguage>();
		if (json.isJsonArray()) {
			for (JsonElement e: json.getAsJsonArray()) {
				statuses.add((UpdateLanguage) context.deserialize(e, UpdateLanguage.class));
			}
		}

		else if (json.isJsonObject()) {
			// A single object is wrapped into a one-element list.
			statuses.add((UpdateLanguage) context.deserialize(json, UpdateLanguage.class));
		}
		else {
			// Primitives yield null, not an empty list, so callers must check the result before
			// iterating over it.
			return null;
		}
		return statuses;
	}
}
