package co.jaldera.framework.utils.http;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET requests with their params as the query, each on a worker thread.
 */
public final class HttpHelper {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private HttpHelper() {
	}

	/**
	 * The tag is accepted for the callers' form; requests are not grouped by it.
	 */
	public static RequestHandle requestWithTag(Object tag, String url, RequestParams params, ResponseCallback callback) {
		return request(url, params, callback);
	}

	public static RequestHandle request(final String url, final RequestParams params, final ResponseCallback callback) {
		final RequestHandle handle = new RequestHandle();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					body = get(url + "?" + params, handle);
				} catch (IOException e) {
					body = null;
				}
				if (handle.isCancelled()) {
					return;
				}
				if (body == null) {
					callback.onFailure();
				} else {
					callback.onSuccess(body);
				}
			}
		});
		return handle;
	}

	/**
	 * The body of a 200 reply in UTF-8, or null for any other status.
	 */
	private static String get(String url, RequestHandle handle) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		handle.setConnection(connection);
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
