/*
 * Holds the pkg attribute of one item under boot's blacklist, built by XmlSource.
 */
package co.jaldera.superuser.config.model;

@SuppressWarnings("unused")
public final class BootBlacklistItem {

	public final String packageName;

	public BootBlacklistItem(String packageName) {
		this.packageName = packageName;
	}
}
