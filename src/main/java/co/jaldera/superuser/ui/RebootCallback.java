/*
 * Receives the result of moveToSystemApp and posts a RebootResultTask to the main looper, reaching
 * the dialog through the InstallResultTask and InstallResultCallback chain.
 */
package co.jaldera.superuser.ui;

import android.os.Handler;

import cn.seltavex.framework.callback.ResultCallback;

final class RebootCallback implements ResultCallback {

	final InstallResultTask parent;
	
	RebootCallback(InstallResultTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean success) {
		Handler handler = new Handler(parent.parent.dialog.getContext().getMainLooper());
		handler.post(new RebootResultTask(this, success));
	}

}
