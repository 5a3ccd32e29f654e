/*
 * Does nothing on each call; it backs ListCallback.EMPTY, so holders need no null check.
 */
package co.jaldera.superuser.bootManage.controller;

import java.util.List;

final class EmptyListCallback implements ListCallback {

	@Override public final void hideNoData() {}
	@Override public final void showData(List apps) {}
	@Override public final void showNoData() {}
	
}
