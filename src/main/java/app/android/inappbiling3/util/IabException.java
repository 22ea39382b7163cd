package app.android.inappbiling3.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult object for the error
 * that resulted in this exception being thrown.
 */
@SuppressWarnings("serial")
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result */
    public IabResult getResult() { return mResult; }
}
