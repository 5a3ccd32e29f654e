/*
 * Wraps each stored su policy entry as a list row. The row copies the entry's app name and package
 * name and loads the icon once, when the row is built, so binding a row does no lookup later. The
 * entry itself is kept in source, so a policy change made through a row lands on that same entry.
 */
package co.jaldera.superuser.suManage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import co.jaldera.superuser.appinfo.AppUtils;
import co.jaldera.superuser.policy.PolicyEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One su rule as a list row.
 */
final class AppItem {
    final String label;
    final String packageName;
    final Drawable icon;
    final PolicyEntry source;

    private AppItem(Context context, PolicyEntry source) {
        this.label = source.appName;
        this.packageName = source.packageName;
        this.icon = AppUtils.getAppIcon(context, source.packageName);
        this.source = source;
    }

    /**
     * Keeps the order of the entries; an empty list gives an empty list.
     */
    static List<AppItem> buildItems(Context context, List<PolicyEntry> entries) {
        List<AppItem> items = new ArrayList<AppItem>();
        for (PolicyEntry entry : entries) {
            items.add(new AppItem(context, entry));
        }
        return items;
    }
}
