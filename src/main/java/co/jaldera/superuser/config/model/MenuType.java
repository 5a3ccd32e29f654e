/*
 * XmlSource maps item type 1, 2 and 4 to these kinds in order.
 */
package co.jaldera.superuser.config.model;

public enum MenuType {
	Url,
	Dialog,
	DetailDialog
}
