/*
 * Orders policy entries by app name, using the same label comparison as the boot-manage list, so
 * both screens sort alike.
 */
package co.jaldera.superuser.suManage;

import co.jaldera.superuser.bootManage.controller.AppLabelComparator;
import co.jaldera.superuser.policy.PolicyEntry;

import java.util.Comparator;

final class AppNameComparator implements Comparator<PolicyEntry> {
    @Override
    public int compare(PolicyEntry lhs, PolicyEntry rhs) {
        return AppLabelComparator.compareLabels(lhs.appName, rhs.appName);
    }
}
