/*
 * Sends a rating for one comment. It maps the CommentRating value to a number and posts it, with
 * parameters from createParams(true), through an untagged request.
 */
package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.view.comment.CommentRating;

public final class RateCommentRequest extends BaseRequest {
	
	private final String commentId;
	private final CommentRating rating;
	public RateCommentRequest(String commentId, CommentRating rate) {
		this.commentId = commentId;
		this.rating = rate;
	}
	
	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(true);
		params.put("commentid", commentId);
		int rate;
		// great maps to 1 and bad to 2; any other value, including null, falls through to 0.
		if(rating == CommentRating.great) {
			rate = 1;
		} else if(rating == CommentRating.bad) {
			rate = 2;
		} else {
			rate = 0;
		}
		params.put("rate", String.valueOf(rate));
		return HttpHelper.request("http://api.gamecenter.example/comment/ratecomment", params, callback);
	}

}
