/*
 * Reports device and app facts through Android system services: telephony identifiers, the app's
 * version code, external storage state and network state. One shared instance holds the
 * application context, and each method queries its service when called.
 */
package cn.seltavex.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceInfo {

    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(final Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static DeviceInfo getInstance(final Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    // check if external storage is mounted
    public static boolean isExternalStorageMounted() {
        // A null state gives false; otherwise the state must equal "mounted", ignoring case.
        return Environment.getExternalStorageState() == null ? false : Environment
                .getExternalStorageState().equalsIgnoreCase("mounted");
    }

    private static String cachedValue = null;

    /**
     * 获取设备UID.
     * 
     * @return
     */
    public final String getDeviceId() {
        final TelephonyManager tm = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String deviceId = tm.getDeviceId();
        // A null device id becomes "unknown", so this method returns no null id.
        return (deviceId == null) ? "unknown" : deviceId;
    }

    /**
     * 获取SIM卡号码
     * 
     * @return
     */
    public final String getSubscriberId() {
        final TelephonyManager tm = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final String subscriberId = tm.getSubscriberId();
        // Like getDeviceId, a missing subscriber id is reported as "unknown".
        return (subscriberId == null) ? "unknown" : subscriberId;
    }

    /**
     * 获取版本号信息.
     * 
     * @return
     */
    public final int getVersionCode() {
        final PackageManager manager = this.context.getPackageManager();
        int version = -1;
        try {
            // Looks up this app's own package; if it isn't found, the result stays -1.
            version = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public final boolean isNetworkConnected() {
        final ConnectivityManager cm = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Needs both an active network and a connected one; either missing gives false.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public final boolean isNotCmwap() {
        final ConnectivityManager conMan = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conMan.getActiveNetworkInfo();
        // True for no network, a disconnected network or any non-mobile network; only connected
        // mobile networks go on to the extra-info check.
        if (net == null || (!net.isConnected()) || net.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }

        String exInfo = net.getExtraInfo();
        // For example, a mobile network whose extra info is "CMWAP" gives false, while one with
        // empty extra info gives true.
        return TextUtils.isEmpty(exInfo) || !exInfo.equalsIgnoreCase("cmwap");
    }
}
