/*
 * Registers the archive's five handlers with the server; each first calls call.user(), and three
 * also call checkTrial with the user. A record counts as archived when SearchHandlers.closed
 * accepts it, and archived lists are built by a scan of the records table for one column value.
 * Sector and sub-sector lists throw NOTHING_FOUND when empty, before paging. The record lists are
 * paged by call.page and turned into list rows by preview.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The archive: the records whose closing date has passed, by sector and sub-sector, one archived
 * record's details, and the archive search. Records closed in the last week count as new.
 */
final class ArchiveHandlers {

	private ArchiveHandlers() {
	}

	static void register(BackendServer server) {
		// The sectors that have archived records; NOTHING_FOUND when the archive is empty.
		server.add("GetArchiveSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> sectors = new ArrayList<Object>();
				for (Row sector : call.store.table("sectors")) {
					List<Row> records = archived(call.store, "sectorId", sector.id());
					if (!records.isEmpty()) {
						// totalRecords is sent as a number here but as a string in the sub-sector
						// list, while NewRecords is a string in both.
						sectors.add(Json.obj("sectorId", sector.id(), "sectorNameEn", sector.str("nameEn"),
								"sectorNameAr", sector.str("nameAr"), "strSectorLogo", sector.str("logo"),
								"totalRecords", records.size(), "NewRecords", String.valueOf(fresh(records))));
					}
				}
				// nonEmpty runs on the whole list, so the NOTHING_FOUND status depends on the
				// archive rather than on the requested page.
				return call.page(nonEmpty(sectors));
			}
		});
		server.add("GetArchiveSubSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> subSectors = new ArrayList<Object>();
				// Only sub-sectors of the trimmed sector id are scanned, and a sub-sector with no
				// closed records is left out.
				for (Row subSector : call.store.rows("subSectors", "sectorId", call.param("intSectorId").trim())) {
					List<Row> records = archived(call.store, "subSectorId", subSector.id());
					if (!records.isEmpty()) {
						subSectors.add(Json.obj("intSubSectorId", subSector.id(), "strSubSectorNameEn", subSector.str("nameEn"),
								"strSubSectorNameAr", subSector.str("nameAr"), "strSubSectorLogo", subSector.str("logo"),
								"totalRecords", String.valueOf(records.size()), "NewRecords", String.valueOf(fresh(records))));
					}
				}
				return call.page(nonEmpty(subSectors));
			}
		});
		// A page of the archived records of a sub-sector ([] past the end).
		server.add("GetArchiveRecords", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.checkTrial(user);
				List<Object> rows = new ArrayList<Object>();
				// Paging is applied after the archived filter, so page boundaries count closed
				// records only.
				for (Row record : call.page(archived(call.store, "subSectorId", call.param("intSubSectorId").trim()))) {
					rows.add(preview(call.store, record));
				}
				return rows;
			}
		});
		// One record's details (TenderBean), archived or live (the left menu's live records use it too); -1 when it is unknown.
		server.add("GetArchiveRecordDetail", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.checkTrial(user);
				Row record = call.store.row("records", call.param("intRecordId"));
				if (record == null) {
					throw new Status(-1, "This record is not known");
				}
				return detail(call.store, user, record);
			}
		});
		server.add("SearchArchive", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.checkTrial(user);
				// The search runs over the whole store, and paging happens afterwards.
				List<Row> found = SearchHandlers.search(call, user, "2");
				List<Object> rows = new ArrayList<Object>();
				for (Row record : call.page(found)) {
					// SearchCount is computed from the full result list, so every row on every
					// page carries the same total rather than the page size.
					rows.add(preview(call.store, record).set("SearchCount", SearchHandlers.count(found)));
				}
				return rows;
			}
		});
	}

	/**
	 * The archived records whose column holds the value, in table order.
	 */
	private static List<Row> archived(Store store, String column, Object value) {
		List<Row> records = new ArrayList<Row>();
		for (Row record : store.rows("records", column, value)) {
			// Records for which SearchHandlers.closed is false stay out of every archive count and
			// list.
			if (SearchHandlers.closed(record)) {
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * How many of the records closed in the last seven days.
	 */
	private static int fresh(List<Row> records) {
		Calendar weekAgo = Calendar.getInstance();
		// Adding -7 to DAY_OF_MONTH rolls back across month and year boundaries as needed.
		weekAgo.add(Calendar.DAY_OF_MONTH, -7);
		String since = new SimpleDateFormat("yyyy-MM-dd").format(weekAgo.getTime());
		int count = 0;
		for (Row record : records) {
			// The closing text is compared to the cutoff as a string, which orders yyyy-MM-dd
			// dates chronologically. A record that closed eight days ago sorts before since and
			// adds 0. One that closes today, or later, adds 1. An empty closing value sorts first
			// and is never counted.
			count += record.str("closing").compareTo(since) >= 0 ? 1 : 0;
		}
		return count;
	}

	private static List<Object> nonEmpty(List<Object> rows) {
		if (rows.isEmpty()) {
			throw new Status(SearchHandlers.NOTHING_FOUND, "No archived records found");
		}
		return rows;
	}

	/**
	 * An archived record as an archive list row (ArchiveDetailBean).
	 */
	private static Json.Obj preview(Store store, Row record) {
		Row advertiser = store.row("advertisers", record.str("advertiserId"));
		Row city = store.row("cities", record.str("cityId"));
		Row country = store.row("countries", record.str("countryId"));
		return Json.obj("intRecordId", record.id(), "intRecordStatus", record.str("status"),
				"strShortDescription", record.str("shortEn"), "strAdvertiserLogo", SearchHandlers.str(advertiser, "logo"),
				"strAdvertiserNameEn", SearchHandlers.str(advertiser, "nameEn"),
				"strAdvertiserNameAr", SearchHandlers.str(advertiser, "nameAr"),
				"strCityNameEn", SearchHandlers.str(city, "nameEn"), "strCityNameAr", SearchHandlers.str(city, "nameAr"),
				"strCountryNameEn", SearchHandlers.str(country, "nameEn"), "strCountryNameAr", SearchHandlers.str(country, "nameAr"));
	}

	/**
	 * An archived record's details (TenderBean): no document request, the user's favorite marked.
	 */
	private static Json.Obj detail(Store store, Store.User user, Row record) {
		Row favorite = null;
		// If several favorite rows match this record, the last one returned wins, and its id is
		// sent.
		for (Row row : AccountHandlers.rows(store, Store.FAVORITES, user, "recordId", record.id())) {
			favorite = row;
		}
		// The detail starts from the search preview, and shortDescription is then removed because
		// description carries the full text.
		Json.Obj bean = SearchHandlers.preview(store, record);
		bean.remove("shortDescription");
		// recordId is sent as a string. RecordType and recordType both carry typeEn.
		// showRequestButton is always 0, and intUserFavoriteRecordId is 0 when the user has no
		// favorite for this record.
		bean.set("recordId", String.valueOf(record.id())).set("recordNo", record.str("recordNo"))
				.set("RecordType", record.str("typeEn")).set("recordType", record.str("typeEn"))
				.set("screenNameEn", SearchHandlers.str(store.row("categories", record.str("categoryId")), "nameEn"))
				.set("sectorNameEn", SearchHandlers.str(store.row("sectors", record.str("sectorId")), "nameEn"))
				.set("subSectorNameEn", SearchHandlers.str(store.row("subSectors", record.str("subSectorId")), "nameEn"))
				.set("documentFees", record.str("fees")).set("documentLocation", record.str("locationEn"))
				.set("addedDate", record.str("added")).set("recordOpeningDate", record.str("opening"))
				.set("closingDate", record.str("closing")).set("description", record.str("descriptionEn"))
				.set("telephone", record.str("telephone")).set("fax", record.str("fax")).set("email", record.str("email"))
				.set("mobile", record.str("mobile")).set("showRequestButton", 0).set("isFavourite", favorite == null ? 0 : 1)
				.set("intUserFavoriteRecordId", favorite == null ? 0 : favorite.id());
		// isAdsOriginal is set only when the record has an ad image; otherwise the bean keeps
		// whatever preview gave for that key.
		if (!record.str("adsImage").isEmpty()) {
			bean.set("isAdsOriginal", record.str("adsImage"));
		}
		return bean;
	}
}
