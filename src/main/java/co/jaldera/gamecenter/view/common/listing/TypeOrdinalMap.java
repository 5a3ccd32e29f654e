package co.jaldera.gamecenter.view.common.listing;

// Lookup table for category type switches without case labels.
final class TypeOrdinalMap
{
	/**
	 * Sized for every CategoryType. Nothing here assigns entries, so each starts at 0.
	 */
	static final int[] map = new int[CategoryType.values().length];
}
