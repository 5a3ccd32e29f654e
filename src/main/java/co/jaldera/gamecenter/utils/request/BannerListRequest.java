/*
 * Asks the banner endpoint for the home banners, sending only the common params and no device id.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * The home page's banners.
 */
public final class BannerListRequest extends BaseRequest {

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		// AppMain.init must have run before this, since instance is read here.
		RequestParams params = AppMain.instance.createParams(false);
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/show/banner.json", params, callback);
	}
}
