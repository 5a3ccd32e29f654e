/*
 * Adapts response hooks to a DownloadCallback. The three-argument a override hands a non-empty
 * body to onSuccess as text, and the override that also receives a Throwable calls onError.
 */
package co.jaldera.download;

import org.apache.http.Header;

final class ResponseHandler extends com.a.a.a.f {

	private final DownloadCallback callback;

	public ResponseHandler(final DownloadCallback callback) {
		this.callback = callback == null ? DownloadCallback.DEFAULT : callback;
	}

	@Override
	public final void a(final int statusCode, final Header[] headers,
			final byte[] body) {
		super.a(statusCode, headers, body);
		// A null or empty body counts as an error; new String decodes with the platform default
		// charset.
		if (body != null && body.length > 0) {
			this.callback.onSuccess(new String(body));
		} else {
			this.callback.onError();
		}
	}

	@Override
	public final void a(final int statusCode, final Header[] headers,
			final byte[] body, final Throwable error) {
		super.a(statusCode, headers, body, error);
		this.callback.onError();
	}

}
