/*
 * Posts a comment text for a resource given by its id and type. Unlike the list requests, it
 * builds its parameters with createParams(true) and sends them through HttpHelper.request rather
 * than requestWithTag, to a separate host.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

public final class CommentSubmitRequest extends BaseRequest {
	
	private final long resourceId;
	private final int resourceType;
	private final String commentText;
	public CommentSubmitRequest(long resourceId, int resourceType, String commentText) {
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		this.commentText = commentText;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(true);
		params.put("resid", "" + resourceId);
		params.put("restype", "" + resourceType);
		// The text is put as given, with no trimming or length check here.
		params.put("comment", commentText);
		return HttpHelper.request("http://sns.gamecenter.example/comment/submit", params, callback);
	}

}
