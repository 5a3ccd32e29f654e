/*
 * Ways the app shows a notice; settings store each constant's name, so renaming breaks saved
 * values.
 */
package co.jaldera.superuser;

public enum NotifyWay {
	Toast, Dialog, Notification
}
