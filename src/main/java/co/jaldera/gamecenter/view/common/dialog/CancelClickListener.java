/*
 * Click handler for a dialog's cancel button: it closes the given CommonDialog first, then reports
 * a negative result with no data through the callback.
 */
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
	
	CancelClickListener(CommonDialog dialog, ResultCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onResult(false, null);
	}
}
