/*
 * The four view states a collection load reports, plus EMPTY, the shared instance swapped in on
 * release.
 */
package co.jaldera.gamecenter.view.collection;

import java.util.List;

/**
 * 事件接口:
 * 	load，fail，empty，found
 */
interface CollectionCallback {
	void showLoading();
	void showNoNetwork();
	void showEmpty();
	void showList(List list);
	CollectionCallback EMPTY = new EmptyCollectionCallback();
	
}
