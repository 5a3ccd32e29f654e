/*
 * Builds the sliding menu panel: it inflates its layout, makes this fragment the click listener of
 * each entry view, labels the entries, and shows external storage usage as a percentage bar and
 * text. A click swaps in the fragment that matches the entry, or starts an Umeng update check. The
 * upgrade entry and its status text are used only when AppConfig.UPDATE_ENABLED is set. onResume
 * then refreshes that text from AppMain.instance.hasUpdate().
 */
package co.jaldera.gamecenter.view.menu;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.AppConfig;
import co.jaldera.gamecenter.AppMain;
import co.jaldera.gamecenter.DrawableResources;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.StringResources;
import co.jaldera.gamecenter.view.common.BaseFragment;

import com.umeng.update.UmengUpdateAgent;

import java.text.DecimalFormat;

public final class FragMenu extends BaseFragment implements View.OnClickListener {

	/**
	 * Entry views are kept as fields because onClick tells clicks apart by comparing the clicked
	 * view with these references.
	 */
	private View btnGame, btnPackage, btnCollection, btnSuggestion, btnAbout,
			btnSetting, btnUpgrade;
	private ProgressBar progressBar;
	private TextView sdcardText, updateText;

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// Each lookup expects the layout to contain the id; a missing id gives null, and the
		// setOnClickListener call right after it would then throw.
		btnGame = rootView.findViewById(IdResources.btn_game);
		btnGame.setOnClickListener(this);
		btnPackage = rootView.findViewById(IdResources.btn_package);
		btnPackage.setOnClickListener(this);
		btnCollection = rootView.findViewById(IdResources.btn_collection);
		btnCollection.setOnClickListener(this);
		btnSuggestion = rootView.findViewById(IdResources.btn_suggestion);
		btnSuggestion.setOnClickListener(this);
		btnAbout = rootView.findViewById(IdResources.btn_about);
		btnAbout.setOnClickListener(this);
		btnSetting = rootView.findViewById(IdResources.btn_setting);
		btnSetting.setOnClickListener(this);
		// btnUpgrade is always looked up so that it can be hidden. Its listener and updateText are
		// set only when updates are enabled, so updateText stays null otherwise.
		btnUpgrade = rootView.findViewById(IdResources.btn_upgrade);
		if (AppConfig.UPDATE_ENABLED) {
			btnUpgrade.setOnClickListener(this);
			updateText = (TextView) rootView.findViewById(IdResources.txt_update);
			btnUpgrade.setVisibility(View.VISIBLE);
		} else {
			btnUpgrade.setVisibility(View.GONE);
		}

		progressBar = (ProgressBar) rootView.findViewById(IdResources.progressBar);
		sdcardText = (TextView) rootView.findViewById(IdResources.txt_sdcardsize);
		// The block size and counts are held as long, so the byte products below are computed in
		// long. For example, 4096-byte blocks with 1,000,000 in total and 250,000 available give
		// 4,096,000,000 total bytes and 3,072,000,000 used.
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();
		long availableBlocks = statFs.getAvailableBlocks();
		long totalBytes = totalBlocks * blockSize;
		long usedBytes = (totalBlocks - availableBlocks) * blockSize;
		// Multiplying by 100 before the integer division keeps whole-percent accuracy. With the
		// numbers above, 100 * 3,072,000,000 / 4,096,000,000 = 75. A zero total shows 0 and skips
		// the division by zero.
		int progress = (totalBytes != 0) ? (int) ((100 * usedBytes)
				/ totalBytes) : 0;
		progressBar.setProgress(progress);
		// The text is the used size, a label, then the total size. With the numbers above it reads
		// 2.9GB used out of 3.8GB.
		sdcardText.setText(formatSize(usedBytes) + "已用/"
				+ formatSize(totalBytes));

		// Each entry holds its own txt_name and img_preview children, so the lookups are made on
		// the entry view rather than rootView. The setting and upgrade entries are not labelled
		// here.
		TextView nameGame = (TextView) btnGame.findViewById(IdResources.txt_name);
		ImageView imgGame = (ImageView) btnGame.findViewById(IdResources.img_preview);
		nameGame.setText(StringResources.frag_menu_txt_game);
		imgGame.setImageResource(DrawableResources.gc_selector_menu_game);

