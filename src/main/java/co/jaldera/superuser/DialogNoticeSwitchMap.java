package co.jaldera.superuser;


/**
 * Enum map for the {@link NotifyWay} enum
 */
final class DialogNoticeSwitchMap {
	/**
	 * Indexed by ordinal; Toast and unlisted constants stay 0, and the catches keep class loading
	 * alive if a constant is gone.
	 */
	static final int[] map = new int[NotifyWay.values().length];
	
	static {
		try {
			map[NotifyWay.Dialog.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {}
		try {
			map[NotifyWay.Notification.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {}
	}
}
