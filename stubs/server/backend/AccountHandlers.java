/*
 * Loads the seed's "users" rows into the shared Store as accounts, then adds each named account
 * handler to the BackendServer. Every handler reads string parameters from its Call, checks them,
 * then reads or changes Store users and rows and answers with a Json object, a list, or a Status;
 * most failures are thrown as Status with a negative code, while SignUp returns its codes in
 * "Result" instead. Handlers that need a session start with call.user(), and the account's status
 * moves from waiting for activation to active only in ActivateAccount, which Login requires before
 * it makes a session.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts: sign-up with an activation code sent by "SMS", activation and resending the code,
 * login and log-out, the forgotten password, the profile with its pick lists, password and mobile
 * changes, the start-up calls, and the contact screen. The seed's "users" section adds accounts
 * that exist from the start (status 2 active, 3 blocked).
 */
final class AccountHandlers {

	/** A value the server can't take (a malformed e-mail, an unknown id). */
	static final int INVALID = -3;
	/** Sign-up and profile: the e-mail, or the mobile number, belongs to another account. */
	static final int EMAIL_TAKEN = -100;
	static final int MOBILE_TAKEN = -200;

	private AccountHandlers() {
	}

	/**
	 * Seed accounts are created before any handler is added, so they already exist when the first
	 * call arrives.
	 */
	static void register(BackendServer server) {
		for (Row row : server.store().table("users")) {
			Store.User user = server.store().newUser();
			user.firstName = row.str("firstName");
			user.lastName = row.str("lastName");
			user.email = row.str("email");
			user.password = row.str("password");
			user.countryCode = row.str("countryCode");
			user.mobile = row.str("mobile");
			user.status = row.num("status");
			// The country is found by matching the seed's dialling code, so an account whose code
			// matches no country gets country id 0.
			user.countryId = countryId(server.store(), user.countryCode);
		}
		// A new account, not activated; its activation code goes out by SMS.
		server.add("SignUp", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("strFirstName", "strLastName", "strEmail", "strCountryCode", "strMobileNo", "strPassword");
				String email = call.param("strEmail").trim();
				// Only the digits of the country code are kept, so "+971" becomes "971". The login
				// number is the code and mobile joined, e.g. "971" and "501234567" give
				// "971501234567".
				String countryCode = call.param("strCountryCode").replaceAll("[^0-9]", "");
				String mobile = call.param("strMobileNo").trim();
				// The checks run in this order (e-mail format, e-mail taken, number taken), so a
				// malformed e-mail is reported even when the number is also taken.
				if (!validEmail(email)) {
					return Json.obj("Result", INVALID, "ErrorMessage", "Please enter a correct email address");
				}
				if (call.store.userByLogin(email) != null) {
					return Json.obj("Result", EMAIL_TAKEN, "ErrorMessage", "This email is already registered");
				}
				if (call.store.userByLogin(countryCode + mobile) != null) {
					return Json.obj("Result", MOBILE_TAKEN, "ErrorMessage", "This mobile number is already registered");
				}
				Store.User user = call.store.newUser();
				user.firstName = call.param("strFirstName").trim();
				user.lastName = call.param("strLastName").trim();
				user.email = email;
				user.password = call.param("strPassword");
				user.countryCode = countryCode;
				user.mobile = mobile;
				user.countryId = countryId(call.store, countryCode);
				user.imei = call.param("strImei");
				user.deviceId = call.param("strDeviceId");
				user.appLanguage = call.param("strLanguage");
				sendCode(call.store, user);
				// On success "Result" carries the new account's id rather than a status code; the
				// client tells the cases apart by sign.
				return Json.obj("Result", user.id, "ErrorMessage", "");
			}
		});
		// accountStatus -2 wrong password, -1 no account, 1 not activated, 3 blocked (with userId), 2 a new session.
		server.add("Login", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("strUserName", "strPassword");
				// The user name is passed unchanged to userByLogin, which is looked up here by
				// either the e-mail or the joined country code and mobile.
				Store.User user = call.store.userByLogin(call.param("strUserName"));
				if (user == null) {
					return Json.obj("accountStatus", -1);
				}
				if (!user.password.equals(call.param("strPassword"))) {
					return Json.obj("accountStatus", -2);
				}
				// Any status but active, including not activated and blocked, ends the login here
				// with the user id, so no session is made and the device fields stay as they were.
				if (user.status != Store.User.ACTIVE) {
					return Json.obj("accountStatus", user.status, "userId", user.id);
				}
				// Device and language are recorded only for a login that succeeds, just before the
				// session is created.
				user.deviceId = call.param("strDeviceId");
				user.imei = call.param("strImei");
				user.appLanguage = call.param("strLanguage");
				Store.Session session = call.store.login(user);
				return Json.obj("accountStatus", Store.User.ACTIVE, "userId", user.id, "email", user.email,
						"countryCode", user.countryCode, "mobileNumber", user.mobile, "tokenId", session.token,
						"passKey", session.passkey);
			}
		});
		server.add("LogOut", new Handler() {
			@Override
			public Object handle(Call call) {
				// The user is fetched only so that the session is checked; the session is then
				// ended by the token sent.
				call.user();
				call.store.logout(call.param(Call.TOKEN));
				return Status.obj(1, "Logged out");
			}
		});
		// Sends the password by SMS (tab "SMS") or e-mail: 1 sent, -1 no such account, -3 blocked.
		server.add("ForgotPassword", new Handler() {
			@Override
			public Object handle(Call call) {
				// The tab is compared after trimming and ignoring case; any value other than "SMS"
				// means the e-mail route.
				boolean sms = "SMS".equalsIgnoreCase(call.param("strTab").trim());
				String login = sms ? call.param("strMobileNumber") : call.param("strEmail");
				// Only the parameter of the chosen route is required, so an SMS request needs no
				// e-mail.
				call.require(sms ? "strMobileNumber" : "strEmail");
				Store.User user = call.store.userByLogin(login);
				// On the e-mail route the found account's own e-mail must equal the value,
				// ignoring case, so a mobile number sent in strEmail that userByLogin matches is
				// still refused with -1.
				if (user == null || (!sms && !user.email.equalsIgnoreCase(login.trim()))) {
					throw new Status(-1, "No account exists for these details");
				}
				if (user.status == Store.User.BLOCKED) {
					// Blocked accounts get -3, the INVALID code, after the account has been found.
					throw new Status(INVALID, "This account is blocked");
				}
				String text = "Your Peldelix password is: " + user.password;
				if (sms) {
					BackendServer.sms(user.countryCode + user.mobile, text);
				} else {
					BackendServer.email(user.email, text);
				}
				return Status.obj(1, "Your password has been sent to you");
			}
		});
		// 1 activated, -1 wrong code, -3 blocked.
		server.add("ActivateAccount", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("intUserId", "strActivationCode");
				Store.User user = call.store.user(call.intParam("intUserId", 0));
				// An unknown user id and a wrong code give the same -1, so the reply does not show
				// which was wrong. The sent code is trimmed before the exact comparison.
				if (user == null || !user.activationCode.equals(call.param("strActivationCode").trim())) {
					throw new Status(-1, "Activation code not correct");
				}
				if (user.status == Store.User.BLOCKED) {
					throw new Status(INVALID, "This account is blocked");
				}
				// Only an account waiting for activation becomes active and gets the welcome
				// notice; repeating the call on an active account answers 1 again with no second
				// notice.
				if (user.status == Store.User.NOT_ACTIVATED) {
					user.status = Store.User.ACTIVE;
					call.store.notify(user.id, "Generic", "", "Welcome to Peldelix! Your trial of "
							+ BackendServer.trialDays() + " days has started.");
				}
				return Status.obj(1, "Your account is activated");
			}
		});
		// A new code to the number given (the account's own when empty): 1 sent, -1 number taken.
		server.add("ResendActivationCode", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("intUserId");
				Store.User user = call.store.user(call.intParam("intUserId", 0));
				// Only accounts still waiting for activation can get a new code; an active or
				// blocked one gets -3.
				if (user == null || user.status != Store.User.NOT_ACTIVATED) {
					throw new Status(INVALID, "No account waits for activation");
				}
				String countryCode = call.param("strCountryCode").replaceAll("[^0-9]", "");
				String mobile = call.param("strMobileNumber").trim();
				// With an empty mobile the code goes to the stored number. Otherwise the given
				// country code is used, or the stored one when empty: stored "44", code "" and
				// mobile "555" check and store "44555".
				if (!mobile.isEmpty()) {
					countryCode = countryCode.isEmpty() ? user.countryCode : countryCode;
					Store.User other = call.store.userByLogin(countryCode + mobile);
					// The account's own number passes, since only a different account counts as a
					// clash; the clash here answers -1 rather than MOBILE_TAKEN.
					if (other != null && other != user) {
						throw new Status(-1, "This mobile number is already registered with another user");
					}
					user.countryCode = countryCode;
					user.mobile = mobile;
					user.countryId = countryId(call.store, countryCode);
				}
				sendCode(call.store, user);
				return Status.obj(1, "Activation code sent");
			}
		});
		// The details of an account waiting for activation, to the device it signed up on. It has
		// no session yet (login makes one), so the token and passkey are empty.
		server.add("GetUserInformation", new Handler() {
			@Override
			public Object handle(Call call) {
				call.require("intUserId");
				Store.User user = call.store.user(call.intParam("intUserId", 0));
				// The imei stored at sign-up must equal the strDeviceId sent here, and the account
				// must still wait for activation; any other case gives -1.
				if (user == null || user.status != Store.User.NOT_ACTIVATED || !user.imei.equals(call.param("strDeviceId"))) {
					throw new Status(-1, "No account waits for activation on this device");
				}
				return Json.obj("userId", user.id, "email", user.email, "countryCode", user.countryCode,
						"mobileNumber", user.mobile, "mobileActivationCode", "", "strToken", "", "strPasskey", "");
			}
		});
		// The app opened with a session; a trial that ran out unpaid is told once as "SubExpired".
		server.add("AppStarted", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				// The notice is sent only when the trial is over, nothing has been paid and no
				// "SubExpired" notification of this user exists yet, so each user gets it at most
				// once.
				if (call.store.trialOver(user) && !call.store.paid(user)
						&& rows(call.store, Store.NOTIFICATIONS, user, "type", "SubExpired").isEmpty()) {
					call.store.notify(user.id, "SubExpired", "", "Your trial period is over. Subscribe to keep following the records.");
				}
				return Status.obj(1, "Welcome back");
			}
		});
		// The app's language at start-up (1 English, 2 Arabic, 3 Turkish): the language of its texts.
		server.add("UpdateLanguage", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				// The language is looked up by the id sent as text; its row id is then stored as
				// text on the account.
				Row language = call.store.row("contentLanguages", call.param("intLanguageId"));
				if (language == null) {
					throw new Status(-1, "Unknown language");
				}
				user.appLanguage = String.valueOf(language.id());
				return Status.obj(1, "Language set to " + language.str("name"));
			}
		});
		server.add("GetMyProfile", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				// The profile's ids are resolved to rows for the names; where no row is found each
				// name falls back to an empty string.
				Row country = call.store.row("countries", user.countryId);
				Row city = call.store.row("cities", user.cityId);
				Row nationality = call.store.row("nationalities", user.nationalityId);
				return Json.obj("intUserId", user.id, "strFirstName", user.firstName, "strLastName", user.lastName,
						"strEmail", user.email, "strMobileNumber", user.mobile, "strCountryCode", user.countryCode,
						"intNationalityId", user.nationalityId, "intCountryId", user.countryId, "intCityId", user.cityId,
						"strCompanyName", user.companyName, "strNationality", nationality == null ? "" : nationality.str("nameEn"),
						"strJobTitle", user.jobTitle, "strImageUrl", user.imageUrl, "intGender", user.gender,
						"strCityNameEn", city == null ? "" : city.str("nameEn"), "strCityNameAr", city == null ? "" : city.str("nameAr"),
						"strCountryNameEn", country == null ? "" : country.str("nameEn"),
						"strCountryNameAr", country == null ? "" : country.str("nameAr"));
			}
		});
		// Saves the profile: 1 saved, -3 an invalid value, -100 the e-mail is another account's.
		server.add("EditProfile", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strFirstName", "strLastName", "strEmail");
				String email = call.param("strEmail").trim();
				// The e-mail is checked for format before ownership, so a malformed address gives
				// -3 even if it matches another account.
				Store.User other = call.store.userByLogin(email);
				if (!validEmail(email)) {
					throw new Status(INVALID, "Please enter a correct email address");
				}
				// Keeping one's own e-mail is allowed, since only a different account counts as
				// taken.
				if (other != null && other != user) {
					throw new Status(EMAIL_TAKEN, "This email is already registered");
				}
				// Empty pick parameters give 0, and unknown ids throw -3 before any field is
				// written, so a refused edit leaves the profile unchanged.
				int countryId = pick(call, "strCountryId", "countries");
				int cityId = pick(call, "strCityId", "cities");
				// A city must belong to the chosen country: a city whose countryId is 7 sent with
				// an empty strCountryId gives country 0, and 7 differs from 0, so -3 is thrown. A
				// city id of 0 skips the check.
				if (cityId != 0 && call.store.row("cities", cityId).num("countryId") != countryId) {
					throw new Status(INVALID, "The city is not in the chosen country");
				}
				user.nationalityId = pick(call, "strNationality", "nationalities");
				user.countryId = countryId;
				user.cityId = cityId;
				user.firstName = call.param("strFirstName").trim();
				user.lastName = call.param("strLastName").trim();
				user.email = email;
				user.companyName = call.param("strCompanyName").trim();
				user.jobTitle = call.param("strJobTitle").trim();
				// The gender is read from strGender as a number, 0 when not given.
				user.gender = call.intParam("strGender", 0);
				// The image is replaced only when data is sent, and is stored as a data URL
				// wrapping the sent Base64 text.
				if (!call.param("strImageBinary").trim().isEmpty()) {
					user.imageUrl = "data:image/jpeg;base64," + call.param("strImageBinary").trim();
				}
				return Status.obj(1, "Your profile has been updated");
			}
		});
		server.add("GetCountries", new Handler() {
			@Override
			public Object handle(Call call) {
				List<Object> countries = new ArrayList<Object>();
				for (Row row : call.store.table("countries")) {
					countries.add(Json.obj("intCountryId", row.id(), "strCountryNameEn", row.str("nameEn"),
							"strCountryNameAr", row.str("nameAr"), "strCountryFlagUrl", row.str("flag"),
							"CountryCode", row.num("dialCode")));
				}
				return countries;
			}
		});
		// The cities of the countries in strCountryIds ("3" or "3,7,"); a session is checked when sent.
		server.add("GetCities", new Handler() {
			@Override
			public Object handle(Call call) {
				// The session is optional here: without a token the cities are listed to anyone,
				// with one it must be valid.
				if (!call.param(Call.TOKEN).isEmpty()) {
					call.user();
				}
				// The id list is parsed by SubscriptionHandlers.ids; cities are kept when their
				// countryId is among those ids.
				List<Integer> countries = SubscriptionHandlers.ids(call.param("strCountryIds"));
				List<Object> cities = new ArrayList<Object>();
				for (Row row : call.store.table("cities")) {
					if (countries.contains(row.num("countryId"))) {
						cities.add(Json.obj("intCityId", row.id(), "strCityNameEn", row.str("nameEn")));
					}
				}
				return cities;
			}
		});
		server.add("GetNationalities", new Handler() {
			@Override
			public Object handle(Call call) {
				// Unlike the country list, nationalities need a valid session.
				call.user();
				List<Object> nationalities = new ArrayList<Object>();
				for (Row row : call.store.table("nationalities")) {
					nationalities.add(Json.obj("intNationalityId", row.id(), "strNationality", row.str("nameEn"),
							"strCountryFlagUrl", row.str("flag")));
				}
				return nationalities;
			}
		});
		// 1 changed, -1 the current password is wrong.
		server.add("ChangePassword", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strPasswordCurrent", "strPasswordNew");
				// The current password must match exactly; the new one is stored as sent and a
				// notice records the change.
				if (!user.password.equals(call.param("strPasswordCurrent"))) {
					throw new Status(-1, "The current password is not correct");
				}
				user.password = call.param("strPasswordNew");
				call.store.notify(user.id, "Generic", "", "Your password has been changed.");
				return Status.obj(1, "Your password has been changed");
			}
		});
		// 1 changed (with the country code given, the account's own when empty), -200 the number is
		// another account's.
		server.add("ChangeMobileNumber", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strMobileNumber");
				String mobile = call.param("strMobileNumber").trim();
				String countryCode = call.param("strCountryCode").replaceAll("[^0-9]", "");
				// An empty country code keeps the account's own, so only the mobile changes.
				countryCode = countryCode.isEmpty() ? user.countryCode : countryCode;
				Store.User other = call.store.userByLogin(countryCode + mobile);
				// The account's own number passes; a number of a different account gives -200.
				if (other != null && other != user) {
					throw new Status(MOBILE_TAKEN, "This mobile number is already registered");
				}
				user.countryCode = countryCode;
				user.mobile = mobile;
				return Status.obj(1, "Your mobile number has been changed");
			}
		});
		server.add("GetContactInfo", new Handler() {
			@Override
			public Object handle(Call call) {
				List<Object> contacts = new ArrayList<Object>();
				// Every contact row is listed, with no session check.
				for (Row row : call.store.table("contact")) {
					contacts.add(Json.obj("strMobile", row.str("mobile"), "strFax", row.str("fax"),
							"strEmail", row.str("email"), "strAddress", row.str("address")));
				}
				return contacts;
			}
		});
		server.add("AddUserSuggestion", new Handler() {
			@Override
			public Object handle(Call call) {
				Store.User user = call.user();
				call.require("strSuggestion");
				// The suggestion is stored with the user's id and the time it was sent.
				call.store.add(Store.SUGGESTIONS, new Row().set("userId", user.id)
						.set("message", call.param("strSuggestion")).set("sentOn", Store.now()));
				return Status.obj(1, "Thank you for your suggestion");
			}
		});
	}

	/**
	 * Gives the user a new 4-digit activation code and sends it by SMS.
	 */
	private static void sendCode(Store store, Store.User user) {
		// A new code replaces any earlier one, so only the latest code sent activates the account.
		user.activationCode = store.newCode(4);
		// The SMS goes to the country code and mobile joined with no separator, the same form used
		// as the login.
		BackendServer.sms(user.countryCode + user.mobile, "Your Peldelix activation code is " + user.activationCode);
	}

	/**
	 * The id of the seed country with this dialling code, 0 if none.
	 */
	private static int countryId(Store store, String dialCode) {
		// When several countries share a dialling code, the first row found is used.
		List<Row> found = store.rows("countries", "dialCode", dialCode);
		return found.isEmpty() ? 0 : found.get(0).id();
	}

	/**
	 * The id in a parameter, 0 when it is empty; -3 when it names no row of the table.
	 */
	private static int pick(Call call, String param, String table) {
		// A blank parameter means nothing was chosen and gives 0 rather than an error.
		if (call.param(param).trim().isEmpty()) {
			return 0;
		}
		Row row = call.store.row(table, call.param(param));
		if (row == null) {
			// The message names the parameter without its first three characters: "strCityId"
			// gives "Unknown CityId".
			throw new Status(INVALID, "Unknown " + param.substring(3));
		}
		return row.id();
	}

	/**
	 * A user's rows of a table whose column holds the value.
	 */
	static List<Row> rows(Store store, String table, Store.User user, String column, Object value) {
		List<Row> found = new ArrayList<Row>();
		// The user's rows are taken by userId first, then kept only when row.is finds the value in
		// the column.
		for (Row row : store.rows(table, "userId", user.id)) {
			if (row.is(column, value)) {
				found.add(row);
			}
		}
		return found;
	}

	private static boolean validEmail(String email) {
		return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}
}
