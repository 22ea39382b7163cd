package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The backend stand-in's state, all in memory: the accounts, their sessions, and named tables of
 * {@link Row}s. The seed file fills the reference tables (one per section: "countries", "cities",
 * "records", ...); the areas add their own tables at run time, named by the constants below, each
 * row with an "id" and, for per-user tables, a "userId". An uploaded record or contract is a row of
 * "records" or "contracts" whose "ownerId" is the uploading user.
 * <p>
 * The server runs one handler at a time while holding this store's lock, so handlers need no
 * locking of their own.
 */
public final class Store {

	public static final String FAVORITES = "favorites";
	public static final String COMMENTS = "comments";
	public static final String NOTIFICATIONS = "notifications";
	/** A user's subscriptions; a row with "paid" = 1 ends the trial limit (payments never complete). */
	public static final String SUBSCRIPTIONS = "subscriptions";
	/** A user's subscription filters (countries, cities, categories, sectors, sub-sectors, advertisers). */
	public static final String FILTERS = "filters";
	public static final String KEYWORDS = "keywords";
	public static final String PAYMENTS = "payments";
	public static final String TRANSACTIONS = "transactions";
	public static final String SUGGESTIONS = "suggestions";

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	private final List<User> users = new ArrayList<User>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Random random = new Random();

	/**
	 * An account.
	 */
	public static final class User {
		public static final int NOT_ACTIVATED = 1;
		public static final int ACTIVE = 2;
		public static final int BLOCKED = 3;

		public int id;
		public String firstName = "";
		public String lastName = "";
		public String email = "";
		public String password = "";
		public String countryCode = "";
		public String mobile = "";
		/** 1 not activated, 2 active, 3 blocked. */
		public int status = NOT_ACTIVATED;
		public String activationCode = "";
		/** When the account was made (ms); its trial counts from here. */
		public long created;
		public String deviceId = "";
		public String imei = "";
		/** The content language: 1 English, 2 Arabic, 3 Turkish. */
		public int languageId = 1;
		/** The app's language (sign-up, login, start-up): "1" English, "2" Arabic, "3" Turkish. */
		public String appLanguage = "1";
		/** The record languages wanted: "3" both, "1" English, "2" Arabic. */
		public String recordLanguages = "3";
		/** The document fee range of the user's filter. */
		public String feeFrom = "0";
		public String feeTo = "0";
		public String companyName = "";
		public String jobTitle = "";
		public String imageUrl = "";
		/** 1 male, 2 female, 0 not given. */
		public int gender;
		public int nationalityId;
		public int countryId;
		public int cityId;
	}

	/**
	 * One login: the token and passkey the app sends with every call until log-out.
	 */
	public static final class Session {
		public final String token;
		public final String passkey;
		public final int userId;

		Session(String token, String passkey, int userId) {
			this.token = token;
			this.passkey = passkey;
			this.userId = userId;
		}
	}

	/**
	 * Makes the store with the tables of the given seed file.
	 */
	public Store(File seed) throws IOException {
		load(seed);
	}

	// ---------------------------------------------------------------- tables

