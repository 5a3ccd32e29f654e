/*
 * Shows a dialog that asks the user whether an app may start at boot, taking the app from the
 * intent's "_data" extra. Intents that arrive while it is open are queued by onNewIntent. Every
 * button, the promo image and the back key end by calling showNextOrFinish, which shows the next
 * queued request or closes the activity. Confirm and cancel report the choice through AppNotifier,
 * and cancel and the promo image also disable the app's boot start. onCreate takes one promotional
 * item from SpreadManager; when it carries an image it is shown in the dialog, and a tap opens a
 * download page or the promoted app.
 */
package co.jaldera.superuser;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltavex.framework.autostart.AutoStartApp;
import cn.seltavex.framework.autostart.AutoStartController;
import cn.seltavex.framework.autostart.AutoStartManagerImpl;
import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.net.TextCallback;
import cn.seltavex.framework.util.DeviceInfo;

import co.jaldera.gamecenter.utils.CenterUtils;
import co.jaldera.superuser.appinfo.AppUtils;
import co.jaldera.superuser.report.AppNotifier;
import co.jaldera.superuser.report.AuthChoice;
import co.jaldera.superuser.report.AuthSource;
import co.jaldera.superuser.ui.BaseActivity;
import co.jaldera.superuser.bootManage.controller.ActBootManage;
import co.jaldera.superuser.popoupSpread.DownloadActivity;
import co.jaldera.superuser.popoupSpread.SpreadItem;
import co.jaldera.superuser.popoupSpread.SpreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 开机自启请求视图。此视图会自动在特定条件下展示给用户。
 *
 */
