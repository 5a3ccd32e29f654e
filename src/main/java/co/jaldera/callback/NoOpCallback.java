/*
 * A Callback whose start, progress, success, failure and cancel handlers do nothing.
 */
package co.jaldera.callback;

final class NoOpCallback implements Callback {
	public void onStart() {
	}

	public void onProgress() {
	}

	public void onSuccess() {
	}

	public void onFailure() {
	}

	public void onCancel() {
	}
}
