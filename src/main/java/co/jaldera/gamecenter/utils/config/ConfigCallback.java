/*
 * Handles the reply to a configuration request. The response is decoded with ResponseCodec, parsed
 * as JSON, turned into a NetConfig using the stored user key, and saved with the reply's "ssid"
 * field through ConfigStore. The listener gets true only after a save; every other path, including
 * network failure, reports false with a null payload.
 */
package co.jaldera.gamecenter.utils.config;

import co.jaldera.framework.utils.ResponseCallback;
import co.jaldera.gamecenter.utils.ResponseCodec;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback extends ResponseCallback {
	final String userKey;
	final ConfigStore saver;
	final co.jaldera.framework.view.ResultListener callback;
	ConfigCallback(co.jaldera.framework.view.ResultListener callback, String userKey, ConfigStore saver) {
		this.callback = callback;
		this.userKey = userKey;
		this.saver = saver;
	}
	@Override
	public final void onFailure() {callback.onResult(false, null);}
	@Override
	public final void onSuccess(String response) {
		String decrypted = ResponseCodec.decode(response);
		// Decoded text that fails isValid is reported as a failure.
		if(ResponseCodec.isValid(decrypted)) {
			try {
				JSONObject json = new JSONObject(decrypted);
				NetConfig config = NetConfig.fromJson(json, userKey);
				if(config != null) {
					// getString throws JSONException when "ssid" is absent, which falls into the
					// catch and reports failure before anything is saved.
					String ssid = json.getString("ssid");
					saver.save(config, ssid);
					callback.onResult(true, null);
				}
				else {
					callback.onResult(false, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onResult(false, null);
			}
		}
		else {
			callback.onResult(false, null);
		}
	}
}
