package co.jaldera.gamecenter.utils;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * True for a string with at least one character; false for null and "".
	 */
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
