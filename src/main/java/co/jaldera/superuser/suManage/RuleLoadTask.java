/*
 * Rebuilds the three rule lists of the management screen. It gathers package names from the
 * whitelist and the blacklist, gets their policy entries from PolicyService, sorts them with
 * AppNameComparator and splits them by policy into allow, deny and ask buckets. Each bucket
 * becomes one of the presenter's AppItem lists, and its listener gets onLoaded or onEmpty. The
 * view is reset and all listeners get onLoadStart first. The view's onListsUpdated and
 * onHideProgress come last.
 */
package co.jaldera.superuser.suManage;

import co.jaldera.superuser.config.model.BlacklistItem;
import co.jaldera.superuser.config.model.WhitelistItem;
import co.jaldera.superuser.config.source.RoutingSource;
import co.jaldera.superuser.policy.PolicyEntry;
import co.jaldera.superuser.policy.PolicyService;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class RuleLoadTask implements Runnable {
    final ManagePresenter manager;

    RuleLoadTask(ManagePresenter manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The view and all three listeners are called without null checks, so they must be set on
        // the presenter before run.
        manager.view.onReset();
        manager.allowedListener.onLoadStart();
        manager.deniedListener.onLoadStart();
        manager.askListener.onLoadStart();
        List<WhitelistItem> allowedSources = RoutingSource.getInstance(manager.activity).getWhitelist();
        List<BlacklistItem> deniedSources = RoutingSource.getInstance(manager.activity).getBlacklist();
        // Example: whitelist [a, b] and blacklist [c] give names [a, b, c], and a package on both
        // lists appears twice.
        LinkedList<String> listedNames = new LinkedList<String>();
        for (WhitelistItem whitelistItem : allowedSources) {
            listedNames.add(whitelistItem.packageName);
        }
        for (BlacklistItem blacklistItem : deniedSources) {
            listedNames.add(blacklistItem.packageName);
        }
        List<PolicyEntry> allPolicyEntries = PolicyService.getInstance(manager.activity).getEntries(listedNames);
        // The sort comes before the split, so each bucket keeps comparator order as entries are
        // appended one by one.
        Collections.sort(allPolicyEntries, new AppNameComparator());
        LinkedList<PolicyEntry> allowedEntries = new LinkedList<PolicyEntry>();
        LinkedList<PolicyEntry> deniedEntries = new LinkedList<PolicyEntry>();
        LinkedList<PolicyEntry> askEntries = new LinkedList<PolicyEntry>();
        for (PolicyEntry policyEntry : allPolicyEntries) {
            // An entry whose policy matches none of the three cases is not added to any list.
            switch (policyEntry.policy) {
                case Allow: {
                    allowedEntries.add(policyEntry);
                    break;
                }
                case Deny: {
                    deniedEntries.add(policyEntry);
                    break;
                }
                case Ask: {
                    askEntries.add(policyEntry);
                    break;
                }
            }
        }
        // The fields are replaced with new lists, and the pager adapter reads their sizes for the
        // tab titles.
        manager.allowedItems = AppItem.buildItems(manager.activity, allowedEntries);
        manager.deniedItems = AppItem.buildItems(manager.activity, deniedEntries);
        manager.askItems = AppItem.buildItems(manager.activity, askEntries);
        // Example: if buildItems yields two allowed items and no denied ones, the allowed listener
        // gets onLoaded with both items and the denied listener gets onEmpty.
        if (manager.allowedItems.size() > 0) {
            manager.allowedListener.onLoaded(manager.allowedItems);
        } else {
            manager.allowedListener.onEmpty();
        }
        if (manager.deniedItems.size() > 0) {
            manager.deniedListener.onLoaded(manager.deniedItems);
        } else {
            manager.deniedListener.onEmpty();
        }
        if (manager.askItems.size() > 0) {
            manager.askListener.onLoaded(manager.askItems);
        } else {
            manager.askListener.onEmpty();
        }
        // The screen is told only after every listener has its result, and the progress is hidden
        // last.
        manager.view.onListsUpdated();
        manager.view.onHideProgress();
    }
}
