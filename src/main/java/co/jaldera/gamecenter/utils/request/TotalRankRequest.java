/*
 * Asks for one page of the ranking of all apps. pi is the page, pagesize is 8, and no device id is
 * sent.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * All apps ranked by downloads, 8 per page.
 */
public final class TotalRankRequest extends BaseRequest {

	/**
	 * The page number, sent as pi: page 3 sends pi=3.
	 */
	private final int page;

	public TotalRankRequest(int page) {
		this.page = page;
	}

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("pi", String.valueOf(page));
		// Eight per page, the same size as MmoRankRequest.
		params.put("pagesize", "8");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/rank/total", params, callback);
	}
}
