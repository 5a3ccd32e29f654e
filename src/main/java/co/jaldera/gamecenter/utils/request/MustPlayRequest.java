/*
 * Asks for all must-play lists in one call. It sends only the common params, with no page number
 * and no device id.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * The must-play categories, each with its apps in rank order.
 */
public final class MustPlayRequest extends BaseRequest {

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		// Needs AppMain.init to have run, since instance is read here.
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/mustplay",
				AppMain.instance.createParams(false), callback);
	}
}
