/*
 * Holds the state of the boot-manage screen: the allowed and denied AppEntry lists, the page
 * callbacks that display them, the pages' ready flags and the ManageView to report to. Full loads
 * run through LoadPoliciesTask. Single toggles go through setPolicy and then updateEntry. Bulk
 * changes go through applyAll, whose ApplyCallback reloads afterwards.
 */
package co.jaldera.superuser.bootManage.controller;

import android.app.Activity;

import cn.seltavex.framework.autostart.AutoStartApp;
import cn.seltavex.framework.autostart.AutoStartController;
import cn.seltavex.framework.autostart.AutoStartManagerImpl;
import cn.seltavex.framework.callback.ResultCallback;

import co.jaldera.superuser.bootManage.model.AppEntry;

import java.util.Iterator;
import java.util.LinkedList;

final class ManageModel {

    /**
     * Raw list of AppEntry values whose app starts at boot; its size is tab 0's count.
     */
    final LinkedList allowedList = new LinkedList();

    final LinkedList deniedList = new LinkedList();

    /**
     * Starts as ListCallback.EMPTY so that calls are valid before a page registers its own
     * callback.
     */
    ListCallback allowView = ListCallback.EMPTY;

    ListCallback deniedView = ListCallback.EMPTY;

    /**
     * Set on the UI thread by MarkAllowReadyTask and MarkDenyReadyTask; ReadyCheckTask loads only
     * when both are true.
     */
    boolean allowReady = false, deniedReady = false;

    final Activity activity;

    ManageView view;

    ManageModel(Activity activity, ManageView view) {
        this.activity = activity;
        this.view = view;
    }

    final void checkReady() {
        activity.runOnUiThread(new ReadyCheckTask(this));
    }

    final void updateEntry(AppEntry entry) {
        // Re-reads the app's current state by package name after a change instead of trusting the
        // passed entry.
        AutoStartApp eAutoEntry = AutoStartManagerImpl.getInstance(activity).getApp(
                entry.packageName);

        // When getApp returns null, nothing changes and the loading view stays as it is.
        if (eAutoEntry != null) {
            AppEntry eEntry = AppEntry.from(activity, eAutoEntry);
            if (eAutoEntry.autoStart) {
                // Equality is by package name, so the fresh entry removes the stale one. Example:
                // an app that now has autoStart true leaves deniedList and is appended to the end
                // of allowedList, outside label order.
                deniedList.remove(eEntry);
                if (!allowedList.contains(eEntry)) {
                    allowedList.add(eEntry);
                }
            } else {
                allowedList.remove(eEntry);
                if (!deniedList.contains(eEntry)) {
                    deniedList.add(eEntry);
                }
            }

            if (allowedList.size() > 0) {
                allowView.showData(allowedList);
            } else {
                allowView.showNoData();
            }

            if (deniedList.size() > 0) {
                deniedView.showData(deniedList);
            } else {
                deniedView.showNoData();
            }

            view.refreshTabs();
            view.hideLoading();
        }
    }

    final void setPolicy(AppEntry target, ResultCallback callback) {
        view.showLoading();

        allowView.hideNoData();
        deniedView.hideNoData();

        AutoStartController controller = AutoStartManagerImpl.getInstance(activity);

        // Toggles the entry: an allowed app is disabled and a denied one enabled; the caller's
        // callback receives the result.
        switch (target.policy) {
            case Allow:
                controller.disableSingle(target.entry, callback);
                break;

            case Deny:
                controller.enableSingle(target.entry, callback);
                break;
        }
    }

    final void applyAll(boolean denyAll) {
        view.showLoading();

        allowView.hideNoData();
        deniedView.hideNoData();

        view.showPreparingHint();

        ApplyCallback callback = new ApplyCallback(this, denyAll);
        AutoStartController controller = AutoStartManagerImpl.getInstance(activity);
        if (denyAll) {
            LinkedList autoEntryList = new LinkedList();
            // Unwraps each AppEntry to the AutoStartApp the controller works on.
            for (Iterator iterator = allowedList.iterator(); iterator.hasNext();) {
                AppEntry appEntry = (AppEntry) iterator.next();
                autoEntryList.add(appEntry.entry);
            }
            controller.disableAll(autoEntryList, callback);
        } else {
            LinkedList autoEntryList = new LinkedList();
            for (Iterator iterator = deniedList.iterator(); iterator.hasNext();) {
                AppEntry appEntry = (AppEntry) iterator.next();
                autoEntryList.add(appEntry.entry);
            }
            controller.enableAll(autoEntryList, callback);
        }
    }

}
