/*
 * Combines ViewCallback and ListCallback with empty-state and category queries; EMPTY, a
 * DefaultNetListView, replaces the fragment in NetItemAdapter.resetListState.
 */
package co.jaldera.gamecenter.view.common.listing;

import co.jaldera.gamecenter.core.ViewCallback;
import co.jaldera.gamecenter.view.common.callback.ListCallback;

interface NetListView extends ViewCallback, ListCallback
{
	public final static NetListView EMPTY = new DefaultNetListView();
	
	void showEmpty();
	void showNoCollection();
	CategoryType getCategoryType();
}
