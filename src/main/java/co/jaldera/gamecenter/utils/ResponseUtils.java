package co.jaldera.gamecenter.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the result fields of a JSON answer: "code" is 1 on success.
 */
public final class ResponseUtils {

	private ResponseUtils() {
	}

	public static boolean isSuccess(String json) {
		return getCode(json) == 1;
	}

	/**
	 * A sending that the server already had from this device: "code" -99.
	 */
	public static boolean isRepeated(String json) {
		return getCode(json) == -99;
	}

	/**
	 * The answer's "code", or 0 when the answer is not JSON or has none.
	 */
	public static int getCode(String json) {
		if (StringUtils.isNotEmpty(json)) {
			try {
				return new JSONObject(json).optInt("code", 0);
			} catch (JSONException e) {
				return 0;
			}
		}
		return 0;
	}
}
