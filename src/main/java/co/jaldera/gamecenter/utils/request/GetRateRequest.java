/*
 * Asks for the score of one app, named by its id in resid, without the device id.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * An app's score: "rate", 0 to 10.
 */
public final class GetRateRequest extends BaseRequest {

	/**
	 * The app whose score is asked for, fixed when the request is made.
	 */
	private final long itemId;

	public GetRateRequest(long itemId) {
		this.itemId = itemId;
	}

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		// Sent as decimal text: an id of 42 gives resid=42.
		params.put("resid", "" + itemId);
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/comment/getrate", params, callback);
	}
}
