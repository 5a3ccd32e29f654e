/*
 * Tracks an active flag, and activeSince is stamped only when the flag turns from false to true.
 */
package co.jaldera.state;

/**
 * 激活状态：是否激活 / 最近一次变为激活的时间
 * */
public final class ActiveState {
	/** 是否激活 */
	public boolean active = false;
	/** 最近一次变为激活的时间 */
	public long activeSince = 0;

	public final void setActive(final boolean active) {
		// Setting the same value again changes nothing, so repeated true calls keep the first
		// activation time.
		if (this.active != active) {
			this.active = active;
			if (this.active) {
				this.activeSince = System.currentTimeMillis();
			}
		}
	}
}
