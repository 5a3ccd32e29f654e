/*
 * Reads title, desc, url and pkg from the intent. Confirm disables its button, fetches the url
 * into the package directory with a FileFetcher, and on success hands the local file to
 * InstallManager and closes; on failure it shows a toast and re-enables the button for another
 * try. Cancel just closes.
 */
package co.jaldera.superuser.popoupSpread;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.install.InstallManager;
import cn.seltavex.framework.install.InstallTask;
import cn.seltavex.framework.net.FileFetcher;

import co.jaldera.superuser.R;
import co.jaldera.superuser.config.PathUtils;
import co.jaldera.superuser.ui.BaseActivity;

/**
 * 推广应用的下载页：显示标题和介绍，下载 url 的安装包到安装包目录，然后安装。
 */
public final class DownloadActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_download);
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.txt_content)).setText(getIntent().getStringExtra("desc"));
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			finish();
			return;
		}
		final TextView button = (TextView) v;
		// Disabled so repeated taps cannot start a second fetch while one is running.
		button.setEnabled(false);
		button.setText(R.string.download_running);
		final String url = getIntent().getStringExtra("url");
		final String pkg = getIntent().getStringExtra("pkg");
		// url and pkg are final locals so the anonymous fetcher and callback can capture them.
		final FileFetcher fetcher = new FileFetcher(getApplicationContext()) {
			@Override
			protected String getUrl() {
				return url;
			}

			@Override
			protected String getDirectory() {
				return PathUtils.getApkDirectory();
			}
		};
		fetcher.fetch(new ResultCallback() {
			@Override
			public void onResult(final boolean success) {
				// Views and finish are touched only inside runOnUiThread, whatever thread delivers
				// the result.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							// The task id is the current time in milliseconds; the last argument
							// is left null.
							InstallManager.getInstance(DownloadActivity.this).install(
									new InstallTask(System.currentTimeMillis(), pkg, fetcher.getLocalPath(), null));
							finish();
						} else {
							Toast.makeText(DownloadActivity.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
							button.setText(R.string.download_start);
							button.setEnabled(true);
						}
					}
				});
			}
		});
	}
}
