package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's notifications (rows of {@link Store#NOTIFICATIONS} that the server's own events add
 * with {@link Store#notify}), the advertisement views of the screens, the projects of the "plus"
 * tab and the invite-friends text.
 */
final class MiscHandlers {

	/** The advertisement views the app reported: screenCode, viewedOn. */
	static final String AD_VIEWS = "adViews";

	private MiscHandlers() {
	}

	static void register(BackendServer server) {
		// The user's notifications, newest first; reading them marks them read.
		server.add("GetUserNotifications", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Row> notifications = new ArrayList<Row>(call.store.rows(Store.NOTIFICATIONS, "userId", user.id));
				Collections.reverse(notifications);
				List<Object> rows = new ArrayList<Object>();
				for (Row row : notifications) {
					boolean onRecord = row.is("type", "NewRecord") || row.is("type", "Comments");
					Row record = onRecord ? call.store.row("records", row.str("recordId")) : null;
					Row advertiser = record == null ? null : call.store.row("advertisers", record.str("advertiserId"));
					Row sector = record == null ? null : call.store.row("sectors", record.str("sectorId"));
					rows.add(Json.obj("intNotificationId", row.id(), "strType", row.str("type"),
							"intRecordId", row.str("recordId"), "strMessage", row.str("message"), "dtSendOn", row.str("sentOn"),
							"Logo", SearchHandlers.str(advertiser, "logo"), "sectorNameEn", SearchHandlers.str(sector, "nameEn"),
							"blnRead", row.str("read")));
					row.set("read", 1);
				}
				return rows;
			}
		});
		server.add("GetUserNotificationsCount", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				return Json.obj("NotificationCount",
						String.valueOf(AccountHandlers.rows(call.store, Store.NOTIFICATIONS, user, "read", 0).size()));
			}
		});
		// 1 deleted, -1 not one of the user's notifications.
		server.add("DeleteNotification", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				Row row = call.store.row(Store.NOTIFICATIONS, call.param("intNotificationId"));
				if (row == null || !row.is("userId", user.id)) {
					throw new Status(-1, "No such notification");
				}
				call.store.remove(Store.NOTIFICATIONS, row.id());
				return Status.obj(1, "Notification deleted");
			}
		});
		server.add("DeleteAllNotifications", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				List<Row> rows = call.store.rows(Store.NOTIFICATIONS, "userId", user.id);
				call.store.table(Store.NOTIFICATIONS).removeAll(rows);
				return Status.obj(1, rows.size() + " notifications deleted");
			}
		});
		// Counts a screen's advertisement view; Result 1 when there are banners to show, else 0.
		server.add("IsAdvertisement", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("strScreenCode");
				call.store.add(AD_VIEWS, new Row().set("screenCode", call.param("strScreenCode")).set("viewedOn", Store.now()));
				boolean banners = !call.store.table("banners").isEmpty();
				return Status.obj(banners ? 1 : 0, banners ? "Advertisement shown" : "No advertisement");
			}
		});
		server.add("GetProjects", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				List<Object> projects = new ArrayList<Object>();
				for (Row row : call.store.table("projects")) {
					projects.add(Json.obj("Title", row.str("title"), "Category", row.str("category"), "Type", row.str("type"),
							"City", row.str("city"), "OrderNo", row.str("orderNo"), "Status", row.str("status"),
							"StatusColor", row.str("statusColor"), "DaysRemain", row.str("daysRemain"),
							"DefaultImage", row.str("image"), "Redirect", row.str("redirect")));
				}
				return projects;
			}
		});
		// How many projects are not closed (the badge of the "plus" tab).
		server.add("GetProjectCount", new Handler() {
			@Override
			public Object handle(Call call) {
				call.user();
				int open = 0;
				for (Row row : call.store.table("projects")) {
					open += row.str("status").equalsIgnoreCase("Closed") ? 0 : 1;
				}
				return Json.obj("ProjectCount", String.valueOf(open));
			}
		});
		// The invite-friends text, in Arabic for an Arabic app.
		server.add("GetSharingText", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				return Json.obj("SharingText", call.store.text("share", "2".equals(user.appLanguage)));
			}
		});
	}
}
