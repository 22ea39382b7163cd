package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The content-language pair that SubscriptionActivity sends through Retrofit: token and session id
 * come CryptLib-encrypted as strToken and strSessionId, the new language id Base64-encoded.
 */
final class LanguageHandlers {

	private LanguageHandlers() {
	}

	static void register(BackendServer server) {
		// The content languages (seed section "contentLanguages"), the user's own one selected.
		server.add("GetContentLanguage", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = user(call);
				List<Object> languages = new ArrayList<Object>();
				for (Row row : call.store.table("contentLanguages")) {
					languages.add(Json.obj("intLanguageId", row.id(), "strLanguageShortForm", row.str("shortForm"),
							"strLanguageFlag", row.str("flag"), "strLanguage", row.str("name"),
							"IsSelected", row.id() == user.languageId ? 1 : 0));
				}
				return languages;
			}
		});
		// Stores the user's content language: 1 done, -1 unknown language.
		server.add("UpdateContentLanguage", "UpdateContentLanguageResponse", "GetUpdateLanguageResult", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = user(call);
				call.require("intLanguageId");
				String id;
				try {
					id = new String(Base64.getDecoder().decode(call.param("intLanguageId").trim()), StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					throw new Status(Status.PARAMETERS_MISSING, "Parameters missing: intLanguageId is no Base64");
				}
				Row language = call.store.row("contentLanguages", id);
				if (language == null) {
					throw new Status(-1, "Unknown language");
				}
				user.languageId = language.id();
				return Json.list(Status.obj(1, "Language changed to " + language.str("name")));
			}
		});
	}

	/**
	 * The user of the encrypted session; -300 without one, -4 when it doesn't decrypt or is no
	 * live session.
	 */
	private static Store.User user(Call call) {
		call.require("strToken", "strSessionId");
		try {
			return call.session(Crypt.decrypt(call.param("strToken")), Crypt.decrypt(call.param("strSessionId")));
		} catch (GeneralSecurityException e) {
			throw new Status(Status.INVALID_TOKEN, "Invalid user token, please log in again");
		}
	}
}
