/*
 * Starts text requests through one shared client and passes the body to a DownloadCallback by way
 * of ResponseHandler.
 */
package co.jaldera.download;

import android.text.TextUtils;

import co.jaldera.core.util.common.QueryParams;
import co.jaldera.core.util.common.RequestTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Downloader {
    private final static Executor executor = Executors.newFixedThreadPool(3);

    private static com.a.a.a.a client;

    public static RequestTask download(final String url, final QueryParams params,
                             DownloadCallback callback) {
        com.a.a.a.h req = null;
        // The client is built and configured on the first call and reused after that.
        if (client == null) {
            client = new com.a.a.a.a();
            client.a();
            client.b();
        }
        if (callback == null) {
            callback = DownloadCallback.DEFAULT;
        }
        // An empty URL reports onError at once and still returns a DownloadRequest, with a null
        // handle.
        boolean check = !TextUtils.isEmpty(url);
        if (!check) {
            callback.onError();
        } else {
            // Without params the call takes only the URL and handler; with params, a call that
            // also passes them is used.
            ResponseHandler handler = new ResponseHandler(callback);
            req = params == null ? client.a(url, handler) : client == null ? client.a(
                    url, params, handler) : client.a(null, url, params, handler);
        }
        return new DownloadRequest(req);
    }
}
