/*
 * Parses a JSON response into categories, each holding an id, a URL-decoded name and the app list
 * that AppItem.parseList builds from its "apps" array.
 */
package co.jaldera.gamecenter.view.download;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppCategory {

	private AppCategory(int id, List list, String name) {
		this.id = id;
		this.name = name;
		this.apps = list;
	}

	/**
	 * Reads the "results" array. If an entry lacks a field, parsing stops at that entry and the
	 * categories built so far are returned, so a response without "results" gives an empty list.
	 */
	public static List parseCategories(String json) {

		List categories = new ArrayList();

		try {

			JSONArray results = new JSONObject(json).getJSONArray("results");

			for (int i = 0; i < results.length(); i++) {

				JSONObject category = results.getJSONObject(i);
				int id = category.getInt("id");
				String name = URLDecoder.decode(category.getString("name"));
				List apps = AppItem.parseList(category.getJSONArray("apps"));

				categories.add(new AppCategory(id, apps, name));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return categories;
	}

	final int id;
	final List apps;
	final String name;

}
