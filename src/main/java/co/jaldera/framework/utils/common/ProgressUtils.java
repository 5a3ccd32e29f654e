package co.jaldera.framework.utils.common;

public final class ProgressUtils {

	private ProgressUtils() {
	}

	/**
	 * Whole percent of done in total; 0 while the total is unknown (0 or less).
	 */
	public static int getPercent(long done, long total) {
		return total > 0 ? (int) (done * 100 / total) : 0;
	}
}
