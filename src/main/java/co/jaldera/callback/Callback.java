/*
 * Argument-free hooks for start, progress, success, failure and cancellation; DEFAULT stands in
 * for null callbacks.
 */
package co.jaldera.callback;

public interface Callback {
	void onStart();

	void onProgress();

	void onSuccess();

	void onFailure();

	void onCancel();

	Callback DEFAULT = new NoOpCallback();

}
