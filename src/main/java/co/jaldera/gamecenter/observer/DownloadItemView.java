package co.jaldera.gamecenter.observer;

import java.util.List;

/**
 * A page whose items show download states.
 */
public interface DownloadItemView {

	List getDownloadItems();

	void onItemChanged(Object item);
}
