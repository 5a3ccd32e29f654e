package co.jaldera.gamecenter.view.common.listing;

/**
 * An error shows the same retry view as a failed page 1.
 */
final class ErrorAction implements Runnable
{
	final CategoryListFragment fragment;

	ErrorAction(CategoryListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		new LoadFailedAction(fragment).run();
	}
}
