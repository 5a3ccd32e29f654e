/*
 * Serves su requests one at a time over a local socket. onCreate, and nextRequest for each queued
 * intent, start a SocketReaderThread. Once a request is read, onRequestRead hands the decision to
 * AutoDecisionRunnable on the UI thread, together with the settings. A dialog answer passes
 * through onClick to sendResponse, which writes allow or deny, closes the socket and may save a
 * rule. It then goes to nextRequest, which reads the next queued intent or finishes.
 */
package co.jaldera.superuser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.LocalSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltavex.framework.util.NotificationHelper;
import co.jaldera.superuser.appinfo.AppUtils;
import co.jaldera.superuser.config.model.BlacklistItem;
import co.jaldera.superuser.config.model.WhitelistItem;
import co.jaldera.superuser.config.source.RoutingSource;
import co.jaldera.superuser.policy.PolicyDao;
import co.jaldera.superuser.policy.UidPolicy;

import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * su 请求：su 程序以附加项 "socket"（文件系统 socket 的路径）启动本界面。读出请求后自动决定或询问用户，
 * 把结果写回 socket；记住的选择存为规则。界面在处理时收到的请求排队，依次处理。
 */
public final class MultitaskSuRequestActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared by every instance and queried only through maxLenForKey.
	 */
	private static final DefaultCommandMap maxLengths = new DefaultCommandMap();

	// 当前请求：申请者 uid、目标 uid（to.uid）、命令
	int uid;
	int desiredUid;
	String command;
	String socketPath;
	LocalSocket socket;

	// 上一次的决定；同一 uid 的下一个请求沿用
	int lastUid = -1;
	boolean lastAllowed;
	boolean lastRemember;

	private Dialog dialog;
	/**
	 * Added to by onNewIntent and drained first in, first out by nextRequest.
	 */
	private final LinkedList<Intent> requests = new LinkedList<Intent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SocketReaderThread(this).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		requests.add(intent);
	}

	// 每个键的数据长度上限；只有 command 有自己的上限
	static int maxLenForKey(String key) {
		Integer max = (Integer) maxLengths.get(key);
		// Any key without its own entry gets 256.
		return max == null ? 256 : max;
	}

	// 在读取线程上调用；决定在界面线程上做
	static void onRequestRead(MultitaskSuRequestActivity activity) {
		activity.runOnUiThread(new AutoDecisionRunnable(activity, SharedPreferencesSettings.getInstance(activity)));
	}

	static boolean shouldAllowDirectly(MultitaskSuRequestActivity activity) {
		String packageName = AppUtils.getPackageNameForUid(activity, activity.uid);
		List<WhitelistItem> whitelist = RoutingSource.getInstance(activity).getWhitelist();
		for (WhitelistItem item : whitelist) {
			// If the package name is null, equalsIgnoreCase is false for every entry, so nothing
			// matches; otherwise the first case-insensitive match allows.
			if (item.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	static boolean shouldDenyDirectly(MultitaskSuRequestActivity activity) {
		String packageName = AppUtils.getPackageNameForUid(activity, activity.uid);
		List<BlacklistItem> blacklist = RoutingSource.getInstance(activity).getBlacklist();
		for (BlacklistItem item : blacklist) {
			if (item.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	static void prepareRequestDialog(MultitaskSuRequestActivity activity) {
		// Built once and reused for each queued request; only its texts, icon and check box are
		// refreshed below.
		if (activity.dialog == null) {
			activity.dialog = new Dialog(activity, R.style.DialogPanel);
			activity.dialog.setContentView(R.layout.dialog_su_request);
			// Not cancelable, so the back key cannot close it without one of the two buttons
			// sending an answer.
			activity.dialog.setCancelable(false);
			activity.dialog.findViewById(R.id.btn_confirm).setOnClickListener(activity);
			activity.dialog.findViewById(R.id.btn_cancel).setOnClickListener(activity);
		}
		UidPolicy app = new UidPolicy();
		app.uid = activity.uid;
		app.resolveNames(activity);
		((TextView) activity.dialog.findViewById(R.id.txt_requestAppName)).setText(app.getDisplayName());
		((TextView) activity.dialog.findViewById(R.id.txt_requestAppPkg)).setText(app.packageName);
		((ImageView) activity.dialog.findViewById(R.id.img_appIcon)).setImageDrawable(
				app.packageName == null ? null : AppUtils.getAppIcon(activity, app.packageName));
		((TextView) activity.dialog.findViewById(R.id.txt_content)).setText(
				activity.getString(R.string.su_request_command, activity.command));
		((CheckBox) activity.dialog.findViewById(R.id.chk_remember)).setChecked(false);
	}

	static void showRequestDialog(MultitaskSuRequestActivity activity) {
		activity.dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The box is read before the dialog is dismissed. The confirm button means allow, and any
		// other button, here cancel, means deny.
		boolean remember = ((CheckBox) dialog.findViewById(R.id.chk_remember)).isChecked();
		dialog.dismiss();
		sendResponse(v.getId() == R.id.btn_confirm, remember);
		nextRequest();
	}

	// 把结果写回 su 程序；记住的选择存为规则
	final void sendResponse(boolean allow, boolean remember) {
		// Recorded before the write, so this answer stays available for reuse even if the write
		// fails.
		lastUid = uid;
		lastAllowed = allow;
		lastRemember = remember;
		try {
			OutputStream out = socket.getOutputStream();
			// The su program receives the plain word allow or deny; a write error is only logged,
			// and the socket is closed regardless.
			out.write((allow ? "allow" : "deny").getBytes());
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeSocket();
		if (remember) {
			UidPolicy rule = new UidPolicy();
			rule.uid = uid;
			rule.desiredUid = desiredUid;
			rule.command = command;
			rule.resolveNames(this);
			// The saved rule holds both uids and the exact command along with the answer.
			rule.policy = allow ? "allow" : "deny";
			PolicyDao.savePolicy(this, rule);
		}
	}

	// 处理排队的下一个请求；没有时结束
	final void nextRequest() {
		// poll returns null on an empty queue, which finishes the activity on the UI thread.
		Intent next = requests.poll();
		if (next == null) {
			runOnUiThread(new FinishRunnable(this));
		} else {
			// The queued intent becomes the activity's intent before the new reader thread starts.
			setIntent(next);
			new SocketReaderThread(this).start();
		}
	}

	final void cleanup() {
		// Dismisses a showing dialog and closes the socket, but leaves the queue as it is.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		closeSocket();
	}

	// 读取请求失败：提示后处理下一个请求
	final void notifyUiFailure() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NotificationHelper.getInstance(MultitaskSuRequestActivity.this).showToast(R.string.su_request_failed);
				nextRequest();
			}
		});
	}

	private void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
		}
	}
}
