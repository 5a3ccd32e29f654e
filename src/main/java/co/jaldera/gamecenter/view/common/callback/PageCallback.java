/*
 * Callback for page refresh, data-ready and clear events, with a shared EMPTY instance (an
 * EmptyPageCallback) to use instead of null.
 */
package co.jaldera.gamecenter.view.common.callback;

public interface PageCallback
{
	public final static PageCallback EMPTY = new EmptyPageCallback();
	
	void onRefresh();
	void onDataReady();
	void onClear();
}
