package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Subscriptions: what can be subscribed (seed "subscriptionSettings": a country's category and its
 * monthly price, and "periods"), the user's subscriptions, banners, in-app products and their saves,
 * and the manage-subscription popup.
 * <p>
 * A row of {@link Store#SUBSCRIPTIONS} is one line of a subscription: userId, subscriptionId (the
 * id SetSubscriptionDetail answers; its lines share it), settingsId, countryId, categoryId,
 * periodId, months, price (SR a month), total (price x months), paid (0: payments never complete),
 * status (1 subscribed, 2 unsubscribed), startDate and endDate (yyyy-MM-dd).
 */
final class SubscriptionHandlers {

	/** In-app purchases the app reported: recorded, never confirmed (billing answers unpaid). */
	static final String IN_APP_PURCHASES = "inAppPurchases";
	/** Users who asked not to see the manage-subscription popup again (userId). */
	static final String POPUP_HIDDEN = "manageSubscriptionPopupHidden";
	/** The weekly type of the private-tenders product (the app's subscription type 3). */
	private static final int PRIVATE_WEEKLY = 3;

	private SubscriptionHandlers() {
	}

	static void register(BackendServer server) {
		// The countries that have subscription settings, and the periods of whole months.
		server.add("GetSubscriptionList", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> countries = new ArrayList<Object>();
				for (Row country : call.store.table("countries")) {
					if (!call.store.rows("subscriptionSettings", "countryId", country.id()).isEmpty()) {
						countries.add(Json.obj("countryIdForGettingCategories", String.valueOf(country.id()),
								"countryNameEnglish", country.str("nameEn")));
					}
				}
				List<Object> periods = new ArrayList<Object>();
				for (Row period : call.store.table("periods")) {
					if (period.num("months") > 0) {
						periods.add(Json.obj("intSubscriptionPeriodId", period.id(), "intSubscriptionPeriod", period.str("nameEn")));
					}
				}
				return Json.obj("Countries", countries, "Periods", periods);
			}
		});
		// The categories of the chosen countries ("1,2"), one row per country's category.
		server.add("GetSubscriptionCategoriesList", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				call.require("strCountryId");
				List<Object> categories = new ArrayList<Object>();
				for (int countryId : ids(call.param("strCountryId"))) {
					Row country = call.store.row("countries", countryId);
					for (Row setting : call.store.rows("subscriptionSettings", "countryId", countryId)) {
						Row category = call.store.row("categories", setting.str("categoryId"));
						categories.add(Json.obj("categoryId", category.id(), "intSubscriptionSettingsId", setting.id(),
								"categoryNameEn", category.str("nameEn"), "decPrice", setting.str("price"),
								"countryISOCode", country.str("iso")));
					}
				}
				return categories;
			}
		});
		// "1" when weekly in-app products exist for the public categories / for private tenders.
		server.add("ShowInAppLine", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				boolean weekly = false;
				boolean privateWeekly = false;
				for (Row product : call.store.table("inAppProducts")) {
					String type = product.str("weeklyType");
					privateWeekly |= type.equals(String.valueOf(PRIVATE_WEEKLY));
					weekly |= !type.isEmpty() && !type.equals(String.valueOf(PRIVATE_WEEKLY));
				}
				return Json.obj("inAppWeekly", weekly ? "1" : "0", "inAppPrivateWeekly", privateWeekly ? "1" : "0");
			}
		});
		// Makes an unpaid subscription of the chosen settings for a period of strSubscriptionPeriod
		// months; Result is its id, -1 no setting of the chosen countries, -2 unknown period.
		server.add("SetSubscriptionDetail", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strCountry", "strCategory", "strSubscriptionPeriod");
				Row period = null;
				for (Row row : call.store.table("periods")) {
					if (row.num("months") > 0 && row.num("months") == call.intParam("strSubscriptionPeriod", -1)) {
						period = row;
					}
				}
				if (period == null) {
					throw new Status(-2, "Unknown subscription period");
				}
				List<Integer> countries = ids(call.param("strCountry"));
				List<Row> settings = new ArrayList<Row>();
				for (int id : ids(call.param("strCategory"))) {
					Row setting = call.store.row("subscriptionSettings", id);
					if (setting != null && countries.contains(setting.num("countryId"))) {
						settings.add(setting);
					}
				}
				if (settings.isEmpty()) {
					throw new Status(-1, "Please choose a category of the chosen country");
				}
				int subscriptionId = 1;
				for (Row row : call.store.table(Store.SUBSCRIPTIONS)) {
					subscriptionId = Math.max(subscriptionId, row.num("subscriptionId") + 1);
				}
				int months = period.num("months");
				for (Row setting : settings) {
					call.store.add(Store.SUBSCRIPTIONS, new Row().set("userId", user.id).set("subscriptionId", subscriptionId)
							.set("settingsId", setting.id()).set("countryId", setting.str("countryId"))
							.set("categoryId", setting.str("categoryId")).set("periodId", period.id()).set("months", months)
							.set("price", setting.num("price")).set("total", setting.num("price") * months).set("paid", 0)
							.set("status", 1).set("startDate", Store.today()).set("endDate", monthsFromToday(months)));
				}
				return Status.obj(subscriptionId, "Subscription saved, waiting for payment");
			}
		});
		server.add("GetBannerToDisplay", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> banners = new ArrayList<Object>();
				for (Row banner : call.store.table("banners")) {
					banners.add(Json.obj("bannerId", banner.id(), "bannerUrl", banner.str("url")));
				}
				return banners;
			}
		});
		// The user's subscription lines, newest first; status 3 once a line's end date has passed.
		server.add("GetMySubscriptions", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Object> list = new ArrayList<Object>();
				for (Row line : call.store.rows(Store.SUBSCRIPTIONS, "userId", user.id)) {
					Row category = call.store.row("categories", line.str("categoryId"));
					Row country = call.store.row("countries", line.str("countryId"));
					list.add(Json.obj("intUserSubscriptionRecordId", line.id(), "intSubscriptionStatus", status(line),
							"strCategoryNameEn", category.str("nameEn"), "strCategoryLogo", category.str("logo"),
							"strDescription", country.str("nameEn") + ", " + line.str("months") + " months, " + line.str("total")
									+ " SR. " + (line.is("paid", 1) ? "Paid." : "Payment pending."),
							"dtSubscriptionStartDate", line.str("startDate"), "dtSubscriptionEndDate", line.str("endDate")));
				}
				Collections.reverse(list);
				return list;
			}
		});
		// Flips a line between subscribed (1) and unsubscribed (2); Result is the new status,
		// -1 no such line of the user, -2 expired.
		server.add("UnsubscribeSubscribeSubscription", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intUserSubscriptionRecordId");
				Row line = call.store.row(Store.SUBSCRIPTIONS, call.param("intUserSubscriptionRecordId"));
				if (line == null || !line.is("userId", user.id)) {
					throw new Status(-1, "No such subscription");
				}
				if (status(line) == 3) {
					throw new Status(-2, "This subscription has expired");
				}
				line.set("status", line.is("status", 1) ? 2 : 1);
				return Status.obj(line.num("status"), line.is("status", 1) ? "Subscribed" : "Unsubscribed");
			}
		});
		// The products of the in-app screen (column "listed"), in the app's order.
		server.add("GetInAppProducts", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> products = new ArrayList<Object>();
				for (Row product : call.store.rows("inAppProducts", "listed", 1)) {
					products.add(Json.obj("intInAppSubscriptionId", product.id(), "strInAppSubscriptionName", product.str("name"),
							"decPrice", product.str("price")));
				}
				return products;
			}
		});
		// A purchase by API product id or SKU; -1 unknown product.
		server.add("SaveManagedInAppPurchaseTransaction", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strProductId");
				String id = call.param("strProductId").trim();
				Row product = call.store.row("inAppProducts", id);
				if (product == null && !call.store.rows("inAppProducts", "sku", id).isEmpty()) {
					product = call.store.rows("inAppProducts", "sku", id).get(0);
				}
				return savePurchase(call, user, product);
			}
		});
		// A weekly purchase by subscription type (0 tenders, 1 auctions, 2 real estate, 3 private); -1 unknown.
		server.add("SaveInAppPurchaseTransaction", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intSubscriptionType");
				List<Row> products = call.store.rows("inAppProducts", "weeklyType", call.param("intSubscriptionType").trim());
				return savePurchase(call, user, products.isEmpty() ? null : products.get(0));
			}
		});
		// Result 1 with the popup text (seed text "manageSubscriptionPopup") while the user has not
		// turned it off, else Result 0.
		server.add("ManageSusbcriptionPopupUser", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				if (!call.store.rows(POPUP_HIDDEN, "userId", user.id).isEmpty()) {
					return Status.obj(0, "");
				}
				return Status.obj(1, call.store.text("manageSubscriptionPopup", user.languageId == 2));
			}
		});
		// intDontShowAgain "1" turns the popup off for the user, "0" on again.
		server.add("UpdatePopupManageSusbcriptionPopupUser", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("intDontShowAgain");
				for (Row row : call.store.rows(POPUP_HIDDEN, "userId", user.id)) {
					call.store.remove(POPUP_HIDDEN, row.id());
				}
				if (call.param("intDontShowAgain").trim().equals("1")) {
					call.store.add(POPUP_HIDDEN, new Row().set("userId", user.id));
				}
				return Status.obj(1, "Saved");
			}
		});
	}

	/**
	 * Records an in-app purchase the app reports; it makes no subscription paid.
	 */
	private static Object savePurchase(Call call, Store.User user, Row product) {
		if (product == null) {
			throw new Status(-1, "Unknown in-app product");
		}
		call.store.add(IN_APP_PURCHASES, new Row().set("userId", user.id).set("productId", product.id())
				.set("sku", product.str("sku")).set("countryId", call.param("strCountryId")).set("savedOn", Store.now())
				.set("verified", 0));
		return Status.obj(1, "Your purchase of " + product.str("name") + " is recorded; it counts once the store confirms it");
	}

	/**
	 * A line's status: its own (1 subscribed, 2 unsubscribed), or 3 once its end date has passed.
	 */
	static int status(Row line) {
		return line.str("endDate").compareTo(Store.today()) < 0 ? 3 : line.num("status");
	}

	/**
	 * The lines of one subscription of a user, in order; empty when the user has no such subscription.
	 */
	static List<Row> lines(Store store, Store.User user, String subscriptionId) {
		List<Row> lines = new ArrayList<Row>();
		for (Row line : store.rows(Store.SUBSCRIPTIONS, "userId", user.id)) {
			if (line.is("subscriptionId", subscriptionId.trim())) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * The whole numbers in a list such as "1,2" or "5;9"; other parts are skipped.
	 */
	static List<Integer> ids(String text) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String part : text.split("[,;]")) {
			try {
				ids.add(Integer.parseInt(part.trim()));
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return ids;
	}

	private static String monthsFromToday(int months) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}
}
