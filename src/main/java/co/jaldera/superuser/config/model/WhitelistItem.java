/*
 * Holds the pkg attribute of one item under root's whitelist, as built by XmlSource.
 */
package co.jaldera.superuser.config.model;

@SuppressWarnings("unused")
public final class WhitelistItem {
	public final String packageName;

	public WhitelistItem(String packageName) {
		this.packageName = packageName;
	}
}
