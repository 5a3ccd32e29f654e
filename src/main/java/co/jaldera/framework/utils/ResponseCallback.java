package co.jaldera.framework.utils;

/**
 * The answer of a request: onSuccess with the body of a 200 reply, otherwise onFailure. It is called on
 * the request's worker thread.
 */
public abstract class ResponseCallback {

	public abstract void onFailure();

	public abstract void onSuccess(String content);
}
