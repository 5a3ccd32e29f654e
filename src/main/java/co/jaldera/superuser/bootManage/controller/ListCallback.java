/*
 * Screen updates for an app list; EMPTY ignores all three.
 */
package co.jaldera.superuser.bootManage.controller;

import java.util.List;

interface ListCallback {
	
	ListCallback EMPTY = new EmptyListCallback();

	void hideNoData();
	void showData(List apps);
	void showNoData();
	
}
