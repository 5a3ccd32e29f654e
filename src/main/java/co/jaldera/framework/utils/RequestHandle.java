package co.jaldera.framework.utils;

import java.net.HttpURLConnection;

/**
 * A request in flight. After cancel() its callback is not called, and an open connection is closed.
 */
public final class RequestHandle {

	private volatile boolean cancelled = false;
	private volatile HttpURLConnection connection;

	public final void cancel() {
		cancelled = true;
		HttpURLConnection open = connection;
		if (open != null) {
			open.disconnect();
		}
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}
}
