/*
 * Ignores every callback. WillPlayListener.EMPTY uses it, so calls made after release do nothing.
 */
package co.jaldera.gamecenter.view.download;

import java.util.List;

final class NullWillPlayListener implements WillPlayListener {

	@Override
	public final void showCategories(List list) {
		
	}

	@Override
	public final void showEmpty() {
		
	}
	
	@Override
	public final void showError() {
		
	}
	
}
