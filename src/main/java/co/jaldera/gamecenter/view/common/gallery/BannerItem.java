/*
 * Parses a JSON object's "results" array into banner items and keeps the array's order. Missing
 * optional fields get defaults: appid becomes -1, url becomes about:blank, and appname becomes a
 * fixed placeholder. img and opentype are required. Any JSONException, whether from malformed
 * input or a missing required field, empties the list, so the caller gets either every banner or
 * none.
 */
package co.jaldera.gamecenter.view.common.gallery;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.gamecenter.utils.StringUtils;

final class BannerItem
{
	final long appId;
	final String imageUrl;
	final int openType;
	final String targetUrl;
	final String appName;
	
	private BannerItem(long id, String imageUrl, int openType, String target, String appName)
	{
		this.appId = id;
		this.imageUrl = imageUrl;
		this.openType = openType;
		this.targetUrl = target;
		this.appName = appName;
	}
	
	static List parseBanners(String json)
	{
		final List results = new LinkedList();
		// When StringUtils.isNotEmpty rejects the input, the empty list is returned without any
		// parsing.
		boolean hasContent = StringUtils.isNotEmpty(json);
		if (hasContent)
		{
			try
			{
				JSONObject jo = new JSONObject(json);
				JSONArray ja = jo.getJSONArray("results");
				final int length = ja.length();
				for (int i = 0; i < length; i++)
				{
					JSONObject object = ja.getJSONObject(i);
					final long gameId = object.has("appid") ? object.getLong("appid") : -1;
					String img = object.getString("img");
					final int openType = object.getInt("opentype");
					String targetUrl = object.has("url") ? object.getString("url") : "about:blank";
					// The one-argument URLDecoder.decode turns %-escapes back into characters and
					// '+' into a space.
					String appname = object.has("appname") ? URLDecoder.decode(object.getString("appname")) : "未知";
					BannerItem banner = new BannerItem(gameId, img, openType, targetUrl, appname);
					results.add(banner);
				}
			}
			catch (JSONException e)
			{
				// Items already parsed are dropped, so a single bad entry discards the whole
				// batch.
				results.clear();
			}
		}
		return results;
	}
}
