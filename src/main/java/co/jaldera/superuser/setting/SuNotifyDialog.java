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
 * Lets the user pick how su requests are announced, by toast or notification, and stores the pick
 * before closing.
 */
final class SuNotifyDialog extends Dialog implements View.OnClickListener {

	public SuNotifyDialog(Context context) {
		super(context, R.style.DialogPanel);
		setContentView(R.layout.dialog_sunotify);

		toastItem = findViewById(R.id.item_notifyByToast);
		((TextView) toastItem.findViewById(R.id.txt_itemName)).setText(R.string.act_setting_suNotifyWay_toast);
		toastItem.setOnClickListener(this);

		notificationItem = findViewById(R.id.item_notifyByNotification);
		((TextView) notificationItem.findViewById(R.id.txt_itemName))
				.setText(R.string.act_setting_suNotifyWay_notification);
		notificationItem.setOnClickListener(this);

		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		// Field initializers run before this body, so the null declared on notifyWay does not
		// overwrite the loaded value.
		notifyWay = SharedPreferencesSettings.getInstance(getContext()).getNotifyWay();
		refreshCheckboxes();
	}

	private NotifyWay notifyWay = null;
	private View toastItem;
	private View notificationItem;
	private View cancelButton;

	private void refreshCheckboxes() {
		ImageView imgView = (ImageView) toastItem.findViewById(R.id.img_checkbox);
		// Any value but Notification checks the toast item; a null notifyWay throws
		// NullPointerException at this switch.
		switch (notifyWay) {
		case Toast:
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
		case Toast:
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
			SharedPreferencesSettings.getInstance(getContext()).setNotifyWay(notifyWay);
	}

	@Override
	public final void onClick(View v) {
		if (v == notificationItem) {
			notifyWay = NotifyWay.Notification;
			refreshCheckboxes();
			saveNotifyWay();
			dismiss();
		} else if (v == toastItem) {
			notifyWay = NotifyWay.Toast;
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
