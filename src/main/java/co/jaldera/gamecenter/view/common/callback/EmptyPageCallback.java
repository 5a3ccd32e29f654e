/*
 * A PageCallback whose refresh, data-ready and clear reports all do nothing.
 */
package co.jaldera.gamecenter.view.common.callback;

final class EmptyPageCallback implements PageCallback {

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onDataReady() {
	}

	@Override
	public final void onClear() {
	}
}
