package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads: the pick lists of the upload screens (from the seed, with the cities and advertisers
 * users add), the user's uploaded records and contracts (rows of "records" and "contracts" whose
 * ownerId is the user), their summary by status, and the page that takes a contract's file.
 * Record statuses are the seed's (1 new, 2 extended, 3 expired, 4 reissue, 5 cancel); the upload
 * screen's tabs number them 1 new, 2 expired, 3 extended, 4 reissue, 5 cancel.
 */
final class UploadHandlers {

	/** An unknown or foreign id, a bad date, a name already listed. */
	static final int INVALID = -1;
	/** The user has uploaded no record yet (the app hides its whole summary). */
	static final int NO_UPLOADS = -400;

	/** The record status of each upload tab, by the tab's number. */
	private static final int[] TAB_STATUS = { 1, 1, 3, 2, 4, 5 };

	private UploadHandlers() {
	}

	static void register(final BackendServer server) {
		// A pick list as id/name rows (GetSubscriptionCountryBean): 6 countries, 12 cities of a
		// country, 7 and 16 categories, 8 sectors (of a category when given), 9 sub-sectors of a
		// sector, 15 advertisers (of a country when given).
		server.add("UploadToServerGet", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				String parent = call.param("intParentId").trim();
				String[] list;
				switch (call.intParam("intType", 0)) {
				case 6:
					list = new String[] { "countries", null };
					break;
				case 12:
					call.require("intParentId");
					list = new String[] { "cities", "countryId" };
					break;
				case 7:
				case 16:
					list = new String[] { "categories", null };
					break;
				case 8:
					list = new String[] { "sectors", "categoryId" };
					break;
				case 9:
					call.require("intParentId");
					list = new String[] { "subSectors", "sectorId" };
					break;
				case 15:
					list = new String[] { "advertisers", "countryId" };
					break;
				default:
					throw new Status(INVALID, "Unknown list: " + call.param("intType"));
				}
				List<Object> rows = new ArrayList<Object>();
				for (Row row : list[1] == null || parent.isEmpty() ? call.store.table(list[0]) : call.store.rows(list[0], list[1], parent)) {
					rows.add(Json.obj("countryIdForGettingCategories", String.valueOf(row.id()), "countryNameEnglish", row.str("nameEn")));
				}
				return rows;
			}
		});
		// A new record of the user; Result is its id. Its status is the tab's (recordType).
		server.add("UploadRecord", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				int tab = call.intParam("recordType", 1);
				Row record = fill(call, new Row()).set("status", TAB_STATUS[tab > 0 && tab < TAB_STATUS.length ? tab : 1])
						.set("added", Store.today()).set("ownerId", user.id);
				return Status.obj(call.store.add("records", record).id(), "Your record has been uploaded");
			}
		});
		// Saves an edited upload of the user; strRecordStatus is a record status (1..5).
		server.add("ManageRecord", new Handler() {
			@Override
			public Object handle(Call call) {
				Row record = own(call, "records", "strRecordId");
				int status = call.intParam("strRecordStatus", 0);
				fill(call, record).set("status", status >= 1 && status <= 5 ? status : record.num("status"));
				return Status.obj(record.id(), "Your record has been updated");
			}
		});
		// One uploaded record of the user, as a list of one RecordDetailBean.
		server.add("GetUploadRecordDetails", new Handler() {
			@Override
			public Object handle(Call call) {
				Row record = own(call, "records", "intRecordId");
				Store store = call.store;
				Row category = store.row("categories", record.str("categoryId"));
				Row sector = store.row("sectors", record.str("sectorId"));
				Row advertiser = store.row("advertisers", record.str("advertiserId"));
				return Json.list(Json.obj("intRecordId", String.valueOf(record.id()), "strRecordNo", record.str("recordNo"),
						"strRecordType", record.str("typeEn"), "strRecordTypeAr", record.str("typeAr"),
						"intCategoryId", record.str("categoryId"), "intCategoryId1", SearchHandlers.str(sector, "categoryId"),
						"strCategoryNameEn", SearchHandlers.str(category, "nameEn"), "intCountryId", record.str("countryId"),
						"strCountryNameEn", SearchHandlers.str(store.row("countries", record.str("countryId")), "nameEn"),
						"intCityId", record.str("cityId"),
						"strCityNameEn", SearchHandlers.str(store.row("cities", record.str("cityId")), "nameEn"),
						"intAdvertiserId", record.str("advertiserId"), "strAdvertiserNameEn", SearchHandlers.str(advertiser, "nameEn"),
						"strAdvertiserLogo", SearchHandlers.str(advertiser, "logo"), "intRecordStatus", record.str("status"),
						"decDocumentFees", record.str("fees"), "strDocumentLocation", record.str("locationEn"),
						"strDocumentLocationAr", record.str("locationAr"), "dtAddedDate", record.str("added"),
						"dtRecordOpeningDate", record.str("opening"), "dtClosingDate", record.str("closing"),
						"strDescription", record.str("descriptionEn"), "strDescriptionAr", record.str("descriptionAr"),
						"strShortDescription", record.str("shortEn"), "strShortDescriptionAr", record.str("shortAr"),
						"strTelephone", record.str("telephone"), "strFax", record.str("fax"), "strEmail", record.str("email"),
						"strMobile", record.str("mobile"), "strSharingTextEn", record.str("shareEn"),
						"strSharingTextAr", record.str("shareAr"), "intLanguageId", record.str("languageId"),
						"blnComments", record.str("comments"), "strAdsOriginalImageUrl", record.str("adsImage"),
						"intSectorId", record.str("sectorId"), "intSubSectorId", record.str("subSectorId"),
						"SelectedSectorName", SearchHandlers.str(sector, "nameEn"),
						"SelectedSubSectorName", SearchHandlers.str(store.row("subSectors", record.str("subSectorId")), "nameEn")));
			}
		});
		// The user's uploads of one tab (intRecordType), newest first, with the counts of every tab.
		server.add("GetUploadedSummary", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Row> uploads = uploads(call.store, user, "records");
				if (uploads.isEmpty()) {
					throw new Status(NO_UPLOADS, "You have not uploaded any records yet");
				}
				int tab = call.intParam("intRecordType", 1);
				List<Object> rows = new ArrayList<Object>();
				for (Row record : call.page(withStatus(uploads, TAB_STATUS[tab > 0 && tab < TAB_STATUS.length ? tab : 1]))) {
					rows.add(summary(call.store, record, rows.size() + 1));
				}
				if (rows.isEmpty()) {
					throw new Status(INVALID, "You have no uploaded records with this status");
				}
				return counts(uploads).set("Records", rows);
			}
		});
		// The contracts the user has uploaded, newest first, with the record counts.
		server.add("GetUploadedContracts", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> rows = new ArrayList<Object>();
				for (Row contract : call.page(uploads(call.store, user, "contracts"))) {
					rows.add(contract(call.store, contract, rows.size() + 1));
				}
				if (rows.isEmpty()) {
					throw new Status(INVALID, "You have not uploaded any contracts yet");
				}
				return counts(uploads(call.store, user, "records")).set("Records", rows);
			}
		});
		server.add("GetUploadedContractDetails", new Handler() {
			@Override
			public Object handle(Call call) {
				return contract(call.store, own(call, "contracts", "intContractId"), 1);
			}
		});
		// The page that takes the file of a contract (the id is one of the user's records or
		// contracts). The upload page itself is outside: the address names the stand-in.
		server.add("GetContractFileUploadUrl", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strRecordId");
				String id = call.param("strRecordId").trim();
				Row record = call.store.row("records", id);
				Row contract = call.store.row("contracts", id);
				if ((record == null || !record.is("ownerId", user.id)) && (contract == null || !contract.is("ownerId", user.id))) {
					throw new Status(INVALID, "This record is not one of your uploads");
				}
				return Json.obj("StrUrl", "http://127.0.0.1:" + server.port() + "/ContractFile?id=" + id);
			}
		});
		// Saves the contract of one of the user's records (new, or its existing one); Result is its id.
		server.add("UploadContract", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				call.require("strRecordId", "strWinner", "dtWinningDate");
				Row record = own(call, "records", "strRecordId");
				List<Row> existing = call.store.rows("contracts", "recordId", record.id());
				Row contract = existing.isEmpty() ? call.store.add("contracts", new Row().set("recordId", record.id())
						.set("ownerId", record.str("ownerId"))) : existing.get(0);
				String day = call.param("dtWinningDate").trim();
				contract.set("winner", call.param("strWinner")).set("winningDate", date(day.length() > 10 ? day.substring(0, 10) : day))
						.set("participants", call.param("strParticipants")).set("cost", call.param("strCost"))
						.set("duration", call.param("strDuration")).set("description", call.param("strDescription"));
				if (!call.param("strContractCopy").trim().isEmpty()) {
					contract.set("copy", image(call.param("strContractCopy")));
				}
				return Status.obj(contract.id(), "The contract has been saved");
			}
		});
		// The countries offered when adding a city or an advertiser (GetCountryBean).
		server.add("GetCountriesForAdd", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> rows = new ArrayList<Object>();
				for (Row country : call.store.table("countries")) {
					rows.add(Json.obj("intCountryId", country.id(), "strCountryNameEn", country.str("nameEn"),
							"strCountryNameAr", country.str("nameAr"), "CountryCode", country.num("dialCode"),
							"strCountryFlagUrl", country.str("flag"), "isSelected", false));
				}
				return rows;
			}
		});
		server.add("AddCity", new Handler() {
			@Override
			public Object handle(Call call) {
				return Status.obj(add(call, "cities", "strCityNameEn", "strCityNameAr").id(), "The city has been added");
			}
		});
		server.add("AddAdvertiser", new Handler() {
			@Override
			public Object handle(Call call) {
				Row advertiser = add(call, "advertisers", "strAdvertiserNameEn", "strAdvertiserNameAr");
				String logo = call.param("strAdvertiserLogo").trim();
				advertiser.set("logo", logo.isEmpty() ? "" : image(logo));
				return Status.obj(advertiser.id(), "The advertiser has been added");
			}
		});
	}

	/**
	 * Checks an upload's picks and dates and writes its fields into the record row.
	 */
	private static Row fill(Call call, Row record) {
		call.require("strCountryId", "strCityId", "strCategoryId", "strSectorId", "strSubSectorId", "strAdvertiserId",
				"dtRecordOpeningDate", "dtClosingDate");
		Row city = pick(call, "cities", "strCityId");
		Row subSector = pick(call, "subSectors", "strSubSectorId");
		pick(call, "categories", "strCategoryId");
		pick(call, "advertisers", "strAdvertiserId");
		if (!city.is("countryId", pick(call, "countries", "strCountryId").id())
				|| !subSector.is("sectorId", pick(call, "sectors", "strSectorId").id())) {
			throw new Status(INVALID, "The city must be in the country and the sub-sector in the sector");
		}
		String opening = date(call.param("dtRecordOpeningDate"));
		String closing = date(call.param("dtClosingDate"));
		if (closing.compareTo(opening) < 0) {
			throw new Status(INVALID, "The closing date must not be before the opening date");
		}
		String[][] columns = { { "countryId", "strCountryId" }, { "cityId", "strCityId" }, { "categoryId", "strCategoryId" },
				{ "sectorId", "strSectorId" }, { "subSectorId", "strSubSectorId" }, { "advertiserId", "strAdvertiserId" },
				{ "recordNo", "strRecordNo" }, { "typeEn", "strRecordTypeEn" }, { "typeAr", "strRecordTypeAr" },
				{ "fees", "strDocumentFees" }, { "locationEn", "strDocumentLocationEn" }, { "locationAr", "strDocumentLocationAr" },
				{ "shortEn", "strShortDescriptionEn" }, { "shortAr", "strShortDescriptionAr" },
				{ "descriptionEn", "strDescriptionEn" }, { "descriptionAr", "strDescriptionAr" }, { "telephone", "strTelephone" },
				{ "fax", "strFax" }, { "email", "strEmail" }, { "mobile", "strMobile" }, { "shareEn", "strSharingTextEn" },
				{ "shareAr", "strSharingTextAr" }, { "languageId", "strLanguageId" }, { "comments", "IsCommentsOn" } };
		for (String[] column : columns) {
			record.set(column[0], call.param(column[1]).trim());
		}
		if (!call.param("strOriginalImageData").trim().isEmpty()) {
			record.set("adsImage", image(call.param("strOriginalImageData")));
		}
		return record.set("opening", opening).set("closing", closing);
	}

	/**
	 * The seed row a parameter names; -1 when there is none.
	 */
	private static Row pick(Call call, String table, String param) {
		Row row = call.store.row(table, call.param(param));
		if (row == null) {
			throw new Status(INVALID, "Unknown " + param.substring(3) + ": " + call.param(param));
		}
		return row;
	}

	/**
	 * The row of the user's own upload that a parameter names; -1 when it is not the user's.
	 */
	private static Row own(Call call, String table, String param) {
		Store.User user = call.user();
		Row row = call.store.row(table, call.param(param));
		if (row == null || !row.is("ownerId", user.id)) {
			throw new Status(INVALID, "This is not one of your uploads");
		}
		return row;
	}

	/**
	 * The user's uploads in a table, newest first.
	 */
	private static List<Row> uploads(Store store, Store.User user, String table) {
		List<Row> rows = new ArrayList<Row>(store.rows(table, "ownerId", user.id));
		Collections.reverse(rows);
		return rows;
	}

	private static List<Row> withStatus(List<Row> records, int status) {
		List<Row> found = new ArrayList<Row>();
		for (Row record : records) {
			if (record.num("status") == status) {
				found.add(record);
			}
		}
		return found;
	}

	/**
	 * The counts of the upload tabs and of all the records (UploadCategCounterBean).
	 */
	private static Json.Obj counts(List<Row> records) {
		return Json.obj("NewCount", String.valueOf(withStatus(records, 1).size()),
				"ExtendedCount", String.valueOf(withStatus(records, 2).size()),
				"ExpiredCount", String.valueOf(withStatus(records, 3).size()),
				"ReIssueCount", String.valueOf(withStatus(records, 4).size()),
				"CancelCount", String.valueOf(withStatus(records, 5).size()), "AvailableRecords", String.valueOf(records.size()));
	}

	/**
	 * An uploaded record as a summary row (UploadSummaryBean).
	 */
	private static Json.Obj summary(Store store, Row record, int row) {
		Row advertiser = store.row("advertisers", record.str("advertiserId"));
		return Json.obj("Row", row, "intRecordId", record.id(), "strAdvertiserNameEn", SearchHandlers.str(advertiser, "nameEn"),
				"strAdvertiserLogo", SearchHandlers.str(advertiser, "logo"), "strShortDescription", record.str("shortEn"),
				"dtAddedDate", record.str("added"), "intRecordStatus", record.num("status"),
				"blnActive", SearchHandlers.closed(record) ? "0" : "1",
				"TotalComments", store.rows(Store.COMMENTS, "recordId", record.id()).size(),
				"TotalFavorites", store.rows(Store.FAVORITES, "recordId", record.id()).size());
	}

	/**
	 * An uploaded contract as a summary row of its record with the contract's fields.
	 */
	private static Json.Obj contract(Store store, Row contract, int row) {
		Row record = store.row("records", contract.str("recordId"));
		Json.Obj bean = record == null ? Json.obj("Row", row, "intRecordId", contract.num("recordId")) : summary(store, record, row);
		return bean.set("intContractId", contract.id()).set("strWinner", contract.str("winner"))
				.set("dtWinningDate", contract.str("winningDate")).set("intParticipants", contract.num("participants"))
				.set("strCost", contract.str("cost")).set("strDuration", contract.str("duration"))
				.set("strDescription", contract.str("description")).set("StrContractCopy", contract.str("copy"));
	}

	/**
	 * Adds a city or an advertiser of a country to its pick list; -1 for an unknown country or a
	 * name the country already has.
	 */
	private static Row add(Call call, String table, String nameEn, String nameAr) {
		Store.User user = call.user();
		call.require("intCountryId", nameEn, nameAr);
		Row country = pick(call, "countries", "intCountryId");
		for (Row row : call.store.rows(table, "countryId", country.id())) {
			if (row.str("nameEn").equalsIgnoreCase(call.param(nameEn).trim())) {
				throw new Status(INVALID, call.param(nameEn).trim() + " is already in the list");
			}
		}
		return call.store.add(table, new Row().set("countryId", country.id()).set("nameEn", call.param(nameEn).trim())
				.set("nameAr", call.param(nameAr).trim()).set("addedBy", user.id));
	}

	/**
	 * A yyyy-MM-dd date as sent; -1 when it is no such date.
	 */
	private static String date(String text) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			return format.format(format.parse(text.trim()));
		} catch (ParseException e) {
			throw new Status(INVALID, "Not a date (yyyy-MM-dd): " + text);
		}
	}

	/**
	 * An uploaded Base64 JPEG as a data URL, which the app's image loader shows as it is.
	 */
	private static String image(String base64) {
		return "data:image/jpeg;base64," + base64.trim();
	}
}
