/*
 * Checks the manage screen's three tabs of stored rules (allowed, denied and asking), each tab
 * label carrying its count. Four packages are installed and given rules, and one of them is also
 * named in the config written with TestSupport.writeConfig; only three rules appear, one per tab.
 * A tap on an allowed row moves that rule to Deny. A long press on a denied rule, followed by
 * confirming, removes it from the store. Checks poll through TestSupport.until, since the lists
 * and counts settle after the activity is set up.
 */
package co.jaldera.superuser.suManage;

import static co.jaldera.superuser.TestSupport.install;
import static co.jaldera.superuser.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.SuApplication;
import co.jaldera.superuser.TestSupport;
import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.UidPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RootTabTest {
    @Rule
    public final TestSupport.Reset reset = new TestSupport.Reset();
    private Activity activity;

    /**
     * Saves a rule with an empty command, leaving the target uid and until at their defaults. It
     * is package-private so other tests in this package can store rules the same way.
     */
    static void storeRule(Context context, int uid, String pkg, String label, String policy) {
        UidPolicy rule = new UidPolicy();
        rule.uid = uid;
        rule.command = "";
        rule.packageName = pkg;
        rule.appName = label;
        rule.policy = policy;
        PolicyDao.savePolicy(context, rule);
    }

    private String tabs() {
        return TestSupport.tabs(activity);
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * Builds the row view straight from the adapter, not from the ListView's laid-out children. It
     * checks that the icon has a drawable, then returns the app label.
     */
    private String row(int listId, int position) {
        ListView list = list(listId);
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.img_itemPreview)).getDrawable());
        return ((TextView) row.findViewById(R.id.txt_itemApkName)).getText().toString();
    }

    @Test
    public void listsTogglesAndForgetsStoredRules() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("com.example.allowed", 10051, "Allowed App");
        install("com.example.denied", 10052, "Denied App");
        install("com.example.asking", 10053, "Asking App");
        install("com.example.white", 10054, "White App");
        storeRule(context, 10051, "com.example.allowed", "Allowed App", "allow");
        storeRule(context, 10052, "com.example.denied", "Denied App", "deny");
        storeRule(context, 10053, "com.example.asking", "Asking App", "interactive");
        storeRule(context, 10054, "com.example.white", "White App", "allow");
        // White App has an allow rule but is named in the written config. The Allow tab below
        // counts only one rule, so that rule is left out of the list.
        TestSupport.writeConfig(context.getPackageName(), "com.example.white", "com.example.none");
        // The start's config download would replace these lists in the middle of the test: it has run already.
        ((SuApplication) context).setUpdateChecked(true);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ActSuManage.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(ActSuManage.class, launch).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager_manage)).setOffscreenPageLimit(2);
        // Polls until the counts read one allowed, one denied and one asking, and all three lists
        // have adapters.
        until(() -> tabs().equals("允许(1) 拒绝(1) 询问(1)") && list(R.id.listview_ask) != null
                && list(R.id.listview_ask).getAdapter() != null && list(R.id.listview_allow).getAdapter() != null
                && list(R.id.listview_deny).getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.group_loading).getVisibility());
        assertEquals("Allowed App", row(R.id.listview_allow, 0));
        assertEquals("Denied App", row(R.id.listview_deny, 0));
        assertEquals("Asking App", row(R.id.listview_ask, 0));

        // A tap on the allowed rule moves it to Deny; the empty Allow tab shows its no-data view.
        ListView allowed = list(R.id.listview_allow);
        allowed.performItemClick(allowed.getChildAt(0), 0, 0);
        // The list sits two levels inside its page. The page's no-data view is checked next.
        View allowPage = (View) allowed.getParent().getParent();
        until(() -> tabs().equals("允许(0) 拒绝(2) 询问(1)")
                && allowPage.findViewById(R.id.group_noData).getVisibility() == View.VISIBLE);
        assertEquals(2, list(R.id.listview_deny).getAdapter().getCount());

        // A long press on a denied rule opens ForgetDialog; confirming removes the rule.
        ListView denied = list(R.id.listview_deny);
        // Calls the listener directly with a null view, so the listener has to work without the
        // row view.
        denied.getOnItemLongClickListener().onItemLongClick(denied, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        until(() -> tabs().equals("允许(0) 拒绝(1) 询问(1)"));
        // Four rules were stored and one was removed, leaving three; the White App rule is among
        // them.
        assertEquals(3, PolicyDao.getAllPolicies(context).size());
    }
}
