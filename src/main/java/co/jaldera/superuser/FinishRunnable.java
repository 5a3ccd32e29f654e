/*
 * Ends the request activity, running its cleanup first and then finishing it.
 */
package co.jaldera.superuser;

/**
 * 完成指定请求会话
 */
final class FinishRunnable implements Runnable {

	final MultitaskSuRequestActivity activity;

	FinishRunnable(MultitaskSuRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.cleanup();
		this.activity.finish();
	}

}
