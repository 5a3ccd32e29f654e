/*
 * Base class for caching a remote file locally. Subclasses supply the URL and directory, and the
 * file name is the NameHasher hash of the URL, so a given URL always maps to the same path. fetch
 * queues a FetchTask on the shared download executor, while getLocalPath returns that same path
 * without downloading.
 */
package cn.seltavex.framework.net;

import android.content.Context;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.util.NameHasher;

public abstract class FileFetcher {
	protected final Context context;
	
	public FileFetcher(Context c) {
		context = c;
	}

	protected abstract String getUrl();
	
	public final void fetch(ResultCallback callback) {
		String url = getUrl();
		String md5 = NameHasher.getInstance().hash(url);
		// Adds a separator only when the directory lacks one, so /cache and /cache/ both give
		// /cache/ followed by the hash.
		String pathName = getDirectory().endsWith(java.io.File.separator) ? getDirectory() + md5 : getDirectory() + java.io.File.separator + md5;
		
		if (DownloadExecutorHolder.instance == null) DownloadExecutorHolder.instance = new DownloadExecutorHolder();
		DownloadExecutorHolder.instance.executor.execute(new FetchTask(this, url, pathName, callback));
	}
	
	protected abstract String getDirectory();
	
	public final String getLocalPath() {
		String url = getUrl();
		String md5 = NameHasher.getInstance().hash(url);
		return getDirectory().endsWith(java.io.File.separator) ? getDirectory() + md5 : getDirectory() + java.io.File.separator + md5;
	}
}
