/*
 * Requests one page of the software list with sort fixed at 4, eight entries per page, as a tagged
 * request, with the page number in "pi".
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * 软件列表请求（排序方式 4）
 */
public final class SoftwareSort4Request extends BaseRequest {

	private final int page;
	public SoftwareSort4Request(int page) {
		this.page = page;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("sort", "4");
		params.put("pi", String.valueOf(page));
		params.put("pagesize", "8");
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/games/list/software", params, callback);
	}
}
