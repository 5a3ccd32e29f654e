/*
 * Runnable that disconnects an HTTP connection, skipping null, so the disconnect can run off the
 * caller's thread; owner is only stored.
 */
package co.jaldera.download;

import java.net.HttpURLConnection;

/**
 * 断开连接
 * */
final class DisconnectTask implements Runnable {

	final DownloadTask owner;
	final HttpURLConnection huc;

	DisconnectTask(final DownloadTask owner, final HttpURLConnection huc) {
		this.owner = owner;
		this.huc = huc;
	}

	@Override
	public final void run() {
		if (huc != null) {
			huc.disconnect();
		}
	}

}
