/*
 * Base screen for the management tabs. Subclasses supply the layout, the tab kind and any extras,
 * and onCreate wires the shared title bar and the four-button bottom bar around them. The current
 * tab's bottom button is drawn as pressed and gets no click listener; the other buttons switch
 * screens, with slide animations chosen by direction. Switching finishes this screen, except when
 * opening the game center or settings. onCreate also starts the startup and delayed-check threads,
 * schedules an alarm and starts the daemon service. The application-wide update-checked flag is
 * set on create and cleared on Back, so the next create runs the checks again.
 */
package co.jaldera.superuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.gamecenter.utils.CenterUtils;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.superuser.R;
import co.jaldera.superuser.SuApplication;
import co.jaldera.superuser.bootManage.controller.ActBootManage;
import co.jaldera.superuser.bootManage.dialog.HelpDialog;
import co.jaldera.superuser.flash.ActFlash;
import co.jaldera.superuser.push.service.DaemonService;
import co.jaldera.superuser.setting.ActSetting;
import co.jaldera.superuser.softspread.StartAlarm;
import co.jaldera.superuser.suManage.ActSuManage;
import co.jaldera.superuser.SharedPreferencesSettings;

public abstract class ManageActivity extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Assigned at the top of onCreate, before setupContent. Subclasses and the background tasks
	 * read it, so it is null until onCreate runs.
	 */
	protected SuApplication app;
	
	private View helpButton;
	private View settingButton;

	// 底部栏的四个按钮
	private View bottomRootButton;
	private View bottomBootButton;
	private View bottomGameButton;
	private View bottomFlashButton;
	
	protected abstract void setupContent();
	protected abstract void setupExtras();
	
	// must not return null
	protected abstract ManageType getManageType();
	
	@Override
	public void onClick(View v) {
		// Root, Boot and Flash replace this screen. finish() after startActivity leaves one tab
		// activity on the stack, and NO_ANIMATION plus overridePendingTransition swap the default
		// transition for a slide; going to Root always slides in from the left.
		if (v == bottomRootButton) {
			Intent intent = new Intent();
			intent.setClass(ManageActivity.this, ActSuManage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else if (v == bottomBootButton) {
			Intent intent = new Intent();
			intent.setClass(ManageActivity.this, ActBootManage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			
			// The slide direction follows the tab order Root, Boot, Flash. From Root, Boot comes
			// in from the right; from Flash, it comes in from the left; any other tab gets no
			// override. A null ManageType would throw here.
			switch (getManageType()) {
			case Root:
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
				
			case Flash:
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
				
			default:
				break;
			}
			
		} else if (v == bottomGameButton) {
			// The game center is initialised only while the first-click flag is set. It opens as a
			// new task, and this screen is not finished.
			if (SharedPreferencesSettings.getInstance(ManageActivity.this).isFirstClickGameCenter()) {
				CenterUtils.initGameCenter(ManageActivity.this, true, false, true);
			}
			Intent intent = new Intent();
			intent.setClass(ManageActivity.this, ActMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (v == bottomFlashButton) {
			Intent intent = new Intent();
			intent.setClass(ManageActivity.this, ActFlash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (v == helpButton) {
			new HelpDialog(this).show();
		} else if (v == settingButton) {
			// Settings opens on top without finishing this screen, unlike the tab switches above.
			Intent intent = new Intent();
			intent.setClass(ManageActivity.this, ActSetting.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);									
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (SuApplication) getApplication();
		
		// Must run before any findViewById below, since the title bar and bottom bar views come
		// from the layout it sets.
		setupContent();

		// 设置上面的两个按钮
		TextView title = (TextView)findViewById(R.id.txt_title);
		helpButton = findViewById(R.id.btn_help);
		helpButton.setOnClickListener(this);
		settingButton = findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(this);
		
		// Root has no break, so it falls into the Flash case and also hides the help button. Only
		// Boot shows help, the switch button and both separator lines; Game leaves the title as
		// the layout has it.
		switch (getManageType()) {

		case Root:
			title.setText(R.string.act_suManage_title);
			
		case Flash:
			helpButton.setVisibility(View.GONE);
			break;
			
		case Boot:
			View split = findViewById(R.id.line_sep);
			View split2 = findViewById(R.id.line_sep2);
			title.setText(R.string.act_bootManage_title);
			helpButton.setVisibility(View.VISIBLE);
			
			View switchButton = findViewById(R.id.btn_switch);
			switchButton.setVisibility(View.VISIBLE);
			
			split.setVisibility(View.VISIBLE);
			split2.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		// Each bottom button is handled one of two ways. The current tab gets the pressed image
		// and the fade_green strip and no listener, so tapping it does nothing. Every other tab
		// gets this activity as its listener.
		bottomRootButton = findViewById(R.id.bottombar_rootManage);
		if(getManageType()==ManageType.Root){
			ImageView imageView = (ImageView) bottomRootButton.findViewById(R.id.bottombar_rootManager_bg1);
			imageView.setImageResource(R.drawable.bottombar_root_pressed);
			bottomRootButton.findViewById(R.id.bottombar_rootManager_bg2).setBackgroundColor(getResources().getColor(R.color.fade_green));
		}else{
			bottomRootButton.setOnClickListener(this);
		}
		
		bottomBootButton = findViewById(R.id.bottombar_bootManage);
		if(getManageType()==ManageType.Boot){
			ImageView imageView = (ImageView) bottomBootButton.findViewById(R.id.bottombar_gameManager_bg1);
			imageView.setImageResource(R.drawable.bottombar_boot_pressed);
			bottomBootButton.findViewById(R.id.bottombar_gameManager_bg2).setBackgroundColor(getResources().getColor(R.color.fade_green));
		}else{
			bottomBootButton.setOnClickListener(this);
		}
		
		bottomFlashButton = findViewById(R.id.bottombar_flashManage);
		if(getManageType()==ManageType.Flash){
			ImageView imageView = (ImageView) bottomFlashButton.findViewById(R.id.bottombar_flashManager_bg1);
			imageView.setImageResource(R.drawable.bottombar_flash_pressed);
			bottomFlashButton.findViewById(R.id.bottombar_flashManager_bg2).setBackgroundColor(getResources().getColor(R.color.fade_green));
		}else{
			bottomFlashButton.setOnClickListener(this);
		}
		
		bottomGameButton = findViewById(R.id.bottombar_game_palyer);
		if(getManageType()==ManageType.Game){
			ImageView imageView = (ImageView) bottomGameButton.findViewById(R.id.bottombar_gameManager_bg1);
			imageView.setImageResource(R.drawable.bottombar_game_pressed);
			bottomGameButton.findViewById(R.id.bottombar_gameManager_bg2).setBackgroundColor(getResources().getColor(R.color.fade_green));
		}else{
			bottomGameButton.setOnClickListener(this);		
		}
		

		// Runs after every view above is bound, so subclasses can rely on the title bar and bottom
		// bar.
		setupExtras();
		
		// The flag is read here, before it is set to true, so DelayedCheckTask runs only on the
		// first create after launch or Back. StartupTask's constructor also reads it here on the
		// UI thread, which fixes its snapshot before the flag flips.
		if (!app.isUpdateChecked()) {
			new Thread(new DelayedCheckTask(this)).start();
		}
		
		new Thread(new StartupTask(this)).start();
		StartAlarm.scheduleAlarm(this);
		
		app.setUpdateChecked(true);
		
		startService(new Intent(this, DaemonService.class));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the application flag and both persisted update flags. The next onCreate then
		// fetches config, offers any ready update and checks for updates again. The key still goes
		// to super, which finishes the activity by default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			app.setUpdateChecked(false);
			SharedPreferencesSettings.getInstance(this).setNeedCheckUpdate(true);
			SharedPreferencesSettings.getInstance(this).setNeedShowUpdateDialog(true);
		}
		return super.onKeyDown(keyCode, event);
	}
}
