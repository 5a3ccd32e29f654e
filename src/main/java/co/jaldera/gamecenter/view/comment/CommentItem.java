package co.jaldera.gamecenter.view.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment of a page: {"pagenum": int, "results": [{"id", "time", "content", "phonemodel",
 * "username", "good": int, "bad": int}]}.
 */
final class CommentItem {

	String id;
	String time;
	String content;
	String phoneModel;
	String userName;
	int goodCount;
	int badCount;

	/**
	 * The number of pages, or 0 when the answer has none.
	 */
	static int parsePageCount(String json) {
		try {
			return new JSONObject(json).optInt("pagenum", 0);
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * The page's comments; a broken entry ends the list there.
	 */
	static List parseList(String json) {
		List comments = new ArrayList();
		try {
			JSONArray results = new JSONObject(json).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject each = results.getJSONObject(i);
				CommentItem comment = new CommentItem();
				comment.id = each.getString("id");
				comment.time = each.getString("time");
				comment.content = each.getString("content");
				comment.phoneModel = each.optString("phonemodel");
				comment.userName = each.optString("username");
				comment.goodCount = each.getInt("good");
				comment.badCount = each.getInt("bad");
				comments.add(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
}
