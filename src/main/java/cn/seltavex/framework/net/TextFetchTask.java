/*
 * Fetches a URL body as text on a pool thread for a TextFetcher and passes it to the callback. It
 * gives an empty string when the context or URL is missing, when no connection opens, on a non-200
 * code, when the body is unread, or on a socket timeout. The open connection is stored on the
 * fetcher. The cancelled flag is checked before and after connecting, and a stop ends the task
 * without a callback.
 */
package cn.seltavex.framework.net;

import android.text.TextUtils;

import cn.seltavex.framework.util.DeviceInfo;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

final class TextFetchTask implements Runnable {
	final TextFetcher fetcher;
	final TextCallback callback;

	TextFetchTask(TextFetcher fetcher, TextCallback callback) {
		this.fetcher = fetcher;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (fetcher.context == null || TextUtils.isEmpty(fetcher.getUrl())) {
			if (callback != null) {
				callback.onResult("");
			}
			return;
		}
		
		String url;
		if (DeviceInfo.getInstance(fetcher.context).isNotCmwap()) {
			url = fetcher.getUrl();
		} else {
			url = fetcher.getUrl().replace("https:", "http:");
		}

		// A stop request seen here ends the task without any callback.
		if (fetcher.context == null || fetcher.cancelled) {
			return; // It's the action of STOP.
		}
		TextCallback resultCallback = callback != null ? callback : TextCallback.NONE;
		HttpHelper helper = HttpDownloader.getInstance(fetcher.context);
		try {
			fetcher.connection = helper.openConnection(url);
			if (fetcher.connection == null) {
				resultCallback.onResult("");
				return;
			}
			if(fetcher.cancelled) {
				if (fetcher.connection != null) { // It's the action of STOP
					fetcher.connection.disconnect();
					fetcher.connection = null;
					fetcher.cancelled = true;
				}
			} else {
				// The timeouts are set only after the cancel check: 15 s to connect and 30 s per
				// read.
				fetcher.connection.setReadTimeout(30 * 1000);
				fetcher.connection.setConnectTimeout(15 * 1000);
				int code = helper.getResponseCode(fetcher.connection);
				if (code != HttpURLConnection.HTTP_OK) {
					resultCallback.onResult("");
					return;
				}
				byte[] bytes = helper.readBytes(fetcher.connection);
				if (bytes != null) {
					// Decoded with the platform default charset.
					String data = new String(bytes);
					resultCallback.onResult(data);
				} else {
					resultCallback.onResult("");
				}
			}
		} catch (Exception e) {
			// only a timeout is handled here, anything else propagates
			if (!(e instanceof SocketTimeoutException)) throw e;
			resultCallback.onResult("");
		}
	}
}
