/*
 * Redraws one AppItem on the UI thread. If the row view is known, it rebinds that view at the
 * stored position; otherwise it refreshes the whole list. It does nothing without an adapter.
 */
package co.jaldera.gamecenter.view.common.listing;

final class ItemUpdater implements Runnable
{
	final CategoryListFragment fragment;
	final AppItem item;

	ItemUpdater(CategoryListFragment fragment, AppItem item)
	{
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void run()
	{
		if (fragment.adapter != null)
		{
			if (item.itemView != null)
			{
				fragment.adapter.getView(item.position, item.itemView, fragment.listView);
			}
			else
			{
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
