/*
 * Stored su decision: policy text ("allow", "deny" or "interactive"), an expiry, and logging and
 * notification flags that start on.
 */
package co.jaldera.superuser.policy;

public final class UidPolicy extends PolicyRecord {
	/**
	 * 应用权限状态
	 */
	public String policy;
	/**
	 * 失效时间；整数；0-不失效。
	 */
	public int until;
	public boolean logging = true;
	/** 是否通知 */
	public boolean notification = true;

	@Override public final String toString() {
		return "UidPolicy [policy=" + this.policy + ", until=" + this.until + ", logging=" + this.logging + ", notification=" + this.notification + "]";
	}
}
