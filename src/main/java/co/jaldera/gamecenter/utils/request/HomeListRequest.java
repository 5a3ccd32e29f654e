/*
 * Asks for one page of the home grid. The page number goes in pi and the page size is fixed at 12.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * The home grid's apps, 12 per page: whole rows of three or four columns.
 */
public final class HomeListRequest extends BaseRequest {

	/**
	 * The page number, sent unchanged as pi.
	 */
	private final int page;

	public HomeListRequest(int page) {
		this.page = page;
	}

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("pi", String.valueOf(page));
		// 12 divides by both 3 and 4, so a full page fills whole rows at either column count: 4
		// rows of 3, or 3 rows of 4.
		params.put("pagesize", "12");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/home", params, callback);
	}
}
