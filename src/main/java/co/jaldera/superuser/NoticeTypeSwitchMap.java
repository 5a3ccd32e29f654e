package co.jaldera.superuser;


/**
 * Enum map for the {@link NotifyWay} enum
 */
final class NoticeTypeSwitchMap {
	/**
	 * Indexed by ordinal; Dialog and unlisted constants stay 0, and a removed constant does not
	 * break class loading.
	 */
	static final int[] map = new int[NotifyWay.values().length];
	
	static {
		try {
			map[NotifyWay.Toast.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {}
		try {
			map[NotifyWay.Notification.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {}
	}
}
