/*
 * Requests one page of the software list with sort fixed at 3, eight entries per page, as a tagged
 * request, with the page number in "pi".
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class SoftwareSort3Request extends BaseRequest {

	private final int page;
	public SoftwareSort3Request(int page) {
		this.page = page;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("sort", "3");
		params.put("pi", String.valueOf(page));
		params.put("pagesize", "8");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/software", params, callback);
	}
}
