/*
 * Settings screen backed by the shared Settings instance. Each of three rows opens its own dialog;
 * when any dialog is dismissed, and when the boot-check box changes, a SettingTask carrying the
 * saved message is posted to the UI thread. showSettings maps the stored enums to label strings.
 */
package co.jaldera.superuser.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import co.jaldera.superuser.NotifyWay;
import co.jaldera.superuser.R;
import co.jaldera.superuser.Settings;
import co.jaldera.superuser.SharedPreferencesSettings;
import co.jaldera.superuser.ui.BaseActivity;

/**
 * 设置：su 请求的处理方式、su 结果的提示方式、新应用开机自启的提示方式，以及安装时是否检查开机自启
 */
public final class ActSetting extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnDismissListener, CompoundButton.OnCheckedChangeListener {

	private Settings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		settings = SharedPreferencesSettings.getInstance(this);
		findViewById(R.id.item_suResponseWay).setOnClickListener(this);
		findViewById(R.id.item_suNotifyWay).setOnClickListener(this);
		findViewById(R.id.item_bootNotifyWay).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		CheckBox checkBoot = (CheckBox) findViewById(R.id.chk_checkBootWhenInstalled);
		// The checked state is set before the listener is attached, so the initial value does not
		// trigger a save.
		checkBoot.setChecked(settings.isCheckBootAutoWhenInstalled());
		checkBoot.setOnCheckedChangeListener(this);
		showSettings();
	}

	// 显示当前的设置
	final void showSettings() {
		// For the two notify rows only Notification has its own label; any other value shows the
		// toast or dialog label.
		int response;
		switch (settings.getResponseWay()) {
		case Allow:
			response = R.string.act_setting_responseWay_allow;
			break;
		case Deny:
			response = R.string.act_setting_responseWay_deny;
			break;
		// Ask and any other value fall through to the ask label.
		default:
			response = R.string.act_setting_responseWay_ask;
			break;
		}
		((TextView) findViewById(R.id.txt_suResponseWay)).setText(response);
		((TextView) findViewById(R.id.txt_suNotifyWay)).setText(settings.getNotifyWay() == NotifyWay.Notification
				? R.string.act_setting_suNotifyWay_notification : R.string.act_setting_suNotifyWay_toast);
		((TextView) findViewById(R.id.txt_bootNotifyWay)).setText(settings.getBootNotifyWay() == NotifyWay.Notification
				? R.string.act_setting_bootNotifyWay_notification : R.string.act_setting_bootNotifyWay_dialog);
	}

	@Override
	public void onClick(View v) {
		// The back button returns early, so only the three setting rows reach the show call below.
		Dialog dialog = null;
		if (v.getId() == R.id.item_suResponseWay) {
			dialog = new SuResponseDialog(this);
		} else if (v.getId() == R.id.item_suNotifyWay) {
			dialog = new SuNotifyDialog(this);
		} else if (v.getId() == R.id.item_bootNotifyWay) {
			dialog = new BootNotifyDialog(this);
		} else if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// Dismissal, whether by picking a choice or cancelling, posts the saved message.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		runOnUiThread(new SettingTask(this, getString(R.string.act_setting_saved)));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stored at once through commit, before the message is posted.
		settings.setCheckBootAutoWhenInstalled(isChecked);
		runOnUiThread(new SettingTask(this, getString(R.string.act_setting_saved)));
	}
}
