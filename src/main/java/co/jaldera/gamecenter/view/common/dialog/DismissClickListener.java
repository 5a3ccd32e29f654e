/*
 * Click handler that only dismisses its CommonDialog; it sends no result and runs no callback.
 */
package co.jaldera.gamecenter.view.common.dialog;

import android.view.View;

/**
 * 
 * 点击关闭事件
 * 
 *
 */
public final class DismissClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	
	public DismissClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
