/*
 * Report choice codes; toCode returns the ordinal: Allow 0, Deny 1, Active 2.
 */
package co.jaldera.superuser.report;

public enum AuthChoice {
	Allow, Deny, Active;

	public static int toCode(AuthChoice choice) {
		return choice.ordinal();
	}
}
