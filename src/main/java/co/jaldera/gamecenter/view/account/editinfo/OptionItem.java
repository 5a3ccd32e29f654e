/*
 * Holds one option as a value string and an index, and builds a list of them from a JSON array of
 * objects with value and index keys.
 */
package co.jaldera.gamecenter.view.account.editinfo;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OptionItem {
	
	final String value;
	final int index;
	
	private OptionItem(String value, int index) {
		this.value = value;
		this.index = index;
	}
	
	static List parseList(String s) {
		List list = new LinkedList();
		if(isValidJsonArray(s)) {
			try {
				JSONArray jsonArray = new JSONArray(s);
				for(int i=0,length=jsonArray.length();i<length;i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String value = jsonObject.getString("value");
					int index = jsonObject.getInt("index");
					list.add(new OptionItem(value, index));
				}
			}catch(Exception e) {
				e.printStackTrace();
				list.clear();
			}
		}
		return list;
	}
	
	private static boolean isValidJsonArray(String s) {
		try {
			// Null, empty, unparseable or zero-length input gives false, so parseList returns an
			// empty list; for example, "[]" has length 0.
			return !TextUtils.isEmpty(s) && new JSONArray(s).length()>0;
		}catch(JSONException e) {
			return false;
		}
	}
	
}
