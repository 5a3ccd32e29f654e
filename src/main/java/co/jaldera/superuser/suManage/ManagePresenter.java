/*
 * Holds the allowed, denied and ask rule lists, plus one listener for each tab, and writes policy
 * changes through PolicyService. Lists and listeners are plain package fields shared with the
 * loading task. They begin as empty lists and do-nothing callbacks, so a notification sent before
 * a tab registers is simply dropped.
 */
package co.jaldera.superuser.suManage;

import android.app.Activity;

import co.jaldera.superuser.policy.PolicyAction;
import co.jaldera.superuser.policy.PolicyService;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads the stored su rules for the three tabs and changes them.
 */
final class ManagePresenter {
    final Activity activity;
    final LoadProgressListener view;

    ManageCallback allowedListener = new EmptyManageCallback();
    ManageCallback deniedListener = new EmptyManageCallback();
    ManageCallback askListener = new EmptyManageCallback();

    List allowedItems = new LinkedList();
    List deniedItems = new LinkedList();
    List askItems = new LinkedList();

    ManagePresenter(Activity activity, LoadProgressListener view) {
        this.activity = activity;
        this.view = view;
    }

    final void loadApps() {
        // Each call starts a new thread, so the view callbacks can arrive off the main thread.
        new Thread(new RuleLoadTask(this)).start();
    }

    // 允许的规则改为拒绝，拒绝和询问的改为允许
    final void togglePolicy(AppItem item) {
        // The entry is changed in place before it is saved, so the AppItem and any list holding it
        // already show the new policy.
        item.source.policy = item.source.policy == PolicyAction.Allow ? PolicyAction.Deny : PolicyAction.Allow;
        PolicyService.getInstance(activity).setPolicy(item.source);
    }

    // 规则已从数据库删除，重新加载列表
    final void removeItem(AppItem item) {
        loadApps();
    }
}
