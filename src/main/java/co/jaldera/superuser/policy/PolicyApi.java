package co.jaldera.superuser.policy;

import java.util.List;

public interface PolicyApi {
	List<PolicyEntry> getEntries(List<?> packages);

	void removeUid(int uid);

	void setPolicy(PolicyEntry logEntry);

	void removePolicy(PolicyEntry logEntry);
}
