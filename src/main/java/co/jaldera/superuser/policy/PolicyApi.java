/*
 * Contract for listing stored policies, and for setting and removing them singly or by uid.
 */
package co.jaldera.superuser.policy;

import java.util.List;

public interface PolicyApi {
	List<PolicyEntry> getEntries(List<?> packages);

	void removeUid(int uid);

	void setPolicy(PolicyEntry entry);

	void removePolicy(PolicyEntry entry);
}
