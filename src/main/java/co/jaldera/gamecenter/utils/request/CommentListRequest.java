/*
 * Fetches one page of comments for a resource, identified by its id and type, with five comments
 * per page, through a tagged request.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class CommentListRequest extends BaseRequest {
	
	private final long resourceId;
	private final int resourceType;
	private final int sort;
	private final int page;
	/**
	 * sortMode is stored as given and only checked in execute; page is sent as the "pi" value.
	 */
	public CommentListRequest(long resourceId, int resourceType, int sortMode, int page) {
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		this.page = page;
		this.sort = sortMode;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("resid", "" + resourceId);
		params.put("restype", "" + resourceType);
		params.put("pagesize", "5");
		params.put("pi", "" + page);
		// The sort key is added only for mode 1; any other mode sends no sort parameter at all.
		if(sort == 1) {
			params.put("sort", "" + sort);
		}
		return HttpHelper.requestWithTag(null, "http://api.gamecenter.example/comment/list", params, callback);
	}

}
