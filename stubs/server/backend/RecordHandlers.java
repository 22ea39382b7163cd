package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Live records and contracts: the messages tab (the sectors, sub-sectors and records the user
 * follows), the left menu (live records and contracts by category), the latest-added records,
 * record and contract details, favorites, comments, document requests, sharing texts and original
 * ads. A live record is one whose closing date has not passed; a record with status 1 is new.
 * <p>
 * The records the user follows: the live records of the user's subscription lines (as the search's
 * "in my subscription"), or, with no subscription, every live record (a new user in trial); in
 * both cases narrowed by the manage-subscription filters switched on, the record languages and the
 * document fee range.
 */
final class RecordHandlers {

	/** The left-menu category the user has no subscription line of (while having others). */
	static final int CATEGORY_NOT_SUBSCRIBED = -5;
	/** An unknown record, favorite or contract; comments that can't be sent. */
	static final int NOT_FOUND = -1;
	/** A user's document requests: userId, recordId, type, requestedOn. */
	static final String DOCUMENT_REQUESTS = "documentRequests";
	/** The filter kinds of ManageSubscriptionHandlers and the record columns they apply to. */
	private static final String[][] FILTERS = { { "country", "countryId" }, { "city", "cityId" },
			{ "category", "categoryId" }, { "sector", "sectorId" }, { "subSector", "subSectorId" },
			{ "advertiser", "advertiserId" } };

	/** Newest added first, then the higher id. */
	private static final Comparator<Row> NEWEST = new Comparator<Row>() {
		@Override
		public int compare(Row a, Row b) {
			int added = b.str("added").compareTo(a.str("added"));
			return added != 0 ? added : b.id() - a.id();
		}
	};

	private RecordHandlers() {
	}