	/**
	 * The rows of a table (the live list); an unknown table starts empty.
	 */
	public synchronized List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Row>();
			tables.put(name, rows);
		}
		return rows;
	}

	/**
	 * The row of a table with the given id, or null.
	 */
	public synchronized Row row(String table, Object id) {
		for (Row row : table(table)) {
			if (row.is("id", String.valueOf(id).trim())) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The rows of a table whose column holds the value (compared as text), in table order.
	 */
	public synchronized List<Row> rows(String table, String column, Object value) {
		List<Row> found = new ArrayList<Row>();
		for (Row row : table(table)) {
			if (row.is(column, value)) {
				found.add(row);
			}
		}
		return found;
	}

	/**
	 * Adds a row to a table, giving it the next free id, and returns it.
	 */
	public synchronized Row add(String table, Row row) {
		int max = 0;
		for (Row other : table(table)) {
			max = Math.max(max, other.id());
		}
		row.set("id", max + 1);
		table(table).add(row);
		return row;
	}

	/**
	 * Removes the row with the given id from a table; false if there was none.
	 */
	public synchronized boolean remove(String table, Object id) {
		return table(table).remove(row(table, id));
	}

	/**
	 * A text of the seed's "texts" section (key, en, ar), in English or Arabic; "" if unknown.
	 */
	public synchronized String text(String key, boolean arabic) {
		List<Row> found = rows("texts", "key", key);
		return found.isEmpty() ? "" : found.get(0).str(arabic ? "ar" : "en");
	}

	/**
	 * Adds a notification for a user (a server event such as a comment on a favorite record).
	 */
	public synchronized Row notify(int userId, String type, Object recordId, String message) {
		return add(NOTIFICATIONS, new Row().set("userId", userId).set("type", type)
				.set("recordId", recordId).set("message", message).set("sentOn", now()).set("read", 0));
	}

	// ---------------------------------------------------------------- accounts

	/**
	 * Makes a new account (not activated, created now) with the next id; the caller fills it.
	 */
	public synchronized User newUser() {
		User user = new User();
		user.id = users.isEmpty() ? 1 : users.get(users.size() - 1).id + 1;
		user.created = System.currentTimeMillis();
		users.add(user);
		return user;
	}

	public synchronized List<User> users() {
		return users;
	}

	/**
	 * The account with the given id, or null.
	 */
	public synchronized User user(int id) {
		for (User user : users) {
			if (user.id == id) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The account a login name names: its e-mail (any case), or its mobile number with or without
	 * the country code (only the digits count). Null if none.
	 */
	public synchronized User userByLogin(String login) {
		String name = login == null ? "" : login.trim();
		String digits = digits(name);
		for (User user : users) {
			if (name.length() > 0 && name.equalsIgnoreCase(user.email)) {
				return user;
			}
			if (digits.length() > 0 && (digits.equals(digits(user.mobile))
					|| digits.equals(digits(user.countryCode + user.mobile)))) {
				return user;
			}
		}
		return null;
	}

	/**
	 * A new random code of the given number of digits (activation codes).
	 */
	public synchronized String newCode(int digits) {
		StringBuilder code = new StringBuilder();
		code.append(1 + random.nextInt(9));
		while (code.length() < digits) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	// ---------------------------------------------------------------- sessions

	/**
	 * Starts a session for the user: a new token and passkey.
	 */
	public synchronized Session login(User user) {
		Session session = new Session(UUID.randomUUID().toString(),
				Long.toHexString(random.nextLong() | Long.MIN_VALUE), user.id);
		sessions.put(session.token, session);
		return session;
	}

	/**
	 * The user of a live session whose token and passkey both match, or null.
	 */
	public synchronized User session(String token, String passkey) {
		Session session = token == null ? null : sessions.get(token.trim());
		if (session == null || passkey == null || !session.passkey.equals(passkey.trim())) {
			return null;
		}
		return user(session.userId);
	}

	/**
	 * Ends the session of a token; its token and passkey are invalid from then on.
	 */
	public synchronized void logout(String token) {
		if (token != null) {
			sessions.remove(token.trim());
		}
	}

	// ---------------------------------------------------------------- trial

	/**
	 * Whether the user's trial ({@link BackendServer#trialDays()} days from sign-up) is over.
	 */
	public synchronized boolean trialOver(User user) {
		return System.currentTimeMillis() - user.created >= BackendServer.trialDays() * DAY;
	}

	/**
	 * Whether the user has a paid subscription (a subscriptions row with "paid" = 1).
	 */
	public synchronized boolean paid(User user) {
		for (Row row : rows(SUBSCRIPTIONS, "userId", user.id)) {
			if (row.is("paid", 1)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * Today as "yyyy-MM-dd", the date form the app shows and sends.
	 */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm".
	 */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String digits(String text) {
		return text.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
	}

	/**
	 * Reads the seed file: "[name]" starts a table, the next line names its columns, each later
	 * line is a row; cells are separated by '|' and trimmed. Blank lines and lines starting with
	 * '#' are skipped.
	 */
	private void load(File seed) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8));
		try {
			String[] header = null;
			List<Row> rows = null;
			String line;
			int number = 0;
			while ((line = in.readLine()) != null) {
				number++;
				line = line.replace("\uFEFF", "").trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					rows = table(line.substring(1, line.length() - 1).trim());
					header = null;
				} else if (rows == null) {
					throw new IOException(seed + ":" + number + ": row before any [section]");
				} else {
					String[] cells = line.split("\\|", -1);
					if (header == null) {
						header = cells;
						for (int i = 0; i < header.length; i++) {
							header[i] = header[i].trim();
						}
						continue;
					}
					if (cells.length > header.length) {
						throw new IOException(seed + ":" + number + ": " + cells.length + " cells, header has " + header.length);
					}
					Row row = new Row();
					for (int i = 0; i < header.length; i++) {
						row.set(header[i], i < cells.length ? cells[i].trim() : "");
					}
					rows.add(row);
				}
			}
		} finally {
			in.close();
		}
	}
}
