package backend;

/**
 * A status answer {"Result": code, "Description": text}. A handler throws it to stop and answer
 * with the status; {@link #obj(int, String)} builds the same object for a handler that returns it.
 */
public class Status extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** Unknown or logged-out token, or token and passkey not matching. */
	public static final int INVALID_TOKEN = -4;
	/** Record lists after the account's trial, when not subscribed. */
	public static final int TRIAL_OVER = -7;
	/** A handler failed. */
	public static final int INTERNAL_ERROR = -99;
	/** A required parameter is empty or absent. */
	public static final int PARAMETERS_MISSING = -300;

	private final int result;

	public Status(int result, String description) {
		super(description);
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	/**
	 * The answer this status stands for.
	 */
	public Json.Obj toJson() {
		return obj(result, getMessage());
	}

	/**
	 * Builds the status object {"Result": result, "Description": description}.
	 */
	public static Json.Obj obj(int result, String description) {
		return Json.obj("Result", result, "Description", description);
	}
}
