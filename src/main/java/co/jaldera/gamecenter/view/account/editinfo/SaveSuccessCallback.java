/*
 * Listener for the user-info reload after a save; whatever result or network state it receives, it
 * reports success to the editing view.
 */
package co.jaldera.gamecenter.view.account.editinfo;

import co.jaldera.framework.view.ResultListener;

final class SaveSuccessCallback implements ResultListener {
	
	final SaveInfoTask task;
	SaveSuccessCallback(SaveInfoTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(boolean noNetwork, Object result) {
		task.owner.view.onSuccess();
	}

}
