/*
 * Maps UpdateMode ordinals to switch indexes, Update to 1 and Soft to 2; any other ordinal stays
 * 0.
 */
package co.jaldera.superuser;

import co.jaldera.superuser.update.UpdateMode;

/**
 * Enum map for the {@link UpdateMode}
 */
final class UpdateModeSwitchMap {
	static final int[] map = new int[UpdateMode.values().length];
	
	static {
		try {
			map[UpdateMode.Update.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {}
		try {
			map[UpdateMode.Soft.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {}
	}
}
