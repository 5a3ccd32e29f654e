/*
 * Declares a one-method callback type, plus a shared constant instance callers can pass.
 */
package co.jaldera.superuser.ui;

public interface UpdateCallback {

	public static final UpdateCallback NONE = new NoOpCallback();
	
	public void onComplete();

}
