/*
 * Receives the outcome of a toggle on the allow screen: a failure raises the
 * act_bootManage_error_unroot toast, and in both cases the entry goes to manager.updateEntry.
 */
package co.jaldera.superuser.bootManage.controller;

import co.jaldera.superuser.R;
import co.jaldera.superuser.bootManage.model.AppEntry;
import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.util.NotificationHelper;

final class AllowToggleCallback implements ResultCallback {

	final AllowFragment fragment;
	final AppEntry app;
	
	AllowToggleCallback(AllowFragment fragment, AppEntry app) {
		this.fragment = fragment;
		this.app = app;
	}
	@Override
	public final void onResult(boolean success) {
		if (!success) {
			NotificationHelper
				.getInstance(fragment.getActivity())
				.showToast(R.string.act_bootManage_error_unroot);
		}
		// Reached on success and failure alike.
		fragment.manager.updateEntry(app);
	}
	
}
