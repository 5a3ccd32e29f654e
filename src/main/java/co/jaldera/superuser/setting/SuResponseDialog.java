package co.jaldera.superuser.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.ResponseWay;
import co.jaldera.superuser.SharedPreferencesSettings;

/**
 * Lets the user pick a ResponseWay of Ask, Allow or Deny, stored before the dialog closes.
 */
final class SuResponseDialog extends Dialog implements View.OnClickListener {

	public SuResponseDialog(Context context) {
		super(context, R.style.DialogPanel);
		setContentView(R.layout.dialog_suresponse);

		askItem = findViewById(R.id.item_responseByAsk);
		((TextView) askItem.findViewById(R.id.txt_itemName)).setText(R.string.act_setting_responseWay_ask);
		askItem.setOnClickListener(this);

		allowItem = findViewById(R.id.item_responseByAllow);
		((TextView) allowItem.findViewById(R.id.txt_itemName)).setText(R.string.act_setting_responseWay_allow);
		allowItem.setOnClickListener(this);

		denyItem = findViewById(R.id.item_responseByDeny);
		((TextView) denyItem.findViewById(R.id.txt_itemName)).setText(R.string.act_setting_responseWay_deny);
		denyItem.setOnClickListener(this);

		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		// Field initializers run before this body, so the null declared on responseWay does not
		// overwrite the loaded value.
		responseWay = SharedPreferencesSettings.getInstance(getContext()).getResponseWay();
		refreshCheckboxes();
	}

	private ResponseWay responseWay = null;
	private View askItem;
	private View allowItem;
	private View denyItem;
	private View cancelButton;

	private void refreshCheckboxes() {
		ImageView imgView = (ImageView) askItem.findViewById(R.id.img_checkbox);
		// Exactly one item is checked for each state. With no default branch, a constant added to
		// ResponseWay leaves these images unchanged, and a null value throws NullPointerException.
		switch (responseWay) {
		case Ask:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		case Allow:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		case Deny:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		}
		imgView = (ImageView) allowItem.findViewById(R.id.img_checkbox);
		switch (responseWay) {
		case Ask:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		case Allow:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		case Deny:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		}
		imgView = (ImageView) denyItem.findViewById(R.id.img_checkbox);
		switch (responseWay) {
		case Ask:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		case Allow:
			imgView.setImageResource(R.drawable.checkbox_default);
			break;
		case Deny:
			imgView.setImageResource(R.drawable.checkbox_checked);
			break;
		}
	}

	private void saveResponseWay() {
		if (responseWay != null)
			SharedPreferencesSettings.getInstance(getContext()).setResponseWay(responseWay);
	}

	@Override
	public final void onClick(View v) {
		// Picking an item saves it immediately; there is no separate confirm step.
		if (v == askItem) {
			responseWay = ResponseWay.Ask;
			refreshCheckboxes();
			saveResponseWay();
			dismiss();
		} else if (v == allowItem) {
			responseWay = ResponseWay.Allow;
			refreshCheckboxes();
			saveResponseWay();
			dismiss();
		} else if (v == denyItem) {
			responseWay = ResponseWay.Deny;
			refreshCheckboxes();
			saveResponseWay();
			dismiss();
		} else if (v == cancelButton) {
			// Cancel writes back the value loaded on open, leaving the setting as it was.
			saveResponseWay();
			dismiss();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back acts like cancel and consumes the key; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveResponseWay();
			dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