	static void register(BackendServer server) {
		// The categories of the left menu: "1" all, "2" those with contracts.
		server.add("GetLeftMenuCategories", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> rows = new ArrayList<Object>();
				for (Row category : call.store.table("categories")) {
					if (!"2".equals(call.param("strType").trim()) || !contracted(call.store, "categoryId", category.id()).isEmpty()) {
						rows.add(Json.obj("intCategoryId", category.id(), "strCategoryLogo", category.str("logo"),
								"strCategoryName", category.str(user.languageId == 2 ? "nameAr" : "nameEn"),
								"IsSubscribed", subscribedTo(call.store, user, category.id()) ? 1 : 0));
					}
				}
				return rows;
			}
		});
		server.add("GetMessageSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(sectors(call.store, followed(call)));
			}
		});
		server.add("GetLiveRecordsSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(sectors(call.store, category(call, live(call.store, "categoryId", call.param("intCategoryId").trim()))));
			}
		});
		server.add("GetContractSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(sectors(call.store, category(call, contracted(call.store, "categoryId", call.param("intCategoryId").trim()))));
			}
		});
		server.add("GetMessageSubSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(subSectors(call.store, where(followed(call), "sectorId", call.param("intSectorId"))));
			}
		});
		server.add("GetLiveRecordsSubSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(subSectors(call.store, category(call, live(call.store, "sectorId", call.param("intSectorId").trim()))));
			}
		});
		server.add("GetContractsSubSectors", new Handler() {
			@Override
			public Object handle(Call call) {
				return call.page(subSectors(call.store, category(call, contracted(call.store, "sectorId", call.param("intSectorId").trim()))));
			}
		});
		server.add("GetMessagePreview", new Handler() {
			@Override
			public Object handle(Call call) {
				return previews(call, where(followed(call), "subSectorId", call.param("intSubSectorId")), 0);
			}
		});
		server.add("GetLiveRecordsPreview", new Handler() {
			@Override
			public Object handle(Call call) {
				return previews(call, category(call, live(call.store, "subSectorId", call.param("intSubSectorId").trim())), 0);
			}
		});
		// Contract previews carry the record's id (ContractDetail's key) and the status 30.
		server.add("GetContractsPreview", new Handler() {
			@Override
			public Object handle(Call call) {
				return previews(call, category(call, contracted(call.store, "subSectorId", call.param("intSubSectorId").trim())), 30);
			}
		});
		// The new records the user follows, with their number; -1 when there is none at all.
		server.add("GetLatestRecords", new Handler() {
			@Override
			public Object handle(Call call) {
				List<Row> latest = where(followed(call), "status", 1);
				if (latest.isEmpty()) {
					throw new Status(NOT_FOUND, "No records have been added lately");
				}
				List<Object> rows = new ArrayList<Object>();
				for (Row record : call.page(latest)) {
					rows.add(SearchHandlers.preview(call.store, record));
				}
				return Json.obj("LatestCount", String.valueOf(latest.size()), "Records", rows);
			}
		});
		server.add("GetLatestCount", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				return Json.obj("LatestCount", String.valueOf(where(follows(call.store, user), "status", 1).size()));
			}
		});
		// One record, live or closed (TenderBean).
		server.add("GetRecordDetails", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				return tender(call.store, user, record(call, "intRecordId"));
			}
		});
		// The contract awarded on a record, by the record's id (ContractDetailBean).
		server.add("GetContractDetails", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row record = record(call, "intRecordId");
				List<Row> contracts = call.store.rows("contracts", "recordId", record.id());
				if (contracts.isEmpty()) {
					throw new Status(NOT_FOUND, "No contract has been awarded on this record");
				}
				Row contract = contracts.get(0);
				return tender(call.store, user, record).set("recordStatus", 30).set("shortDescription", record.str("shortEn"))
						.set("sharingTextEn", record.str("shareEn")).set("strWinner", contract.str("winner"))
						.set("dtWinningDate", contract.str("winningDate")).set("intParticipants", contract.num("participants"))
						.set("strCost", contract.str("cost")).set("strDuration", contract.str("duration"))
						.set("strContractCopy", contract.str("copy"));
			}
		});
		// The head of a record's comment thread (a list of one RecordInfoBean).
		server.add("GetRecordInfo", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				Row record = record(call, "intRecordId");
				Row advertiser = call.store.row("advertisers", record.str("advertiserId"));
				Store.User owner = call.store.user(record.num("ownerId"));
				return Json.list(Json.obj("intRecordId", String.valueOf(record.id()),
						"strAdvertiserNameEn", SearchHandlers.str(advertiser, "nameEn"),
						"strAdvertiserLogo", SearchHandlers.str(advertiser, "logo"), "dtAddedDate", record.str("added"),
						"strImageUrl", owner == null ? SearchHandlers.str(advertiser, "logo") : owner.imageUrl,
						"OwnerName", owner == null ? SearchHandlers.str(advertiser, "nameEn") : owner.firstName + " " + owner.lastName,
						"TotalComments", String.valueOf(call.store.rows(Store.COMMENTS, "recordId", record.id()).size()),
						"TotalFavorites", String.valueOf(call.store.rows(Store.FAVORITES, "recordId", record.id()).size())));
			}
		});
		// A page of a record's comments, newest first; MoreRecords 1 while older ones remain.
		server.add("GetAllComments", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row record = record(call, "intRecordId");
				List<Row> comments = new ArrayList<Row>(call.store.rows(Store.COMMENTS, "recordId", record.id()));
				Collections.reverse(comments);
				List<Row> page = call.page(comments);
				int more = Math.max(0, call.intParam(Call.START_INDEX, 0)) + page.size() < comments.size() ? 1 : 0;
				List<Object> rows = new ArrayList<Object>();
				for (Row comment : page) {
					Store.User sender = call.store.user(comment.num("userId"));
					rows.add(Json.obj("intCommentsId", comment.id() + ".0", "strComments", comment.str("comment"),
							"dtSendOn", comment.str("sentOn"), "strType", comment.str("type"),
							"strFirstName", sender == null ? "" : sender.firstName, "strLastName", sender == null ? "" : sender.lastName,
							"strImageUrl", sender == null ? "" : sender.imageUrl, "Sender", comment.num("userId") == user.id ? "1" : "0",
							"IsOwner", record.num("ownerId") != 0 && record.num("ownerId") == comment.num("userId") ? "1" : "0",
							"MoreRecords", more));
				}
				return rows;
			}
		});
		// Stores a comment and notifies the other users who have the record as a favorite.
		server.add("SendComment", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strComment");
				Row record = record(call, "intRecordId");
				if (record.is("comments", 0)) {
					throw new Status(NOT_FOUND, "Comments are closed on this record");
				}
				call.store.add(Store.COMMENTS, new Row().set("userId", user.id).set("recordId", record.id())
						.set("type", call.param("strType")).set("comment", call.param("strComment")).set("sentOn", Store.now()));
				List<Integer> notified = new ArrayList<Integer>();
				for (Row favorite : call.store.rows(Store.FAVORITES, "recordId", record.id())) {
					int userId = favorite.num("userId");
					if (userId != user.id && !notified.contains(userId)) {
						notified.add(userId);
						call.store.notify(userId, "Comments", record.id(),
								user.firstName + " " + user.lastName + " commented on " + record.str("shortEn"));
					}
				}
				return Status.obj(1, "Your comment has been sent");
			}
		});
		server.add("AddToFavorite", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row record = record(call, "intRecordId");
				Row favorite = favorite(call.store, user, record);
				if (favorite == null) {
					favorite = call.store.add(Store.FAVORITES, new Row().set("userId", user.id).set("recordId", record.id())
							.set("type", call.param("strType")).set("addedOn", Store.now()));
				}
				return Status.obj(1, "The record is in your favorites").set("intUserFavoriteRecordId", favorite.id());
			}
		});
		server.add("DeleteFavorite", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row favorite = call.store.row(Store.FAVORITES, call.param("intUserFavoriteRecordId"));
				if (favorite == null || !favorite.is("userId", user.id)) {
					throw new Status(NOT_FOUND, "This favorite was not found");
				}
				call.store.remove(Store.FAVORITES, favorite.id());
				return Status.obj(1, "The record has been removed from your favorites");
			}
		});
		// The user's favorites, newest first (MyFavoritesBean).
		server.add("GetMyFavorites", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Row> favorites = new ArrayList<Row>(call.store.rows(Store.FAVORITES, "userId", user.id));
				Collections.reverse(favorites);
				List<Object> rows = new ArrayList<Object>();
				for (Row favorite : favorites) {
					Row record = call.store.row("records", favorite.str("recordId"));
					if (record != null) {
						Row advertiser = call.store.row("advertisers", record.str("advertiserId"));
						rows.add(Json.obj("intUserFavoriteRecordId", favorite.id(), "intRecordId", record.id(),
								"intRecordStatus", record.num("status"), "strAdvertiserNameEn", SearchHandlers.str(advertiser, "nameEn"),
								"strAdvertiserLogo", SearchHandlers.str(advertiser, "logo"), "strShortDescription", record.str("shortEn"),
								"dtClosingDate", record.str("closing"), "ShareText", record.str("shareEn")));
					}
				}
				return rows;
			}
		});
		// Records a request for a record's documents and answers where and for how much they are sold.
		server.add("RequestSubmit", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row record = record(call, "strRecordId");
				call.store.add(DOCUMENT_REQUESTS, new Row().set("userId", user.id).set("recordId", record.id())
						.set("type", call.param("strRecordType")).set("requestedOn", Store.now()));
				return Status.obj(1, String.format(call.store.text("documentRequest", user.languageId == 2),
						record.str("recordNo"), record.str("fees"), record.str("locationEn")));
			}
		});
		server.add("GetRecordSharingText", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				return Json.obj("ShareText", record(call, "intRecordId").str("shareEn"));
			}
		});
		server.add("GetAdsOriginal", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				return Json.obj("strAdsOriginalImageUrl", record(call, "intRecordId").str("adsImage"));
			}
		});
	}

	/**
	 * The records the session's user follows, newest first; stops with -7 after the trial.
	 */
	private static List<Row> followed(Call call) {
		Store.User user = call.user();
		call.checkTrial(user);
		return follows(call.store, user);
	}

	/**
	 * The live records the user follows (see the class comment), newest first.
	 */
	static List<Row> follows(Store store, Store.User user) {
		boolean subscribed = false;
		for (Row line : store.rows(Store.SUBSCRIPTIONS, "userId", user.id)) {
			subscribed |= SubscriptionHandlers.status(line) == 1;
		}
		int feeTo = parse(user.feeTo);
		List<Row> records = new ArrayList<Row>();
		for (Row record : live(store, null, null)) {
			boolean filtered = true;
			for (String[] kind : FILTERS) {
				filtered &= !hasOn(store, user, kind[0]) || ManageSubscriptionHandlers.on(store, user, kind[0], record.num(kind[1]));
			}
			String language = record.str("languageId");
			if ((subscribed ? SearchHandlers.subscribed(store, user, record) : filtered)
					&& ("3".equals(user.recordLanguages) || language.isEmpty() || "3".equals(language) || language.equals(user.recordLanguages))
					&& (feeTo <= 0 || (record.num("fees") >= parse(user.feeFrom) && record.num("fees") <= feeTo))) {
				records.add(record);
			}
		}
		return records;
	}

	/**
	 * The live records, newest first, whose column holds the value (all of them for a null column).
	 */
	private static List<Row> live(Store store, String column, Object value) {
		List<Row> records = new ArrayList<Row>();
		for (Row record : column == null ? store.table("records") : store.rows("records", column, value)) {
			if (!SearchHandlers.closed(record)) {
				records.add(record);
			}
		}
		Collections.sort(records, NEWEST);
		return records;
	}

	/**
	 * The records with an awarded contract, newest first, whose column holds the value.
	 */
	private static List<Row> contracted(Store store, String column, Object value) {
		List<Row> records = new ArrayList<Row>();
		for (Row record : store.rows("records", column, value)) {
			if (!store.rows("contracts", "recordId", record.id()).isEmpty()) {
				records.add(record);
			}
		}
		Collections.sort(records, NEWEST);
		return records;
	}

	/**
	 * For the left menu's lists: the records as given, after the trial check and the category check
	 * (-5 when the user has subscription lines but none of the records' category).
	 */
	private static List<Row> category(Call call, List<Row> records) {
		Store.User user = call.user();
		call.checkTrial(user);
		String categoryId = call.param("intCategoryId").trim();
		if (categoryId.isEmpty() && !records.isEmpty()) {
			categoryId = records.get(0).str("categoryId");
		}
		boolean anyLine = false;
		for (Row line : call.store.rows(Store.SUBSCRIPTIONS, "userId", user.id)) {
			anyLine |= SubscriptionHandlers.status(line) == 1;
		}
		if (anyLine && !categoryId.isEmpty() && !subscribedTo(call.store, user, parse(categoryId))) {
			Row category = call.store.row("categories", categoryId);
			throw new Status(CATEGORY_NOT_SUBSCRIBED, "You have no subscription to " + SearchHandlers.str(category, "nameEn"));
		}
		return records;
	}

	/**
	 * Whether the user has a subscribed line of the category.
	 */
	private static boolean subscribedTo(Store store, Store.User user, int categoryId) {
		for (Row line : AccountHandlers.rows(store, Store.SUBSCRIPTIONS, user, "categoryId", categoryId)) {
			if (SubscriptionHandlers.status(line) == 1) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasOn(Store store, Store.User user, String kind) {
		for (Row row : AccountHandlers.rows(store, Store.FILTERS, user, "kind", kind)) {
			if (row.num("status") == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The rows whose column holds the value (compared as trimmed text).
	 */
	private static List<Row> where(List<Row> rows, String column, Object value) {
		List<Row> found = new ArrayList<Row>();
		for (Row row : rows) {
			if (row.is(column, String.valueOf(value).trim())) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * The sectors of the records, in sector order, with their record and new-record counts
	 * (MessageSectorBean).
	 */
	private static List<Object> sectors(Store store, List<Row> records) {
		List<Object> rows = new ArrayList<Object>();
		for (Map.Entry<Row, List<Row>> group : group(store, records, "sectors", "sectorId").entrySet()) {
			Row sector = group.getKey();
			rows.add(Json.obj("sectorId", sector.id(), "strSectorNameEn", sector.str("nameEn"), "strSectorNameAr", sector.str("nameAr"),
					"strSectorLogo", sector.str("logo"), "intCountRecord", String.valueOf(group.getValue().size()),
					"NewRecords", String.valueOf(where(group.getValue(), "status", 1).size())));
		}
		return rows;
	}

	/**
	 * The sub-sectors of the records, in sub-sector order, with their counts (MessageSubSectorBean).
	 */
	private static List<Object> subSectors(Store store, List<Row> records) {
		List<Object> rows = new ArrayList<Object>();
		for (Map.Entry<Row, List<Row>> group : group(store, records, "subSectors", "subSectorId").entrySet()) {
			Row subSector = group.getKey();
			rows.add(Json.obj("intSubsectorId", subSector.id(), "subSectorNameEn", subSector.str("nameEn"),
					"subSectorNameAr", subSector.str("nameAr"), "Logo", subSector.str("logo"),
					"intCountRecord", group.getValue().size(), "NewRecords", String.valueOf(where(group.getValue(), "status", 1).size())));
		}
		return rows;
	}

	/**
	 * The records grouped by the seed row their column names, in the seed table's order.
	 */
	private static Map<Row, List<Row>> group(Store store, List<Row> records, String table, String column) {
		Map<Row, List<Row>> groups = new LinkedHashMap<Row, List<Row>>();
		for (Row row : store.table(table)) {
			List<Row> members = where(records, column, row.id());
			if (!members.isEmpty()) {
				groups.put(row, members);
			}
		}
		return groups;
	}

	/**
	 * A page of preview rows (MessagePreviewBean); a status other than 0 replaces the records'.
	 */
	private static List<Object> previews(Call call, List<Row> records, int status) {
		List<Object> rows = new ArrayList<Object>();
		for (Row record : call.page(records)) {
			Json.Obj row = SearchHandlers.preview(call.store, record);
			rows.add(status == 0 ? row : row.set("recordStatus", status));
		}
		return rows;
	}

	/**
	 * The record named by a parameter; -1 when there is none.
	 */
	private static Row record(Call call, String param) {
		Row record = call.store.row("records", call.param(param));
		if (record == null) {
			throw new Status(NOT_FOUND, "This record was not found");
		}
		return record;
	}

	/**
	 * The user's favorite row of the record, or null.
	 */
	private static Row favorite(Store store, Store.User user, Row record) {
		List<Row> rows = AccountHandlers.rows(store, Store.FAVORITES, user, "recordId", record.id());
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * A record's details (TenderBean): documents can be requested when they cost something, the
	 * user's favorite is marked, isAdsOriginal is only sent for a record with an original ad.
	 */
	private static Json.Obj tender(Store store, Store.User user, Row record) {
		Row favorite = favorite(store, user, record);
		Json.Obj bean = SearchHandlers.preview(store, record);
		bean.remove("shortDescription");
		bean.set("recordId", String.valueOf(record.id())).set("recordNo", record.str("recordNo"))
				.set("RecordType", record.str("typeEn"))
				.set("screenNameEn", SearchHandlers.str(store.row("categories", record.str("categoryId")), "nameEn"))
				.set("sectorNameEn", SearchHandlers.str(store.row("sectors", record.str("sectorId")), "nameEn"))
				.set("subSectorNameEn", SearchHandlers.str(store.row("subSectors", record.str("subSectorId")), "nameEn"))
				.set("documentFees", record.str("fees")).set("documentLocation", record.str("locationEn"))
				.set("addedDate", record.str("added")).set("recordOpeningDate", record.str("opening"))
				.set("closingDate", record.str("closing")).set("description", record.str("descriptionEn"))
				.set("telephone", record.str("telephone")).set("fax", record.str("fax")).set("email", record.str("email"))
				.set("mobile", record.str("mobile")).set("showRequestButton", record.num("fees") > 0 ? 1 : 0)
				.set("isFavourite", favorite == null ? 0 : 1).set("intUserFavoriteRecordId", favorite == null ? 0 : favorite.id());
		if (!record.str("adsImage").isEmpty()) {
			bean.set("isAdsOriginal", "1");
		}
		return bean;
	}

	private static int parse(String number) {
		try {
			return Integer.parseInt(number.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
