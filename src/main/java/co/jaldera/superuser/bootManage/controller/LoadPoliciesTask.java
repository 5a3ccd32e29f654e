/*
 * Rebuilds both policy lists from scratch on a background thread. It gathers the configured boot
 * whitelist and blacklist packages, asks the autostart manager for installed apps with those
 * packages passed along, sorts the apps by label and splits them by policy into the model's lists.
 * It then sends each list, or its empty state, to the pages. ActBootManage posts the view calls to
 * the UI thread, so loading is shown first and hidden last.
 */
package co.jaldera.superuser.bootManage.controller;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.seltavex.framework.autostart.AutoStartApp;
import cn.seltavex.framework.autostart.AutoStartManagerImpl;

import co.jaldera.superuser.config.model.BootBlacklistItem;
import co.jaldera.superuser.config.model.BootWhitelistItem;
import co.jaldera.superuser.config.source.RoutingSource;
import co.jaldera.superuser.bootManage.model.AppEntry;

final class LoadPoliciesTask implements Runnable {

    final ManageModel model;

    LoadPoliciesTask(ManageModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.view.showLoading();

        model.allowView.hideNoData();
        model.deniedView.hideNoData();

        LinkedList<String> specialPackages = new LinkedList<String>();
        List<BootWhitelistItem> bootWhitelist = RoutingSource.getInstance(model.activity).getBootWhitelist();
        List<BootBlacklistItem> bootBlacklist = RoutingSource.getInstance(model.activity).getBootBlacklist();
        // Whitelist names come first, then blacklist names; a package listed in both appears
        // twice.
        for (BootWhitelistItem item : bootWhitelist) {
            specialPackages.add(item.packageName);
        }
        for (BootBlacklistItem item : bootBlacklist) {
            specialPackages.add(item.packageName);
        }

        // Cleared so that a reload after a batch or a toggle keeps no stale entries.
        model.allowedList.clear();
        model.deniedList.clear();

        List<AutoStartApp> autoStartApps = AutoStartManagerImpl.getInstance(model.activity).getInstalledApps(specialPackages);

        // Sorting before the split leaves both lists in label order.
        Collections.sort(autoStartApps, new AppLabelComparator());
        for (AutoStartApp app : autoStartApps) {
            // The manager app itself is never listed; its package name is matched
            // case-insensitively.
            if (!app.packageName.equalsIgnoreCase(model.activity.getPackageName())) {
                AppEntry entry = AppEntry.from(model.activity, app);
                switch (entry.policy) {
                    case Allow:
                        model.allowedList.add(entry);
                        break;

                    case Deny:
                        model.deniedList.add(entry);
                        break;
                }
            }
        }

        if (model.deniedList.size() > 0) {
            model.deniedView.showData(model.deniedList);
        } else {
            model.deniedView.showNoData();
        }

        if (model.allowedList.size() > 0) {
            model.allowView.showData(model.allowedList);
        } else {
            model.allowView.showNoData();
        }

        model.view.refreshTabs();

        model.view.hideLoading();
    }

}
