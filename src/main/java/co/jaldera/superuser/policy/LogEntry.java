/*
 * One log row: the shared policy record fields plus row id, date and action.
 */
package co.jaldera.superuser.policy;

public final class LogEntry extends PolicyRecord {
	/** 日志ID */
	public long logId;
	/**
	 * 日志时间
	 */
	public int date;
	/**
	 * 当前命令结果的权限状态
	 */
	public String action;
}
