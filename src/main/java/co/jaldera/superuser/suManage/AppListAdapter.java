/*
 * Reuses the boot-manage app list adapter for su rules: the parent class holds the rows and the
 * row views, and bind fills the name, package and icon views from an AppItem.
 */
package co.jaldera.superuser.suManage;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.policy.PolicyAction;

import java.util.List;

/**
 * The boot screen's app list, with su rules as rows.
 */
final class AppListAdapter extends co.jaldera.superuser.bootManage.controller.AppListAdapter {

    AppListAdapter(Activity activity, List rules, PolicyAction targetPolicy) {
        super(activity, rules, targetPolicy);
    }

    /**
     * Every row has to be an AppItem, otherwise this cast, and the one in bind, throws
     * ClassCastException.
     */
    final AppItem getAppItem(int index) {
        return (AppItem) getItem(index);
    }

    @Override
    protected void bind(TextView apkNameView, TextView pkgNameView, ImageView previewView, Object row) {
        AppItem item = (AppItem) row;
        apkNameView.setText(item.label);
        pkgNameView.setText(item.packageName);
        previewView.setImageDrawable(item.icon);
    }
}
