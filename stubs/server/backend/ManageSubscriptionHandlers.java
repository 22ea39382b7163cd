package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage subscription: the user's subscription filters, keywords, record languages and document
 * fees. A row of {@link Store#FILTERS} is one switch: userId, kind ("country", "city", "category",
 * "sector", "subSector", "advertiser"), itemId (the seed row's id) and status (1 on, 0 off); an item
 * without a row is off. A row of {@link Store#KEYWORDS} is userId and keyword.
 */
final class ManageSubscriptionHandlers {

	/** The user follows no country yet (the app then hides its list). */
	static final int NO_COUNTRY = -90;
	/** A value the server can't take (unknown id, bad number, start fee above end fee). */
	static final int INVALID = -101;
	/** Saved, and the screen must reload its list (the followed countries changed). */
	static final int SAVED_RELOAD = -102;

	/** The seed table of each filter kind. */
	private static final Map<String, String> TABLES = new LinkedHashMap<String, String>();

	static {
		TABLES.put("country", "countries");
		TABLES.put("city", "cities");
		TABLES.put("category", "categories");
		TABLES.put("sector", "sectors");
		TABLES.put("subSector", "subSectors");
		TABLES.put("advertiser", "advertisers");
	}

	private ManageSubscriptionHandlers() {
	}

	static void register(BackendServer server) {
		// The countries the user follows: the list whose children open their cities.
		server.add("GetManageSubscription", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row country : call.store.table("countries")) {
					if (on(call.store, user, "country", country.id())) {
						list.add(Json.obj("countryId", country.id(), "countryNameEn", country.str("nameEn"),
								"strCountryFlagUrl", country.str("flag"), "status", 1));
					}
				}
				if (list.isEmpty()) {
					throw new Status(NO_COUNTRY, "Please choose the countries you follow");
				}
				return list;
			}
		});
		server.add("GetManageSubscriptionCountry", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row country : call.store.table("countries")) {
					list.add(Json.obj("countryId", country.id(), "countryNameEn", country.str("nameEn"),
							"strCountryFlagUrl", country.str("flag"), "status", state(call.store, user, "country", country.id())));
				}
				return list;
			}
		});
		server.add("GetManageSubscriptionCity", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intCountryId");
				List<Object> list = new ArrayList<Object>();
				for (Row city : call.store.rows("cities", "countryId", call.param("intCountryId").trim())) {
					list.add(Json.obj("cityId", city.id(), "cityNameEn", city.str("nameEn"),
							"cityStatus", state(call.store, user, "city", city.id()), "countryId", city.num("countryId")));
				}
				return list;
			}
		});
		// Categories, sectors and sub-sectors carry their own id and switch in cityId and cityStatus.
		server.add("GetManageSubscriptionCategory", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row category : call.store.table("categories")) {
					list.add(Json.obj("cityId", category.id(), "cityStatus", state(call.store, user, "category", category.id()),
							"categoryId", category.id(), "categoryNameEn", category.str("nameEn")));
				}
				return list;
			}
		});
		// The sectors of the categories the user follows (of all, when none).
		server.add("GetManageSubscriptionSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row sector : children(call.store, user, "sectors", "categoryId", "category")) {
					list.add(Json.obj("cityId", sector.id(), "cityStatus", state(call.store, user, "sector", sector.id()),
							"categoryId", sector.num("categoryId"), "sectorId", sector.id(), "sectorNameEn", sector.str("nameEn")));
				}
				return list;
			}
		});
		// The sub-sectors of the sectors the user follows (of all, when none).
		server.add("GetManageSubscriptionSubSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row subSector : children(call.store, user, "subSectors", "sectorId", "sector")) {
					list.add(Json.obj("cityId", subSector.id(), "cityStatus", state(call.store, user, "subSector", subSector.id()),
							"sectorId", subSector.num("sectorId"), "subSectorNameEn", subSector.str("nameEn")));
				}
				return list;
			}
		});
		// The advertisers of the countries the user follows (of all, when none).
		server.add("GetManageSubscriptionAdvertiser", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row advertiser : children(call.store, user, "advertisers", "countryId", "country")) {
					list.add(Json.obj("advertiserId", advertiser.id(), "advertiserNameEn", advertiser.str("nameEn"),
							"cityStatus", state(call.store, user, "advertiser", advertiser.id())));
				}
				return list;
			}
		});
		update(server, "UpdateManageSubscriptionCountry", "strCountryIdCollection", "country", SAVED_RELOAD);
		update(server, "UpdateManageSubscriptionCity", "strCityIdCollection", "city", 1);
		update(server, "UpdateManageSubscriptionCategory", "strCategoryIdCollection", "category", 1);
		update(server, "UpdateManageSubscriptionSectors", "strSectorIdCollection", "sector", 1);
		update(server, "UpdateManageSubscriptionSubSectors", "strSubSectorIdCollection", "subSector", 1);
		update(server, "UpdateManageSubscriptionAdvertiser", "strAdvertiserIdCollection", "advertiser", 1);
		// The advertisers "5;9" become the ones followed; the others are turned off.
		server.add("UpdateAdvertiser", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strAdvertiserIds");
				List<Integer> ids = SubscriptionHandlers.ids(call.param("strAdvertiserIds"));
				for (int id : ids) {
					known(call.store, "advertiser", id);
				}
				for (Row advertiser : call.store.table("advertisers")) {
					set(call.store, user, "advertiser", advertiser.id(), ids.contains(advertiser.id()) ? 1 : 0);
				}
				return Status.obj(1, "Your subscription settings are saved");
			}
		});
		// The user's keywords, oldest first.
		server.add("GetKeywords", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row keyword : call.store.rows(Store.KEYWORDS, "userId", user.id)) {
					list.add(Json.obj("keywordName", keyword.str("keyword")));
				}
				return list;
			}
		});
		// -1: the user has the keyword already.
		server.add("InsertKeyword", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strKeyword");
				String text = call.param("strKeyword").trim();
				if (keyword(call.store, user, text) != null) {
					throw new Status(-1, "This keyword is already in your list");
				}
				call.store.add(Store.KEYWORDS, new Row().set("userId", user.id).set("keyword", text));
				return Status.obj(1, "Keyword added");
			}
		});
		// -1: the user has no such keyword.
		server.add("DeleteKeyword", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strKeyword");
				Row keyword = keyword(call.store, user, call.param("strKeyword").trim());
				if (keyword == null) {
					throw new Status(-1, "No such keyword");
				}
				call.store.remove(Store.KEYWORDS, keyword.id());
				return Status.obj(1, "Keyword deleted");
			}
		});
		server.add("GetUserLanguages", new Handler() {
			@Override
			public Object handle(Call call) {
				return Json.obj("intLanguageId", call.user().recordLanguages);
			}
		});
		// intLanguageId: 3 both, 1 English, 2 Arabic.
		server.add("UpdateUserLanguages", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intLanguageId");
				String language = call.param("intLanguageId").trim();
				if (!language.matches("[123]")) {
					throw new Status(INVALID, "Unknown record language");
				}
				user.recordLanguages = language;
				return Status.obj(1, "Record languages updated");
			}
		});
		server.add("GetDocumentFees", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				return Json.obj("decStartFees", user.feeFrom, "decEndFees", user.feeTo);
			}
		});
		server.add("UpdateDocumentFees", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("decStartFees", "decEndFees");
				int from = call.intParam("decStartFees", -1);
				int to = call.intParam("decEndFees", -1);
				if (from < 0 || to < 0) {
					throw new Status(INVALID, "The document fees must be whole numbers");
				}
				if (from > to) {
					throw new Status(INVALID, "The start fee must not be above the end fee");
				}
				user.feeFrom = String.valueOf(from);
				user.feeTo = String.valueOf(to);
				return Status.obj(1, "Document fees updated");
			}
		});
	}

	/**
	 * Registers one of the UpdateManageSubscription* methods: the collection "id:status[:parentId];..."
	 * in the named parameter sets the switches of one filter kind.
	 */
	private static void update(BackendServer server, String method, final String key, final String kind, final int result) {
		server.add(method, new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require(key);
				Map<Integer, Integer> switches = new LinkedHashMap<Integer, Integer>();
				for (String entry : call.param(key).split(";")) {
					String[] parts = entry.trim().split(":");
					try {
						int id = Integer.parseInt(parts[0].trim());
						known(call.store, kind, id);
						switches.put(id, parts.length > 1 && Integer.parseInt(parts[1].trim()) != 0 ? 1 : 0);
					} catch (NumberFormatException e) {
						throw new Status(INVALID, "Unreadable selection: " + entry);
					}
				}
				for (Map.Entry<Integer, Integer> entry : switches.entrySet()) {
					set(call.store, user, kind, entry.getKey(), entry.getValue());
				}
				return Status.obj(result, "Your subscription settings are saved");
			}
		});
	}

	/** Stops with {@link #INVALID} unless the seed has an item of this kind with this id. */
	private static void known(Store store, String kind, int id) {
		if (store.row(TABLES.get(kind), id) == null) {
			throw new Status(INVALID, "Unknown " + kind + ": " + id);
		}
	}

	/** The user's switch of an item: 1 on, 0 off. */
	static int state(Store store, Store.User user, String kind, int id) {
		Row row = filter(store, user, kind, id);
		return row == null ? 0 : row.num("status");
	}

	static boolean on(Store store, Store.User user, String kind, int id) {
		return state(store, user, kind, id) == 1;
	}

	private static void set(Store store, Store.User user, String kind, int id, int status) {
		Row row = filter(store, user, kind, id);
		if (row == null) {
			row = store.add(Store.FILTERS, new Row().set("userId", user.id).set("kind", kind).set("itemId", id));
		}
		row.set("status", status);
	}

	private static Row filter(Store store, Store.User user, String kind, int id) {
		for (Row row : store.rows(Store.FILTERS, "userId", user.id)) {
			if (row.is("kind", kind) && row.is("itemId", id)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The rows of a seed table whose parent (in parentColumn, of the given kind) the user follows;
	 * all of them when the user follows no parent.
	 */
	private static List<Row> children(Store store, Store.User user, String table, String parentColumn, String parentKind) {
		List<Row> followed = new ArrayList<Row>();
		for (Row row : store.table(table)) {
			if (on(store, user, parentKind, row.num(parentColumn))) {
				followed.add(row);
			}
		}
		return followed.isEmpty() ? store.table(table) : followed;
	}

	/** The user's keyword with this text (any case), or null. */
	private static Row keyword(Store store, Store.User user, String text) {
		for (Row row : store.rows(Store.KEYWORDS, "userId", user.id)) {
			if (row.str("keyword").equalsIgnoreCase(text)) {
				return row;
			}
		}
		return null;
	}
}
