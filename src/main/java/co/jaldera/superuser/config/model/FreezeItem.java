/*
 * Holds the pkg attribute of one freeze item, as built by XmlSource.
 */
package co.jaldera.superuser.config.model;

@SuppressWarnings("unused")
public final class FreezeItem {
	public final String packageName;

	public FreezeItem(String packageName) {
		this.packageName = packageName;
	}
}
