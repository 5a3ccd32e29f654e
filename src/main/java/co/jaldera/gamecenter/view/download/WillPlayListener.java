/*
 * Callbacks through which category loading reports its result; EMPTY ignores all three.
 */
package co.jaldera.gamecenter.view.download;

import java.util.List;

interface WillPlayListener {
	
	final WillPlayListener EMPTY = new NullWillPlayListener();
	
	void showCategories(List list);

	void showEmpty();
	
	void showError();
	
}
