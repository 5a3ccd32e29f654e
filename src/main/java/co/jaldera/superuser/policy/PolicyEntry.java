/*
 * Editable view of one stored policy: PolicyService fixes the identity fields at construction, and
 * the action can be changed. loadPolicy fetches the matching UidPolicy through PolicyDao by uid,
 * desired uid and command; setPolicy and removePolicy both go through it.
 */
package co.jaldera.superuser.policy;

import android.content.Context;

public final class PolicyEntry {
	/** 申请者uid */
	public final int uid;
	/** 被设置的uid */
	private final int desiredUid;
	/** 执行的命令 */
	private final String command;
	
	public final String packageName;
	public final String appName;
	
	/**
	 * 可设置的权限状态
	 */
	public PolicyAction policy;

	PolicyEntry(int uid, int desiredUid, String command, String packageName, String appName, PolicyAction policy) {
		this.uid = uid;
		this.desiredUid = desiredUid;
		this.command = command;
		this.packageName = packageName;
		this.appName = appName;
		this.policy = policy;
	}
	
	final UidPolicy loadPolicy(Context ctx) {
		return PolicyDao.findPolicy(ctx, uid, desiredUid, command);
	}
}
