package co.jaldera.gamecenter.view.common.dialog;

import android.view.View;

import co.jaldera.framework.view.ResultCallback;

/**
 * 
 * 取消点击事件
 * 
 *
 */
final class CancelClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	final ResultCallback callback;
	
	CancelClickListener(CommonDialog d, ResultCallback r) {
		dialog = d;
		callback = r;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the dialog and reports false, where the download-cancel listener reports true.
		dialog.dismiss();
		callback.onResult(false, null);
	}
}
