/*
 * Display entry for one autostart app. from copies the package and label, maps autoStart true to
 * Allow and false to Deny, loads the icon and keeps the source AutoStartApp for controller calls.
 */
package co.jaldera.superuser.bootManage.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.seltavex.framework.autostart.AutoStartApp;

import co.jaldera.superuser.appinfo.AppUtils;

public final class AppEntry {

    public final String packageName;

    public final String label;

    /**
     * The only mutable field; equality ignores it.
     */
    public Policy policy;

    public final Drawable icon;

    public final AutoStartApp entry;

    private AppEntry(String packageName, String label, Policy policy, Drawable icon, AutoStartApp entry) {
        this.packageName = packageName;
        this.label = label;
        this.policy = policy;
        this.icon = icon;
        this.entry = entry;
    }

    public static AppEntry from(Context context, AutoStartApp entry) {
        return new AppEntry(entry.packageName, entry.label, entry.autoStart ? Policy.Allow : Policy.Deny,
                AppUtils.getAppIcon(context, entry.packageName), entry);
    }

    @Override
    public boolean equals(Object that) {
        // Identity is the package name alone, so ManageModel.updateEntry can match a stale entry
        // with a fresh one; packageName must be non-null, or equals and hashCode throw.
        return that instanceof AppEntry && packageName.equals(((AppEntry) that).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

}
