/*
 * Asks the update endpoint for update information as a tagged request. It takes no input and sends
 * a fixed "custom" value along with the common parameters from createParams(false).
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class UpdateCheckRequest extends BaseRequest {
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("custom", "demogame");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/show/update.json", params, callback);
	}
}
