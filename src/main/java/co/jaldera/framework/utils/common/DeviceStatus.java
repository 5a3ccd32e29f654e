/*
 * Each getInstance call builds a new object, and each check reads the system state at the moment
 * of the call, so no result is cached.
 */
package co.jaldera.framework.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * Whether the device has a network connection and a mounted SD card.
 */
public final class DeviceStatus {

	private final Context context;

	private DeviceStatus(Context context) {
		// Keeping the application context, not the caller's, means an instance does not hold on to
		// an activity.
		this.context = context.getApplicationContext();
	}

	public static DeviceStatus getInstance(Context context) {
		return new DeviceStatus(context);
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public final boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
