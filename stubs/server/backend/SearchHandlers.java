package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: the look-up lists of the search form and the search itself, which applies every filter
 * of the form to the seed's records (live: closing today or later; archive: closed; contracts:
 * records with a contract). The archive search (ArchiveHandlers) uses the same filter.
 */
final class SearchHandlers {

	/** Result of a search that finds nothing. */
	static final int NOTHING_FOUND = 0;

	/** The record columns each subscription filter kind of ManageSubscriptionHandlers applies to. */
	private static final String[][] FILTER_COLUMNS = { { "country", "countryId" }, { "city", "cityId" },
			{ "category", "categoryId" }, { "sector", "sectorId" }, { "subSector", "subSectorId" },
			{ "advertiser", "advertiserId" } };

	private SearchHandlers() {
	}

	static void register(BackendServer server) {
		server.add("GetSearchCountries", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> countries = new ArrayList<Object>();
				for (Row row : call.store.table("countries")) {
					countries.add(Json.obj("countryIdForGettingCategories", String.valueOf(row.id()),
							"countryNameEnglish", row.str("nameEn")));
				}
				return countries;
			}
		});
		server.add("GetSearchCategories", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> categories = new ArrayList<Object>();
				for (Row row : call.store.table("categories")) {
					categories.add(Json.obj("categoryId", row.id(), "categoryNameEn", row.str("nameEn")));
				}
				return categories;
			}
		});
		// The advertisers of the countries in strCountryIds ("3,7,").
		server.add("GetSearchAdvertisers", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Integer> countries = SubscriptionHandlers.ids(call.param("strCountryIds"));
				List<Object> advertisers = new ArrayList<Object>();
				for (Row row : call.store.table("advertisers")) {
					if (countries.contains(row.num("countryId"))) {
						advertisers.add(Json.obj("intAdvertiserId", row.id(), "strAdvertiserNameEn", row.str("nameEn")));
					}
				}
				return advertisers;
			}
		});
		// A page of the records found (strSearchType "1" live, "2" archive, "3" contracts).
		server.add("SearchRecords", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.checkTrial(user);
				List<Row> found = search(call, user, call.param("strSearchType").trim());
				List<Object> rows = new ArrayList<Object>();
				for (Row record : call.page(found)) {
					rows.add(preview(call.store, record).set("SearchCount", count(found)));
				}
				return rows;
			}
		});
	}

	/**
	 * The records of a type ("2" archive, "3" contracts, else live) that pass every filter of the
	 * search parameters, in table order; stops with NOTHING_FOUND when there is none.
	 */
	static List<Row> search(Call call, Store.User user, String type) {
		String[] words = call.param("strKeywords").trim().toLowerCase().split("[\\s,]+");
		boolean mine = "1".equals(call.param("intMySubscription").trim());
		List<Integer> countries = SubscriptionHandlers.ids(call.param("strCountries"));
		List<Integer> categories = SubscriptionHandlers.ids(call.param("strCategories"));
		List<Integer> cities = SubscriptionHandlers.ids(call.param("strCities"));
		List<Integer> advertisers = SubscriptionHandlers.ids(call.param("strAdvertisers"));
		String[] dateColumns = { "", "closing", "added", "opening" };
		int dateType = call.intParam("intDateType", 0);
		String dateColumn = dateType > 0 && dateType < dateColumns.length ? dateColumns[dateType] : "";
		String from = date(call.param("dtFromDate"));
		String to = date(call.param("dtToDate"));
		List<Row> found = new ArrayList<Row>();
		for (Row record : call.store.table("records")) {
			boolean typeOk = "2".equals(type) ? closed(record)
					: "3".equals(type) ? !call.store.rows("contracts", "recordId", record.id()).isEmpty() : !closed(record);
			String day = dateColumn.isEmpty() ? "" : record.str(dateColumn);
			if (typeOk && contains(text(call.store, record), words) && (!mine || subscribed(call.store, user, record))
					&& in(countries, record, "countryId") && in(categories, record, "categoryId")
					&& in(cities, record, "cityId") && in(advertisers, record, "advertiserId")
					&& (dateColumn.isEmpty() || (day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)))) {
				found.add(record);
			}
		}
		if (found.isEmpty()) {
			throw new Status(NOTHING_FOUND, "No records match your search");
		}
		return found;
	}

	/**
	 * Whether a record's closing date has passed (an archived record).
	 */
	static boolean closed(Row record) {
		return record.str("closing").compareTo(Store.today()) < 0;
	}

	/**
	 * Whether a record is in the user's subscription: a subscribed line of its category and
	 * country, and each filter kind the user has switched on includes it.
	 */
	static boolean subscribed(Store store, Store.User user, Row record) {
		boolean line = false;
		for (Row row : store.rows(Store.SUBSCRIPTIONS, "userId", user.id)) {
			line |= row.is("categoryId", record.str("categoryId")) && row.is("countryId", record.str("countryId"))
					&& SubscriptionHandlers.status(row) == 1;
		}
		for (String[] kind : FILTER_COLUMNS) {
			if (hasOn(store, user, kind[0]) && !ManageSubscriptionHandlers.on(store, user, kind[0], record.num(kind[1]))) {
				return false;
			}
		}
		return line;
	}

	/**
	 * A record as a preview row (MessagePreviewBean).
	 */
	static Json.Obj preview(Store store, Row record) {
		Row advertiser = store.row("advertisers", record.str("advertiserId"));
		Row city = store.row("cities", record.str("cityId"));
		Row country = store.row("countries", record.str("countryId"));
		return Json.obj("recordId", record.id(), "recordStatus", record.num("status"), "shortDescription", record.str("shortEn"),
				"advertiserLogo", str(advertiser, "logo"), "advertiserNameEn", str(advertiser, "nameEn"),
				"advertiserNameAr", str(advertiser, "nameAr"), "cityNameEn", str(city, "nameEn"), "cityNameAr", str(city, "nameAr"),
				"countryNameEn", str(country, "nameEn"), "countryNameAr", str(country, "nameAr"));
	}

	/**
	 * The header text of a search's result count.
	 */
	static String count(List<Row> found) {
		return "Records found: " + found.size();
	}

	/**
	 * A column of a row that may be missing; "" then.
	 */
	static String str(Row row, String column) {
		return row == null ? "" : row.str(column);
	}

	private static boolean hasOn(Store store, Store.User user, String kind) {
		for (Row row : AccountHandlers.rows(store, Store.FILTERS, user, "kind", kind)) {
			if (row.num("status") == 1) {
				return true;
			}
		}
		return false;
	}

	private static boolean in(List<Integer> ids, Row record, String column) {
		return ids.isEmpty() || ids.contains(record.num(column));
	}

	private static boolean contains(String text, String[] words) {
		for (String word : words) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The searchable text of a record, lower case: number, type, texts, place, advertiser, sector.
	 */
	private static String text(Store store, Row record) {
		StringBuilder text = new StringBuilder();
		for (String column : new String[] { "recordNo", "typeEn", "shortEn", "descriptionEn", "locationEn" }) {
			text.append(record.str(column)).append(' ');
		}
		String[][] names = { { "advertisers", "advertiserId" }, { "sectors", "sectorId" }, { "subSectors", "subSectorId" },
				{ "cities", "cityId" }, { "countries", "countryId" } };
		for (String[] name : names) {
			Row row = store.row(name[0], record.str(name[1]));
			text.append(str(row, "nameEn")).append(' ').append(str(row, "nameAr")).append(' ');
		}
		return text.toString().toLowerCase();
	}

	/**
	 * A date parameter when it is "yyyy-MM-dd", else "" (no bound).
	 */
	private static String date(String text) {
		return text.trim().matches("\\d{4}-\\d{2}-\\d{2}") ? text.trim() : "";
	}
}
