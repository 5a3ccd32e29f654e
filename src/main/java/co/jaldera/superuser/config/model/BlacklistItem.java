/*
 * Holds the pkg attribute of one whitelist item, as built by XmlSource.
 */
package co.jaldera.superuser.config.model;

@SuppressWarnings("unused")
public final class BlacklistItem {
	public final String packageName;

	public BlacklistItem(String packageName) {
		this.packageName = packageName;
	}
}
