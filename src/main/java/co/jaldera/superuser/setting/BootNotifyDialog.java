package co.jaldera.superuser.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.NotifyWay;
import co.jaldera.superuser.SharedPreferencesSettings;

/**
 * Lets the user pick how boot is announced, by dialog or notification, and stores the pick before
 * closing.
 */
final class BootNotifyDialog extends Dialog implements View.OnClickListener {

	public BootNotifyDialog(Context context) {
		super(context, R.style.DialogPanel);
		setContentView(R.layout.dialog_bootnotify);

		dialogItem = findViewById(R.id.item_notifyByToast);
		((TextView) dialogItem.findViewById(R.id.txt_itemName)).setText(R.string.act_setting_bootNotifyWay_dialog);
		dialogItem.setOnClickListener(this);

		notificationItem = findViewById(R.id.item_notifyByNotification);
		((TextView) notificationItem.findViewById(R.id.txt_itemName))
				.setText(R.string.act_setting_bootNotifyWay_notification);
		notificationItem.setOnClickListener(this);

		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		// Field initializers run before this body, so the null declared on notifyWay does not
		// overwrite the loaded value.
		notifyWay = SharedPreferencesSettings.getInstance(getContext()).getBootNotifyWay();
		refreshCheckboxes();
	}

	private NotifyWay notifyWay = null;
	private View dialogItem;
	private View notificationItem;
	private View cancelButton;

	private void refreshCheckboxes() {
		ImageView imgView = (ImageView) dialogItem.findViewById(R.id.img_checkbox);
		// Any value but Notification checks the dialog item; a null notifyWay throws
		// NullPointerException at this switch.
		switch (notifyWay) {
		case Dialog:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		case Notification:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		default:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		}
		imgView = (ImageView) notificationItem.findViewById(R.id.img_checkbox);
		switch (notifyWay) {
		case Dialog:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		case Notification:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		default:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		}

	}

	private void saveNotifyWay() {
		if (notifyWay != null)
			SharedPreferencesSettings.getInstance(getContext()).setBootNotifyWay(notifyWay);
	}

	@Override
	public final void onClick(View v) {
		if (v == notificationItem) {
			notifyWay = NotifyWay.Notification;
			refreshCheckboxes();
			saveNotifyWay();
			dismiss();
		} else if (v == dialogItem) {
			notifyWay = NotifyWay.Dialog;
			refreshCheckboxes();
			saveNotifyWay();
			dismiss();
		} else if (v == cancelButton) {
			// Cancel writes back the value loaded on open, leaving the setting as it was.
			saveNotifyWay();
			dismiss();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back acts like cancel and consumes the key; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveNotifyWay();
			dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
