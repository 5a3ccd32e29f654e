/*
 * Sends this device's score for one app. Unlike the read requests, it adds the device id, which
 * names the sender.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * This device's score for an app, 0 to 10; a later one takes its place.
 */
public final class SubmitScoreRequest extends BaseRequest {

	private final long itemId;
	private final int score;

	public SubmitScoreRequest(long itemId, int score) {
		this.itemId = itemId;
		this.score = score;
	}

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		// true adds deviceid, the secure ANDROID_ID of this device.
		RequestParams params = AppMain.instance.createParams(true);
		params.put("resid", "" + itemId);
		params.put("score", "" + score);
		// Sent with HttpHelper.request, where the list requests use requestWithTag.
		return HttpHelper.request("http://api.gamecenter.example/comment/submitscore", params, callback);
	}
}
