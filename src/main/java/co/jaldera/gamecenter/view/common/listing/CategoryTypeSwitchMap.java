/*
 * Maps each CategoryType ordinal to a fixed index from 1 to 13 for switch dispatch. Unknown gets
 * no entry and keeps 0.
 */
package co.jaldera.gamecenter.view.common.listing;

// Lookup table from category type ordinals to switch indices.
final class CategoryTypeSwitchMap
{
	/**
	 * The array is sized from values(), so every ordinal, Unknown included, has a slot. Unset
	 * slots hold 0.
	 */
	static final int[] map = new int[CategoryType.values().length];

	static
	{
		// Each assignment has its own guard. If a constant is missing at run time, only its slot
		// stays 0 and the remaining entries are still filled.
		try {
			map[CategoryType.Rank_MMO.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Rank_TOTAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Soft_Download.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Soft_Up.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Soft_New.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.GAME_CATEGORY_DOWNLOAD.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.GAME_CATEGORY_UP.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.GAME_CATEOGRY_NEW.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Search.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Online_Game.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Collection.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Newest.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[CategoryType.Crack.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
	}
}
