package cn.seltavex.framework.autostart;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Model
 * BootReceiver,disable/enable
 */
public final class AutoStartApp implements Serializable {

    /**
     * uid, packageName and label come from the package's ApplicationInfo. autoStart is fixed at
     * construction. It is true only when a trigger broadcast resolves and no declared receiver or
     * service is disabled.
     */
    public final int uid;
    public final String packageName;
    public final String label;
    /**
     * Receiver class names, filled only by loadReceivers and read by the manager to build pm
     * disable commands. Each loadReceivers call appends again, and nothing is de-duplicated.
     */
    final LinkedList receivers = new LinkedList();
    public final boolean autoStart;

    private AutoStartApp(int uid, String packageName, String label, boolean autoStart) {
        this.uid = uid;
        this.packageName = packageName;
        this.label = label;
        this.autoStart = autoStart;
    }

    /**
     * Returns null when the package is unknown, is a system app, has a blank label, or reacts to
     * none of the listed broadcasts. A package with any disabled receiver or service is returned
     * with autoStart false, without the broadcast checks.
     */
    static AutoStartApp fromPackage(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Since Android 7 the component lists hold disabled components only when asked for.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS | PackageManager.GET_DISABLED_COMPONENTS);
            boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
            if (isSystemApp) return null;
            String label = pi.applicationInfo.loadLabel(pm).toString();
            // Packages whose label is empty or only whitespace are left out.
            if (label == null || label.trim().length() <= 0) return null;
            int uid = pi.applicationInfo.uid;
            String pkgname = pi.packageName;
            boolean autoStart = true;

            ActivityInfo[] receiversInAndroidManifest = pi.receivers;
            if (receiversInAndroidManifest != null) {
                for (ActivityInfo receiver : receiversInAndroidManifest) {
                    ComponentName componentName = new ComponentName(pkgname, receiver.name);
                    // One disabled component is enough to mark the whole package as not
                    // auto-starting.
                    if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        autoStart = false;
                    }
                }
            }
            ServiceInfo[] services = pi.services;
            if (services != null) {
                for (ServiceInfo service : services) {
                    ComponentName componentName = new ComponentName(pkgname, service.name);
                    if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        autoStart = false;
                    }
                }
            }

            // Returning early keeps apps that are already turned off in the list, shown as
            // disabled.
            if (!autoStart) return new AutoStartApp(uid, packageName, label, false);

            // The chain stops at the first action that resolves. The last three actions carry a
            // file: or package: scheme so they match filters that declare one. For those three, a
            // matching service also counts.
            autoStart = hasReceiver(context, packageName, Intent.ACTION_BOOT_COMPLETED)
                    || hasReceiver(context, packageName, Intent.ACTION_USER_PRESENT)
                    || hasReceiver(context, packageName, Intent.ACTION_SCREEN_ON)
                    || hasReceiver(context, packageName, Intent.ACTION_SCREEN_OFF)
                    || hasReceiver(context, packageName, Intent.ACTION_BATTERY_CHANGED)
                    || hasReceiver(context, packageName, "android.intent.action.SIM_STATE_CHANGED")
                    || hasReceiver(context, packageName, ConnectivityManager.CONNECTIVITY_ACTION)
                    || hasReceiver(context, packageName, DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    || hasReceiver(context, packageName, DownloadManager.ACTION_NOTIFICATION_CLICKED)
                    || hasReceiverOrService(context, packageName, Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:"))
                    || hasReceiverOrService(context, packageName, Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:"))
                    || hasReceiverOrService(context, packageName, Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:"));
            if (autoStart)
                return new AutoStartApp(uid, packageName, label, true);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Skips names found in blacklist, which must not be null; an empty list excludes nothing. Each
     * remaining package is looked up again through fromPackage.
     */
    static List listAutoStartApps(Context context, List blacklist) {
        LinkedList result = new LinkedList();
        PackageManager pm = context.getPackageManager();
        Iterator iter = pm.getInstalledPackages(0).iterator();
        while (iter.hasNext()) {
            PackageInfo pi = (PackageInfo) iter.next();
            if (!blacklist.contains(pi.packageName)) {
                AutoStartApp app;
                if ((app = fromPackage(context, pi.packageName)) != null) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    /**
     * Appends the class name of every receiver in app's package that resolves for action.
     */
    private static void collectReceivers(PackageManager pm, PackageInfo app, List receivers, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(app.packageName);
        List<ResolveInfo> resolved = pm.queryBroadcastReceivers(intent, 0);
        Iterator<ResolveInfo> iter = resolved.iterator();
        while (iter.hasNext()) {
            String className = iter.next().activityInfo.name;
            receivers.add(className);
        }
        return;
    }

    /**
     * Same as collectReceivers, but the intent also carries data so that filters requiring a
     * scheme match.
     */
    private static void collectReceiversWithData(PackageManager pm, PackageInfo app, List receivers, String action, Uri data) {
        Intent intent = new Intent(action);
        intent.setData(data);
        intent.setPackage(app.packageName);
        List<ResolveInfo> resolved = pm.queryBroadcastReceivers(intent, 0);
        Iterator<ResolveInfo> iter = resolved.iterator();
        while (iter.hasNext()) {
            String className = iter.next().activityInfo.name;
            receivers.add(className);
        }
        return;
    }

    /**
     * A null or empty result counts as no receiver.
     */
    private static boolean hasReceiver(Context c, String packagename, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(packagename);
        List<ResolveInfo> list = c.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Receivers are queried first, then services, with the same action, package and data.
     */
    private static boolean hasReceiverOrService(Context c, String packagename, String action, Uri data) {
        Intent intent = new Intent(action);
        intent.setPackage(packagename);
        intent.setData(data);
        List<ResolveInfo> list = c.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (list != null && list.size() > 0)
            return true;
        list = c.getPackageManager().queryIntentServices(intent, 0);
        if (list != null && list.size() > 0)
            return true;
        return false;
    }

    /**
     * Collects receivers for every broadcast that fromPackage tests. An entry with autoStart
     * false, or an unknown package, leaves receivers unchanged, so disabling it writes only the
     * marker echo.
     */
    public final void loadReceivers(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            if (!autoStart || pi == null) return;
            collectReceiversWithData(pm, pi, receivers, Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:"));
            collectReceivers(pm, pi, receivers, DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            collectReceivers(pm, pi, receivers, DownloadManager.ACTION_NOTIFICATION_CLICKED);
            collectReceivers(pm, pi, receivers, ConnectivityManager.CONNECTIVITY_ACTION);
            collectReceiversWithData(pm, pi, receivers, Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:"));
            collectReceiversWithData(pm, pi, receivers, Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:"));
            collectReceivers(pm, pi, receivers, Intent.ACTION_SCREEN_ON);
            collectReceivers(pm, pi, receivers, Intent.ACTION_SCREEN_OFF);
            collectReceivers(pm, pi, receivers, Intent.ACTION_BATTERY_CHANGED);
            collectReceivers(pm, pi, receivers, Intent.ACTION_BOOT_COMPLETED);
            collectReceivers(pm, pi, receivers, Intent.ACTION_USER_PRESENT);
            collectReceivers(pm, pi, receivers, "android.intent.action.SIM_STATE_CHANGED");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof AutoStartApp && packageName.equals(((AutoStartApp) obj).packageName);
    }

    /**
     * Identity is the package name alone; uid, label and autoStart play no part.
     */
    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }
}
