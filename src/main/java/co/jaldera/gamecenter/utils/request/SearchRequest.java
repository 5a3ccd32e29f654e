/*
 * Searches games by keyword, eight per page, with the page in "pi". It uses the same list search
 * path as CollectionSearchRequest but sends a keyword instead of ids, through an untagged
 * HttpHelper.request.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class SearchRequest extends BaseRequest {

	private final String keyword;
	private final String page;
	
	public SearchRequest(String keyword, int page) {
		this.keyword = keyword;
		this.page = String.valueOf(page);
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("pi", page);
		params.put("keyword", keyword);
		params.put("pagesize", "8");
		return HttpHelper.request("http://api.gamecenter.example/games/list/search", params, callback);
	}
}
