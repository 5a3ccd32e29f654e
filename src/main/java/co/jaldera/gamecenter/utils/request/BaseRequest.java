package co.jaldera.gamecenter.utils.request;

import co.jaldera.framework.utils.RequestHandle;
import co.jaldera.framework.utils.ResponseCallback;

/**
 * A request to the game center's servers. execute sends it; the callback hears the answer on a worker
 * thread.
 */
public abstract class BaseRequest {

	public abstract RequestHandle execute(ResponseCallback callback);

	public final RequestHandle send(ResponseCallback callback) {
		return execute(callback);
	}
}
