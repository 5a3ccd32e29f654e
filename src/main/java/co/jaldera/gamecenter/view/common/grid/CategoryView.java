/*
 * Combines the download-item and base view contracts, adds a page type query, and supplies a
 * default EmptyCategoryView instance.
 */
package co.jaldera.gamecenter.view.common.grid;

import co.jaldera.gamecenter.observer.DownloadItemView;
import co.jaldera.gamecenter.view.common.base.BaseView;

interface CategoryView extends DownloadItemView, BaseView
{
	public static final CategoryView DEFAULT = new EmptyCategoryView();

	PageType getPageType();

}
