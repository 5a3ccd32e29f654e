/*
 * Listener behind Listener.DEFAULT; both methods do nothing.
 */
package co.jaldera.listener;

final class NoOpListener implements Listener {

	@Override
	public final void onOpen() {

	}

	@Override
	public final void onClose() {

	}

}
