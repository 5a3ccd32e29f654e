package co.jaldera.gamecenter.view.category;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game category: its id, name, number of apps and picture.
 */
final class CategoryInfo {

	final long id;
	final String name;
	final int count;
	final String imageUrl;

	private CategoryInfo(long id, String name, int count, String imageUrl) {
		this.id = id;
		this.name = name;
		this.count = count;
		this.imageUrl = imageUrl;
	}

	/**
	 * Reads {"results":[{"id","name" (URL-encoded),"count","img"}]}; null when the answer is not that.
	 */
	static List parseList(String json) {
		List list = new ArrayList();
		try {
			JSONArray results = new JSONObject(json).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject item = results.getJSONObject(i);
				list.add(new CategoryInfo(item.getLong("id"), URLDecoder.decode(item.getString("name")),
						item.getInt("count"), item.getString("img")));
			}
		} catch (JSONException e) {
			return null;
		}
		return list;
	}
}
