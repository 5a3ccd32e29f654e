/*
 * Open and close notifications; DEFAULT is a listener that does nothing.
 */
package co.jaldera.listener;

public interface Listener {
	Listener DEFAULT = new NoOpListener();

	void onOpen();

	void onClose();
}
