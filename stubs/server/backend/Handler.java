package backend;

/**
 * One SOAP method of the backend stand-in. An area's handler class registers one per method with
 * {@link BackendServer#add(String, Handler)}.
 */
public interface Handler {

	/**
	 * Answers one call. The returned value (a {@link Json.Obj}, a List, a String, ...) is written as
	 * the method's JSON result. A thrown {@link Status} is answered as that status object, any other
	 * exception as the internal-error status.
	 */
	Object handle(Call call) throws Exception;
}
