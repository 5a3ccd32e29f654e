/*
 * Prompts to install the su binary and drives the install with a non-cancelable progress dialog.
 * On confirm, it closes itself, checks external storage and whether the update is ready, then
 * calls installSuBinary with an InstallResultCallback. That callback and the Reboot tasks report
 * back through progressDialog and toasts. The UpdateCallback given at construction runs when the
 * prompt is settled: at once on cancel, missing storage or an unready update, and from
 * InstallResultTask after an install.
 */
package co.jaldera.superuser.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.seltavex.framework.util.DeviceInfo;
import cn.seltavex.framework.util.NotificationHelper;
import cn.seltavex.framework.util.Notifier;
import co.jaldera.superuser.R;
import co.jaldera.superuser.update.UpdateManager;

public final class SuUpdateDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Package-private so InstallResultTask can fire it; the one-argument constructor passes
	 * UpdateCallback.NONE.
	 */
	final UpdateCallback callback;
	
	private View confirmButton;
	private View cancelButton;
	
	/**
	 * At most one progress dialog at a time, since showProgress dismisses the previous one first.
	 * It stays up after this dialog is dismissed on confirm.
	 */
	private AlertDialog progressDialog = null;
	
	public SuUpdateDialog(Context context) {
		this(context, UpdateCallback.NONE);
	}
	
	public SuUpdateDialog(Context context, UpdateCallback callback) {
		super(context, R.style.DialogPanel);
		
		setContentView(R.layout.dialog_suupdate);

		confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		
		this.callback = callback;
		
		NotificationHelper.getInstance(getContext()).cancelNotification(UpdateManager.SU_UPDATE_TASK_ID);
	}

	/**
	 * Does nothing when no progress dialog was ever shown. The reference is kept after dismiss, so
	 * a later call dismisses the same dialog again.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	final void showProgress(String text) {
		dismissProgress();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(text);
		// Not cancelable, so Back cannot close it while the install or the reboot wait runs; only
		// dismissProgress does.
		builder.setCancelable(false);
		progressDialog = builder.create();
		progressDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// The prompt closes first; the progress dialog and toasts that follow are built from
			// its context.
			dismiss();
			
			Notifier feedback = NotificationHelper.getInstance(getContext());
			DeviceInfo.getInstance(getContext());
			if (!DeviceInfo.isExternalStorageMounted()) {
				feedback.showToast(R.string.dialog_suUpdate_error_noExternal);
				callback.onComplete();
			} else if (UpdateManager.isUpdateReady(getContext())) {
				showProgress(getContext().getString(R.string.notification_su_instaling));
				UpdateManager.installSuBinary(getContext(), new InstallResultCallback(this, feedback));
			} else {
				dismissProgress();
				feedback.showToast(R.string.notification_su_installFail);
				callback.onComplete();
			}
		} else if (v == cancelButton) {
			dismiss();
			callback.onComplete();
		}
	}

}
