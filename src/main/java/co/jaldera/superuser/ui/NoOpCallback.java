/*
 * Does nothing on completion; it backs UpdateCallback.NONE for a SuUpdateDialog that needs no
 * follow-up.
 */
package co.jaldera.superuser.ui;

final class NoOpCallback implements UpdateCallback {

	@Override
	public void onComplete() {
		// no-op
	}

}
