/*
 * One menu entry built by XmlSource: the final fields come from the constructor, fed by item
 * attributes and a running index, while the mutable ones are set afterwards from child elements
 * and stay null or zero when absent.
 */
package co.jaldera.superuser.config.model;

public final class MenuItem {
	public final int index;
	public final String title;
	public final String summary;
	
	public String url;
	public String iconUrl;
	public final String iconName;
	public String description;
	public final MenuType type;
	public String brief;
	public String appName,packageName,dialogTitle;
	public String activityClass;
	public int code;

	public MenuItem(int index, String title, String summary, String iconName,
			MenuType type) {
		this.index = index;
		this.title = title;
		this.summary = summary;
		this.iconName = iconName;
		this.type = type;
	}
}
