/*
 * Orders AutoStartApp objects by the first character of their labels, so LoadPoliciesTask can sort
 * apps before splitting them into the two lists.
 */
package co.jaldera.superuser.bootManage.controller;

import java.util.Comparator;

import cn.seltavex.framework.autostart.AutoStartApp;

import co.jaldera.superuser.appinfo.SortKeyUtils;

public final class AppLabelComparator implements Comparator {

    public int compare(Object lhs, Object rhs) {
        return compareLabels((AutoStartApp) lhs, (AutoStartApp) rhs);
    }

    private static int compareLabels(AutoStartApp lhs, AutoStartApp rhs) {
        // A null app, or a null or empty label, becomes "", which the string overload sends to the
        // end.
        String lhsLabel = lhs != null && lhs.label != null && lhs.label != "" && lhs.label.length() != 0 ? lhs.label : "";
        String rhsLabel = rhs != null && rhs.label != null && rhs.label != "" && rhs.label.length() != 0 ? rhs.label : "";
        return compareLabels(lhsLabel, rhsLabel);
    }

    // Also orders the su rules by app name.
    public static int compareLabels(String lhsLabel, String rhsLabel) {
        // A missing or empty label sorts after every named one.
        int lhsLength = lhsLabel == null ? 0 : lhsLabel.length();
        int rhsLength = rhsLabel == null ? 0 : rhsLabel.length();
        if (lhsLength == 0 || rhsLength == 0) {
            // Example: "" against "Maps" gives lhsLength 0, so 1 is returned and the empty label
            // sorts last; two empty labels compare as 0.
            return lhsLength == rhsLength ? 0 : lhsLength == 0 ? 1 : -1;
        }
        try {
            // Only first characters count, so "Apple" and "Avocado" compare as 0 and the stable
            // sort keeps their incoming order.
            char chA = lhsLabel.charAt(0);
            char chB = rhsLabel.charAt(0);

            String strA = String.valueOf(chA);
            String strB = String.valueOf(chB);

            int result = 0;
            if (SortKeyUtils.needsSortKey(chA) && SortKeyUtils.needsSortKey(chB)) {
                result = SortKeyUtils.toSortKey(strA).compareTo(SortKeyUtils.toSortKey(strB));
            } else {
                // Plain char-value order: "a" against "B" gives 97 − 66 = 31, so "B" sorts first.
                result =  strA.compareTo(strB);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while comparing puts the left label after the right.
            return 1;
        }
    }

}
