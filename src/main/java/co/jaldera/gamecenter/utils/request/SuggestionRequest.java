package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.RequestParams;
import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.framework.utils.http.HttpHelper;
import co.jaldera.gamecenter.AppMain;

/**
 * Sends one piece of feedback with the sender's email; the answer's code is 1 when it is taken.
 */
public final class SuggestionRequest extends BaseRequest {

	private final String content;
	private final String email;

	public SuggestionRequest(String content, String email) {
		this.content = content;
		this.email = email;
	}

	@Override
	public final RequestHandle execute(ResponseCallback callback) {
		RequestParams params = AppMain.instance.createParams(false);
		params.put("content", content);
		params.put("email", email);
		return HttpHelper.request("http://api.gamecenter.example/suggestion/submit", params, callback);
	}
}
