/*
 * Downloads one URL to a local file on the shared executor for a FileFetcher and reports the
 * result through the callback. A 200 response reports whether the write succeeded. A failed write
 * deletes the file first. Any other code, or a socket timeout, reports false. Without a context it
 * makes no callback at all.
 */
package cn.seltavex.framework.net;

import cn.seltavex.framework.callback.ResultCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

final class FetchTask implements Runnable {
	final FileFetcher fetcher;
	final String url;
	final String localPath;
	final ResultCallback callback;

	FetchTask(FileFetcher fetcher, String url, String localPath, ResultCallback callback) {
		this.fetcher = fetcher;
		this.url = url;
		this.localPath = localPath;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (fetcher.context != null) {
			HttpHelper helper = HttpDownloader.getInstance(fetcher.context);
			try {
				HttpURLConnection conn = helper.openConnection(url);
				int code = helper.getResponseCode(conn);
				if (code == HttpURLConnection.HTTP_OK) {
					boolean success = helper.writeToFile(conn, localPath);
					// Deleting the file keeps a partial copy from being found later at the
					// fetcher's local path.
					if (!success) (new File(localPath)).delete();
					callback.onResult(success);
				} else {
					callback.onResult(false);
				}
			} catch (Exception e) {
				// only a timeout is handled here, anything else propagates
				if (!(e instanceof SocketTimeoutException)) throw e;
				callback.onResult(false);
			}
		}
	}
}
