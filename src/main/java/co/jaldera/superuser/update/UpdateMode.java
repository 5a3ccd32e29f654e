/*
 * An enum of two update modes, Update and Soft, with no fields or methods.
 */
package co.jaldera.superuser.update;

public enum UpdateMode {
	Update, Soft
}
