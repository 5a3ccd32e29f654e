/*
 * Fetches the category list that CategoryInfo.parseList reads, sending the common params without
 * the device id.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * The game categories, with their app counts.
 */
public final class CategoryListRequest extends BaseRequest {

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		// Needs AppMain.init to have run first, because instance is read here.
		RequestParams params = AppMain.instance.createParams(false);
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/category/list", params, callback);
	}
}
