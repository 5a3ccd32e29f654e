package co.jaldera.gamecenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;

import co.jaldera.framework.utils.RequestParams;

/**
 * The game center's state, read by its pages and requests: the application context (appContext, and
 * instance, which wraps it), the common request params and the update flag.
 */
public final class AppMain extends ContextWrapper {

	public static AppMain instance;
	public static Context appContext;

	private AppMain(Context base) {
		super(base);
	}

	/**
	 * Sets the state from the application's context; later calls keep it.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			Context application = context.getApplicationContext();
			instance = new AppMain(application);
			appContext = application;
		}
	}

	/**
	 * Params for a request; with withAccount they name this device, for the requests whose answer
	 * depends on who sends them.
	 */
	public final RequestParams createParams(boolean withAccount) {
		RequestParams params = new RequestParams();
		if (withAccount) {
			params.put("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		}
		return params;
	}

	/**
	 * The game center has no update check of its own that could find one.
	 */
	public final boolean hasUpdate() {
		return false;
	}
}
