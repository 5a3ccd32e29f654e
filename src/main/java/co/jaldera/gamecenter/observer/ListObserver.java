package co.jaldera.gamecenter.observer;

import java.util.List;

/**
 * A page whose list is redrawn when one of its items' downloads changes.
 */
public interface ListObserver {

	List getItems();

	void onChanged(Object item);

	void onRegistered();

	void onUnregistered();
}
