package co.jaldera.gamecenter.page;

/**
 * Which page a fragment is.
 */
public enum PageType {
	Collection,
	WillPlay,
	Crack
}
