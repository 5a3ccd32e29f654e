package co.jaldera.framework.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An adapter whose rows show an image from a URL. Subclasses bind their row, then call super.getView,
 * which shows the default image and loads the row's URL into getImageView in the background.
 */
public abstract class BaseImageAdapter extends BaseAdapter {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(48);
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private static final ExecutorService loader = Executors.newFixedThreadPool(3);
	private static final Handler ui = new Handler(Looper.getMainLooper());

	public final Context context;

	protected BaseImageAdapter(Context context) {
		this.context = context;
	}

	protected abstract int getDefaultImageRes();

	protected abstract ImageView getImageView(View convertView);

	protected abstract String getImageUrl(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		loadImage(getImageView(convertView), getImageUrl(position), getDefaultImageRes());
		return convertView;
	}

	/**
	 * Shows the cached image at once, otherwise the default one until the download ends. A view that
	 * was bound to another URL meanwhile keeps the newer one. Call on the UI thread.
	 */
	static void loadImage(final ImageView view, final String url, int defaultRes) {
		Bitmap cached = url == null ? null : cache.get(url);
		wanted.put(view, url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(defaultRes);
		if (url == null || url.length() == 0) {
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				ui.post(new Runnable() {
					@Override
					public void run() {
						cache.put(url, bitmap);
						if (url.equals(wanted.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
