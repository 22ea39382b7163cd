package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One SOAP call as a handler sees it: the method name, its parameters (element name to text), the
 * store, and the checks every handler needs (session, trial, required parameters, paging).
 */
public final class Call {

	/** The parameter names of a session, as the app sends them. */
	public static final String TOKEN = "strToken";
	public static final String PASSKEY = "strPassKey";
	/** The parameter names of a page. */
	public static final String START_INDEX = "intStartIndex";
	public static final String NUM_ROWS = "intNumRows";

	public final String method;
	public final Map<String, String> params;
	public final Store store;

	Call(String method, Map<String, String> params, Store store) {
		this.method = method;
		this.params = params;
		this.store = store;
	}

	/**
	 * A parameter's text; "" when it is absent or empty.
	 */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/**
	 * A parameter as a whole number, or the default when it is empty or no number.
	 */
	public int intParam(String name, int defaultValue) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Stops with the parameters-missing status (-300) unless every named parameter has a value.
	 */
	public void require(String... names) {
		for (String name : names) {
			if (param(name).trim().isEmpty()) {
				throw new Status(Status.PARAMETERS_MISSING, "Parameters missing: " + name);
			}
		}
	}

	/**
	 * The user of the session in strToken and strPassKey; stops with the invalid-token status (-4)
	 * when there is none.
	 */
	public Store.User user() {
		return user(TOKEN, PASSKEY);
	}

	/**
	 * The user of the session in the named token and passkey parameters, for calls that name them
	 * otherwise; stops with -4 when there is none.
	 */
	public Store.User user(String tokenParam, String passkeyParam) {
		return session(param(tokenParam), param(passkeyParam));
	}

	/**
	 * The user of the session with this token and passkey; stops with -4 when there is none.
	 */
	public Store.User session(String token, String passkey) {
		Store.User user = store.session(token, passkey);
		if (user == null) {
			throw new Status(Status.INVALID_TOKEN, "Invalid user token, please log in again");
		}
		return user;
	}

	/**
	 * For record lists: stops with the trial-over status (-7) when the user's trial is over and the
	 * user has no paid subscription.
	 */
	public void checkTrial(Store.User user) {
		if (store.trialOver(user) && !store.paid(user)) {
			throw new Status(Status.TRIAL_OVER, "Your trial period is over, please subscribe to see the records");
		}
	}

	/**
	 * The page of a list that startIndex and numRows ask for.
	 */
	public <T> List<T> page(List<T> rows) {
		return page(rows, param(START_INDEX), param(NUM_ROWS));
	}

	/**
	 * The page of a list from a start index (empty or bad: 0) with at most numRows items (empty,
	 * bad or negative: all the rest).
	 */
	public static <T> List<T> page(List<T> rows, String startIndex, String numRows) {
		int start = parse(startIndex, 0);
		int count = parse(numRows, -1);
		start = Math.max(0, Math.min(start, rows.size()));
		int end = count < 0 ? rows.size() : (int) Math.min((long) start + count, rows.size());
		return new ArrayList<T>(rows.subList(start, end));
	}

	private static int parse(String text, int defaultValue) {
		try {
			return Integer.parseInt(text == null ? "" : text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
