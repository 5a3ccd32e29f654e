package co.jaldera.gamecenter.view.common.grid;

// Lookup table from page type ordinals to switch indices.
final class PageTypeSwitchMap {

	/**
	 * Only Home gets an index (1). Every other page type stays 0.
	 */
	static final int[] map = new int[PageType.values().length];

	static {
		try {
			map[PageType.Home.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
	}
}
