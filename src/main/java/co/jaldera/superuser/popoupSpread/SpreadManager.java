/*
 * Keeps a process-wide queue of promotion items behind synchronized methods. requestSpreadList
 * fetches a JSON array from the server, parse builds one item per element and downloads each
 * item's image inside the loop, and replaceQueue swaps the whole queue under one lock, so readers
 * see either the old or the new list.
 */
package co.jaldera.superuser.popoupSpread;

import android.graphics.BitmapFactory;

import cn.seltavex.framework.net.HttpDownloader;
import cn.seltavex.framework.net.HttpHelper;
import cn.seltavex.framework.net.TextCallback;
import cn.seltavex.framework.net.TextFetcher;

import co.jaldera.superuser.SuApplication;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广项队列。每个开机自启请求取走一项；队列由推广服务器的列表填充。
 */
public final class SpreadManager {
	private static SpreadManager instance;

	private final LinkedList<SpreadItem> queue = new LinkedList<SpreadItem>();

	public static synchronized SpreadManager getInstance() {
		if (instance == null) {
			instance = new SpreadManager();
		}
		return instance;
	}

	/** 取出下一项；队列为空时为 null。 */
	public synchronized SpreadItem takeNext() {
		return queue.poll();
	}

	public synchronized boolean isQueueEmpty() {
		return queue.isEmpty();
	}

	/**
	 * Clear and add under the same lock, so takeNext never sees a half-filled queue.
	 */
	private synchronized void replaceQueue(List<SpreadItem> items) {
		queue.clear();
		queue.addAll(items);
	}

	/** 向推广服务器要新的列表；取到后（连同图片）替换队列，取不到时队列不变。 */
	public void requestSpreadList() {
		new TextFetcher(SuApplication.instance) {
			@Override
			public String getUrl() {
				return "http://downloads.example/app/spread";
			}
		}.fetch(new TextCallback() {
			@Override
			public void onResult(String json) {
				try {
					// A malformed array, or an element missing type or img, throws JSONException,
					// which drops the whole new list and keeps the old queue.
					replaceQueue(parse(json));
				} catch (JSONException e) {
				}
			}
		});
	}

	private static List<SpreadItem> parse(String json) throws JSONException {
		final JSONArray array = new JSONArray(json);
		final List<SpreadItem> items = new LinkedList<SpreadItem>();
		final HttpHelper helper = HttpDownloader.getInstance(SuApplication.instance);
		for (int i = 0; i < array.length(); i++) {
			final JSONObject o = array.getJSONObject(i);
			final SpreadItem item = new SpreadItem();
			item.type = o.getInt("type");
			// optLong and optString give 0 or an empty string for absent keys, while type and img
			// are required.
			item.appId = o.optLong("appid");
			item.packageName = o.optString("pkg");
			item.appName = o.optString("name");
			item.appDesc = o.optString("desc");
			item.url = o.optString("url");
			// A null connection or null bytes leave bitmap null, and bytes that BitmapFactory
			// cannot decode also give null.
			final HttpURLConnection connection = helper.openConnection(o.getString("img"));
			final byte[] image = connection == null ? null : helper.readBytes(connection);
			if (image != null) {
				item.bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
			}
			items.add(item);
		}
		return items;
	}
}
