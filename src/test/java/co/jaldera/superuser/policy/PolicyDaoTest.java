/*
 * Tests PolicyDao's store of UidPolicy rules in the Robolectric application context. Rules are
 * found by uid, target uid and command. Saving a rule with the same three values again replaces
 * the stored row instead of adding one, and deleting a rule removes only that row.
 */
package co.jaldera.superuser.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyDaoTest {

    /**
     * Builds a rule for uid 10050 asking for target uid 0. Only the command and policy vary, so
     * two rules built here differ in their key by command alone.
     */
    private static UidPolicy rule(String command, String policy) {
        UidPolicy rule = new UidPolicy();
        rule.uid = 10050;
        rule.desiredUid = 0;
        rule.command = command;
        rule.packageName = "com.example.app";
        rule.appName = "App";
        rule.policy = policy;
        rule.until = 0;
        return rule;
    }

    @Test
    public void findsSavesReplacesAndDeletesByUidTargetAndCommand() {
        Context context = RuntimeEnvironment.getApplication();
        UidPolicy all = rule(null, "allow");
        all.logging = false;
        PolicyDao.savePolicy(context, all);
        PolicyDao.savePolicy(context, rule("id", "deny"));

        // A null command finds the rule that was saved with a null command. The lookup with target
        // 1000 below matches nothing, because both rules target 0.
        UidPolicy found = PolicyDao.findPolicy(context, 10050, 0, null);
        assertEquals("allow", found.policy);
        assertEquals("App", found.appName);
        assertFalse(found.logging);
        assertEquals("deny", PolicyDao.findPolicy(context, 10050, 0, "id").policy);
        assertNull(PolicyDao.findPolicy(context, 10050, 1000, "id"));

        // Saving the same uid, target and command again replaces the row.
        PolicyDao.savePolicy(context, rule("id", "interactive"));
        // There are still two rows: the null-command rule and the "id" rule, which is now
        // interactive.
        assertEquals(2, PolicyDao.getAllPolicies(context).size());
        assertEquals("interactive", PolicyDao.findPolicy(context, 10050, 0, "id").policy);

        PolicyDao.deletePolicy(context, found);
        // After the null-command rule is deleted, the lookup here gives null. One row is left, the
        // "id" rule.
        assertNull(PolicyDao.findPolicy(context, 10050, 0, ""));
        assertEquals(1, PolicyDao.getAllPolicies(context).size());
    }
}
