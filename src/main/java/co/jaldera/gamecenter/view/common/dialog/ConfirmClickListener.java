/*
 * Click handler for a dialog's confirm button: it dismisses the CommonDialog, then runs the
 * supplied Runnable, so the action starts only after the dialog has been closed.
 */
package co.jaldera.gamecenter.view.common.dialog;

import android.view.View;

/**
 * 
 * 点击确定事件
 * 
 *
 */
public final class ConfirmClickListener implements View.OnClickListener {
	
	final CommonDialog dialog;
	final Runnable callback;
	
	public ConfirmClickListener(CommonDialog dialog, Runnable callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.run();
	}
}
