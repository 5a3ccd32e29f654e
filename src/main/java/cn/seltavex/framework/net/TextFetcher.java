/*
 * Base class for fetching text from a URL given by a subclass. fetch queues a TextFetchTask on the
 * shared three-thread pool. The cancelled flag and the connection field are shared with that task:
 * it reads the flag and stores its open connection here.
 */
package cn.seltavex.framework.net;

import android.content.Context;

import java.net.HttpURLConnection;

public abstract class TextFetcher {
	boolean cancelled = false;
	protected final Context context;
	HttpURLConnection connection;

	public TextFetcher(Context c) {
		context = c != null ? c.getApplicationContext() : null;
	}
	
	public abstract String getUrl();
	
	public final void fetch(TextCallback callback) {
		if (TextExecutorHolder.instance == null) TextExecutorHolder.instance = new TextExecutorHolder();
		TextExecutorHolder.instance.executor.execute(new TextFetchTask(this, callback));
	}
}