public final class BootActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds intents delivered by onNewIntent while a request is on screen; showNextOrFinish takes
	 * them in arrival order.
	 */
	private final Queue pendingIntents = new LinkedList();
	/**
	 * The promotional item taken in onCreate; it may be null, and then the promo image is hidden
	 * and its click branch does nothing.
	 */
	private SpreadItem popupInfo = null;
	/**
	 * Set once the install prompt for the helper package has been opened, so further promo taps in
	 * this activity do not open it again.
	 */
	private boolean promptShown = false;

	/**
	 * 显示请求对话框。
	 */
	private void showRequestDialog() {
		// Rebuilds the whole content view from the current intent, so after setIntent it replaces
		// the previous request's dialog; bindButtons must follow because the buttons are new
		// views.
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_boot, null);
		AutoStartApp app = (AutoStartApp) getIntent().getSerializableExtra(
				"_data");
		((TextView) v.findViewById(R.id.txt_requestAppName)).setText(app.label);
		((TextView) v.findViewById(R.id.txt_requestAppPkg)).setText(app.packageName);
		// Without an icon, the layout's default image stays.
		Drawable icon = AppUtils.getAppIcon(BootActivity.this, app.packageName);
		if (icon != null) {
			ImageView img = (ImageView) v.findViewById(R.id.img_appIcon);
			img.setImageDrawable(icon);
		}
		ImageView promoView = (ImageView) v.findViewById(R.id.ivPopupSpread);
		// The promo image is clickable only when the item has a bitmap; otherwise it is removed
		// from the layout.
		if (this.popupInfo != null && this.popupInfo.bitmap != null) {
			promoView.setImageBitmap(this.popupInfo.bitmap);
			promoView.setOnClickListener(this);
		} else {
			promoView.setVisibility(View.GONE);
		}
		setContentView(v);
	}

	/**
	 * 绑定按钮事件。
	 */
	private void bindButtons() {
		View v = findViewById(R.id.btn_confirm);
		v.setOnClickListener(this);
		v = findViewById(R.id.btn_cancel);
		v.setOnClickListener(this);
		v = findViewById(R.id.btn_manage);
		v.setOnClickListener(this);
	}

	/**
	 * 展示下一个请求，若无请求则结束当前Activity。
	 */
	private void showNextOrFinish() {
		// peek leaves the queue untouched, so an intent is removed only when it is about to be
		// shown.
		if (pendingIntents.peek() == null) {
			finish();
			// Passing 0, 0 turns off the exit animation.
			overridePendingTransition(0, 0);
		} else {
			// Replaces the activity's intent because the click handlers reread "_data" from
			// getIntent and must act on the request now shown.
			setIntent((Intent) pendingIntents.poll());
			showRequestDialog();
			bindButtons();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm: {
			// 允许某次启动。
			final AutoStartApp app = (AutoStartApp) getIntent()
					.getSerializableExtra("_data");
			// The report uses a no-op callback, so its result is ignored and the dialog moves on
			// at once.
			AppNotifier.createRequest(BootActivity.this, app.packageName, app.label,
					AuthChoice.Allow, AuthSource.Boot).fetch(TextCallback.NONE);
			showNextOrFinish();
			break;
		}
		case R.id.btn_cancel: {
			// 取消。
			final AutoStartApp app = (AutoStartApp) getIntent()
					.getSerializableExtra("_data");
			AppNotifier.createRequest(BootActivity.this, app.packageName, app.label,
					AuthChoice.Deny, AuthSource.Boot).fetch(TextCallback.NONE);
			// Unlike confirm, which only reports, denying also switches off the app's boot start.
			final AutoStartController m = AutoStartManagerImpl
					.getInstance(BootActivity.this);
			m.disableSingle(app, ResultCallback.NO_OP);
			showNextOrFinish();
			break;
		}
		case R.id.btn_manage: {
			// 进入管理。
			final Intent intent = new Intent();
			intent.setClass(BootActivity.this, ActBootManage.class);
			startActivity(intent);
			// Opens the management screen and dismisses the current request without reporting a
			// choice.
			showNextOrFinish();
			break;
		}
		case R.id.ivPopupSpread:
			try {
				if (this.popupInfo == null) {
					break;
				}

				// Only types 6 and 5 act; any other type goes straight to the finally block.
				switch (this.popupInfo.type) {
				case 6:
					PackageInfo pkgInfo = null;
					try {
						final PackageManager pm = getPackageManager();
						pkgInfo = pm
								.getPackageInfo("co.jaldera.showshow", 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// When the helper package is missing, its download page opens at most once per
					// activity, and the branch stops here; the finally block still runs.
					if (pkgInfo == null) {
						if (!this.promptShown) {
							Intent intent = new Intent();
							intent.setClass(this, DownloadActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", "游戏");
							bundle.putString("desc",
									"使用此功能请安装示例助手小组件");
							bundle.putString("pkg",
									"co.jaldera.showshow");
							bundle.putInt("hashCode", 0);
							bundle.putString("name", "示例助手");
							bundle.putString("url", "http://download.example/apps/widget.apk");
							intent.putExtras(bundle);
							startActivity(intent);
							this.promptShown = true;
						}
						break;
					}
					// Before the helper opens, the class name of its download screen is written to
					// a file on external storage; any write failure is ignored and the launch goes
					// on.
					DeviceInfo.getInstance(this);
					if (DeviceInfo.isExternalStorageMounted()
							&& "co.jaldera.showshow"
									.equalsIgnoreCase("co.jaldera.showshow")) {
						FileOutputStream out = null;
						try {
							File file = new File(
									"/sdcard/ldshowshow/tmp/.action");
							file.getParentFile().mkdirs();
							out = new FileOutputStream(file);
							String value =
									"co.jaldera.showshow.game.download.ActDownloadGame";
							out.write(value.getBytes());
							out.flush();
							out.close();
						} catch (Exception e) {
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
								}
							}
						}
					}
					Intent intent = new Intent();
					// The helper's detail screen is addressed by explicit package and class name,
					// with the item's appId as the "gameid" extra.
					intent.setClassName("co.jaldera.showshow",
							"co.jaldera.showshow.game.detail.ActGameDetail");
					Bundle bundle = new Bundle();
					try {
						bundle.putLong("gameid",
								this.popupInfo.appId);
					} catch (Exception e1) {
					}
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				case 5:
					PackageInfo packageInfo = null;
					try {
						packageInfo = getPackageManager().getPackageInfo(
								this.popupInfo.packageName, 0);
					} catch (Exception e) {
					}
					try {
						// If the promoted package is not installed, its download page opens with
						// the URL-decoded name and description; otherwise its launch intent is
						// started, and any failure is ignored.
						if (packageInfo == null) {
							Intent downloadIntent = new Intent();
							downloadIntent.setClass(this, DownloadActivity.class);
							Bundle downloadBundle = new Bundle();
							downloadBundle.putString(
									"title",
									URLDecoder
											.decode(this.popupInfo.appName));
							downloadBundle.putString("desc",
									URLDecoder
											.decode(this.popupInfo.appDesc));
							downloadBundle.putString("pkg", this.popupInfo.packageName);
							downloadBundle.putInt("hashCode", 0);
							downloadBundle.putString(
									"name",
									URLDecoder
											.decode(this.popupInfo.appName));
							downloadBundle.putString("url", this.popupInfo.url);
							downloadIntent.putExtras(downloadBundle);
							startActivity(downloadIntent);
							break;
						} else {
							PackageManager pm = getPackageManager();
							startActivity(pm
									.getLaunchIntentForPackage(this.popupInfo.packageName));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			} finally {

				// Runs after every path through the promo branch, even a break or an exception: it
				// disables the app's boot start, moves to the next request or finishes, and tells
				// the user to manage this permission in the main program.
				final AutoStartApp app = (AutoStartApp) getIntent()
						.getSerializableExtra("_data");
				final AutoStartController m = AutoStartManagerImpl
						.getInstance(BootActivity.this);
				m.disableSingle(app, ResultCallback.NO_OP);
				showNextOrFinish();
				Toast.makeText(BootActivity.this, "请进入主程序管理此次授权",
						Toast.LENGTH_LONG).show();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The promo item is taken before the dialog is built so that showRequestDialog can show
		// it; if that leaves SpreadManager's queue empty, a new list is requested.
		this.popupInfo = SpreadManager.getInstance().takeNext();
		if (SpreadManager.getInstance().isQueueEmpty()) {
			SpreadManager.getInstance().requestSpreadList();
		}

		// Without a "_data" extra there is nothing to ask, and the queue is still empty at
		// creation, so showNextOrFinish closes the activity.
		boolean hasRequest = getIntent() != null
				&& getIntent().getSerializableExtra("_data") != null;
		if (!hasRequest) {
			showNextOrFinish();
		} else {
			showRequestDialog();
			bindButtons();
		}
		CenterUtils.initGameCenter(this, true, false, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the current request without reporting a choice or changing its boot
		// start.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showNextOrFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new request is only queued, so the one on screen stays until the user answers it.
		pendingIntents.add(intent);
	}
}
