/*
 * Holds the pkg attribute of one item under boot's whitelist, built by XmlSource.
 */
package co.jaldera.superuser.config.model;

@SuppressWarnings("unused")
public final class BootWhitelistItem {
	public final String packageName;

	public BootWhitelistItem(String packageName) {
		this.packageName = packageName;
	}
}
