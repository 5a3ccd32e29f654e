package co.jaldera.gamecenter;

/**
 * Game center settings.
 */
public final class AppConfig {

	/**
	 * Whether the side menu offers the upgrade entry.
	 */
	public static boolean UPDATE_ENABLED = true;

	private AppConfig() {
	}
}
