package co.jaldera.superuser.policy;

public enum PolicyAction {
	/**
	 * 允许
	 */
	Allow,
	/**
	 * 禁止
	 */
	Deny,
	/**
	 * 每次询问
	 */
	Ask,
	
}
