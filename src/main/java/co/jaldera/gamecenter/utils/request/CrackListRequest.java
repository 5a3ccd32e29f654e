/*
 * Requests one page of the crack list, eight entries per page, as a tagged request with the page
 * number in "pi".
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class CrackListRequest extends BaseRequest {
	
	private final int pageSize = 8;
	private final int page;
	public CrackListRequest(int page) {
		this.page = page;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("pi", String.valueOf(page));
		// The size sent is the literal "8"; the pageSize field is not read.
		params.put("pagesize", "8");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/crack", params, callback);
	}
}
