/*
 * Maps stored UidPolicy rows from PolicyDao into PolicyEntry values that carry a PolicyAction.
 * Edits are written back by reloading an entry's UidPolicy and saving or deleting it. One shared
 * instance holds the application context.
 */
package co.jaldera.superuser.policy;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public final class PolicyService implements PolicyApi {
	private static PolicyApi instance;

	public static PolicyApi getInstance(Context ctx) {
		if (instance == null) {
			// The application context is kept, so the shared instance does not hold on to the
			// caller's context.
			instance = new PolicyService(ctx.getApplicationContext());
		}
		return instance;
	}

	private final Context context;

	private PolicyService(Context context) {
		this.context = context;
	}

	/**
	 * 查询所有policy；并去掉参数中包含的policy package；并放入list中返回
	 */
	@Override public final List<PolicyEntry> getEntries(List<?> packages) {
		List<PolicyEntry> result = new LinkedList<PolicyEntry>();
		List<UidPolicy> allPolicies = PolicyDao.getAllPolicies(this.context);
		for (UidPolicy policy : allPolicies) {
			if (!packages.contains(policy.packageName)) {
				PolicyEntry entry = buildEntry(policy);
				if (entry != null) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	private static PolicyEntry buildEntry(UidPolicy policy) {
		PolicyEntry entry = null;
		// Policies whose app name is null or blank are left out of the list.
		if (policy != null && policy.appName != null && policy.appName.trim().length() > 0) {
			// With until at 0, "allow" and "deny" map case-insensitively. Any other text, such as
			// "interactive" written by setPolicy, maps to Ask.
			String policyAction = policy.policy;
			//若有失效时间；则选择每次询问
			PolicyAction action = policy.until == 0 ? (policyAction.equalsIgnoreCase("allow") ? PolicyAction.Allow : (policyAction.equalsIgnoreCase("deny") ? PolicyAction.Deny : PolicyAction.Ask)) : PolicyAction.Ask;
			
			entry = new PolicyEntry(policy.uid, policy.desiredUid, policy.command, policy.packageName, policy.appName, action);
		}
		return entry;
	}

	@Override public final void removeUid(int uid) {
		List<UidPolicy> allPolicies = PolicyDao.getAllPolicies(this.context);
		for (UidPolicy policy : allPolicies) {
			if (policy.uid == uid) {
				PolicyDao.deletePolicy(this.context, policy);
			}
		}
    }

	@Override public final void setPolicy(PolicyEntry entry) {
		// Expects a stored policy for this entry; the result is used without a null check.
		UidPolicy policy = entry.loadPolicy(context);
		// Allow and Deny clear any expiry. Ask only writes "interactive" and keeps until, and
		// buildEntry shows either case as Ask.
		switch (entry.policy) {
			case Allow:
				policy.policy = "allow";
				policy.until = 0;
				break;
			case Deny:
				policy.policy = "deny";
				policy.until = 0;
				break;
			case Ask:
				policy.policy = "interactive";
				break;
		}
		PolicyDao.savePolicy(this.context, policy);
    }

	@Override public final void removePolicy(PolicyEntry entry) {
		UidPolicy policy = entry.loadPolicy(context);
		PolicyDao.deletePolicy(context, policy);
    }
}
