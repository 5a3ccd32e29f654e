package co.jaldera.gamecenter.core;

import java.util.List;

/**
 * A page showing items: its items, and the changes it is told of.
 */
public interface ViewCallback {

	List getItems();

	void onItemChanged(Object item);

	void onDataChanged();

	void onError(String message);
}
