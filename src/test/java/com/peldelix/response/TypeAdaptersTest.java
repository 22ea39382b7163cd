/*
 * Builds one Gson with each adapter bound to its exact List type token, then reads four JSON
 * inputs through it and checks the list sizes and the fields of the parsed elements.
 */
package com.peldelix.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The response adapters turn an array or a lone object into a list, and anything else into null.
 */
public class TypeAdaptersTest {

	private final Type languages = new TypeToken<List<ContentLanguage>>() { }.getType();
	private final Type updates = new TypeToken<List<UpdateLanguage>>() { }.getType();
	/**
	 * Gson matches these adapters by the exact parameterized type, so each fromJson call must pass
	 * the same Type token.
	 */
	private final Gson gson = new GsonBuilder()
			.registerTypeAdapter(languages, new ContentLanguageTypeAdapter())
			.registerTypeAdapter(updates, new UpdateLanguageTypeAdapter()).create();

	@Test
	public void arrayObjectAndPrimitive() {
		List<ContentLanguage> list = gson.fromJson("[{\"intLanguageId\":1,\"IsSelected\":1},{\"intLanguageId\":2}]", languages);
		assertEquals(2, list.size());
		// An IsSelected given as the number 1 reads as true.
		assertTrue(list.get(0).isSelected());
		// The second entry's JSON has no result field, so this value is not read from the input.
		assertEquals(899, list.get(1).getResult());

		List<UpdateLanguage> one = gson.fromJson("{\"Result\":1,\"Description\":\"ok\"}", updates);
		assertEquals(1, one.size());
		assertEquals(1, one.get(0).getResult());

		assertNull(gson.fromJson("\"text\"", languages));
		assertNull(gson.fromJson("7", updates));
	}
}