		TextView nameStorage = (TextView) btnPackage.findViewById(IdResources.txt_name);
		ImageView imgStorage = (ImageView) btnPackage
				.findViewById(IdResources.img_preview);
		nameStorage.setText(StringResources.frag_menu_txt_package);
		imgStorage
				.setImageResource(DrawableResources.gc_selector_menu_package);

		TextView nameColls = (TextView) btnCollection.findViewById(IdResources.txt_name);
		ImageView imgColls = (ImageView) btnCollection
				.findViewById(IdResources.img_preview);
		nameColls.setText(StringResources.frag_menu_txt_collection);
		imgColls.setImageResource(DrawableResources.gc_selector_menu_collection);

		TextView nameSug = (TextView) btnSuggestion.findViewById(IdResources.txt_name);
		ImageView imgSug = (ImageView) btnSuggestion.findViewById(IdResources.img_preview);
		nameSug.setText(StringResources.frag_menu_txt_suggeston);
		imgSug.setImageResource(DrawableResources.gc_selector_menu_suggestion);

		TextView nameAbout = (TextView) btnAbout.findViewById(IdResources.txt_name);
		ImageView imgAbout = (ImageView) btnAbout.findViewById(IdResources.img_preview);
		nameAbout.setText(StringResources.frag_menu_txt_about);
		imgAbout.setImageResource(DrawableResources.gc_selector_menu_about);

	}

	@Override
	protected TaskController getController() {
		// No task controller is supplied for this fragment.
		return null;
	}

	/**
	 * Clicks are matched by view identity against the fields set in initViews. Any other view shows
	 * the "in development" toast.
	 */
	@Override
	public void onClick(View view) {
		if (view == btnGame) {
			replaceFragment(new co.jaldera.gamecenter.view.game.GameFragment());
		} else if (view == btnAbout) {
			replaceFragment(new co.jaldera.gamecenter.view.about.AboutFragment());
		} else if (view == btnSuggestion) {
			replaceFragment(new co.jaldera.gamecenter.view.suggest.SuggestFragment());
		} else if (view == btnSetting) {
			replaceFragment(new co.jaldera.gamecenter.view.setting.SettingFragment());
		} else if (view == btnCollection) {
			replaceFragment(new co.jaldera.gamecenter.view.collection.CollectionFragment());
		} else if (view == btnPackage) {
			replaceFragment(new co.jaldera.gamecenter.view.packages.PackageFragment());
		} else if (view == btnUpgrade) {
			// Lets the check run on any network type, not only Wi-Fi, before update() is called
			// with the host activity.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(getActivity());
		} else {
			showToast("开发中...");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(LayoutResources.gc_frag_slidingmenu, container, false);
	}

	/**
	 * Sizes of at least 1 GiB (1,073,741,824 bytes) print in GB, and smaller ones in MB, both in
	 * 1024-based units with one decimal. For example, 524,288,000 gives "500.0MB" and 1,000 bytes
	 * gives "0.0MB". Exactly zero gives "0MB" with no decimal.
	 */
	private static String formatSize(long number) {
		float temp;
		String str;
		if (number != 0) {
			if (number >= 1024 * 1024 * 1024) {
				temp = (float) number / (1024 * 1024 * 1024);
				str = new DecimalFormat("0.0").format(temp) + "GB";
			} else {
				temp = (float) number / (1024 * 1024);
				str = new DecimalFormat("0.0").format(temp) + "MB";
			}
		} else {
			str = "0MB";
		}
		return str;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same flag as in initViews, so updateText has been looked up whenever this branch runs.
		if (AppConfig.UPDATE_ENABLED) {
			// The status is read again on every resume rather than once in initViews.
			if (AppMain.instance.hasUpdate()) {
				updateText.setText("可更新");
			} else {
				updateText.setText("已是最新版本");
			}
		}
	}
}
