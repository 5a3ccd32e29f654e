/*
 * Maps each ResponseWay ordinal to a switch index from 1 to 3; a constant missing at run time
 * leaves its slot at 0.
 */
package co.jaldera.superuser;


/**
 * Enum map for the {@link ResponseWay} enum
 */
final class DecisionSwitchMap {
	static final int[] map = new int[ResponseWay.values().length];
	
	static {
		try {
			map[ResponseWay.Ask.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {}
		try {
			map[ResponseWay.Allow.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {}
		try {
			map[ResponseWay.Deny.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {}
	}
}
