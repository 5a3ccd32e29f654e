/*
 * Requests one page of games for a catalog with a sort mode, eight per page. The constructor turns
 * sortMode and page into strings once, so execute only copies them into the parameters.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class GameListRequest extends BaseRequest {

	private final String appCatalog;
	private final String sort;
	private final String page;
	public GameListRequest(String appCatalog, int sortMode, int page) {
		this.appCatalog = appCatalog;
		this.sort = String.valueOf(sortMode);
		this.page = String.valueOf(page);
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		// Example: new GameListRequest("x", 2, 1) sends appcatalog=x, sort=2, pi=1 and pagesize=8.
		params.put("appcatalog", appCatalog);
		params.put("sort", sort);
		params.put("pi", page);
		params.put("pagesize", "8");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/game", params, callback);
	}
}
