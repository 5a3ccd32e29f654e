package co.jaldera.superuser.report;

/**
 * Report source codes from ordinals: Boot is 0, Active is 1.
 */
public enum AuthSource {
	Boot, Active;

	public static int toCode(AuthSource source) {
		return source.ordinal();
	}
}
