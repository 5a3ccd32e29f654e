/*
 * Manages boot items on two tabbed pages of a ViewPager, which share one BootController. The
 * title-bar switch button opens a deny or allow dialog depending on the visible page, and its icon
 * follows page changes. Progress and loading callbacks may arrive off the UI thread, so each one
 * posts a runnable through runOnUiThread instead of touching views directly.
 */
package co.jaldera.superuser.bootManage;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.base.ActType;
import co.jaldera.superuser.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

public final class ActBootManage extends BaseActivity implements OnPageChangeListener, ProgressListener {
  
  /**
   * Its current item decides which dialog the switch button opens.
   */
  private ViewPager pager;
  private View switchButton;
  /**
   * The same controller reaches the pager adapter and both dialogs, and this activity serves as
   * its context and its progress listener.
   */
  private BootController bootManager;
  
  @Override
  protected final ActType getType() {
    return ActType.Boot;
  }
  
  @Override
  protected final void initLayout() {
    setContentView(R.layout.act_bootmanage);
  }
  
  @Override
  public final void updateProgress(int completed, int total, boolean isDeny) {
    String progress;
    final TextView textView = (TextView) findViewById(R.id.txt_progress);
    
    if (isDeny) progress = getString(R.string.act_bootManage_allDenyProgressTemplate, String.valueOf(completed), String.valueOf(total)); 
    else progress = getString(R.string.act_bootManage_allAllowProgressTemplate, String.valueOf(completed), String.valueOf(total));
    
    runOnUiThread(new ProgressUpdateRunnable(this, textView, progress));
  }
  
  // 初始化布局
  @Override
  protected final void initViews() {
    
    // This must run before the adapter is built below, because the adapter receives this
    // controller.
    bootManager = new BootController(this, this);
    
    // 标题栏
    switchButton = findViewById(R.id.btn_switch);
    // Clicks go to onClick, which calls the base handler before checking for this button.
    switchButton.setOnClickListener(this);
    
    // 启动项管理栏
    pager = (ViewPager) findViewById(R.id.viewpager_manage);
    pager.setAdapter(new BootPagerAdapter(this, getSupportFragmentManager(), bootManager));
    
    TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_tab);
    indicator.setViewPager(pager);
    // The listener is registered on the indicator, which forwards page changes on to
    // onPageSelected.
    indicator.setOnPageChangeListener(this);
  }
  
  @Override
  public final void showLoading() {
    final View loadingView = findViewById(R.id.group_loading);
    // The loading callbacks all look up the same group_loading view and differ only in the
    // runnable they post.
    runOnUiThread(new ShowLoadingRunnable(this, loadingView));
  }
  
  @Override
  public final void hideLoading() {
    View loadingView = findViewById(R.id.group_loading);
    runOnUiThread(new HideLoadingRunnable(this, loadingView));
  }
  
  @Override
  public final void showContent() {
    View loadingView = findViewById(R.id.group_loading);
    runOnUiThread(new ShowContentRunnable(this, loadingView));
  }
  
  @Override
  public final void showPreparingHint() {
    final TextView textView = (TextView) findViewById(R.id.txt_progress);
    final String progressHint = getString(R.string.act_bootManage_preparingHint);
    runOnUiThread(new SetPreparingHintRunnable(this, textView, progressHint));
  }
  
  @Override
  public final void hideProgress() {
    final View view = findViewById(R.id.txt_progress);
    runOnUiThread(new HideProgressRunnable(this, view));
  }
  
  @Override
  public final void onDataLoaded() {
    runOnUiThread(new DataLoadedRunnable(this));
  }
  
  @Override
  public final void onClick(View view) {
    super.onClick(view);
    
    if (view == switchButton) {
      // Page 0 opens the deny dialog, and any other page opens the allow dialog, which matches the
      // icons set in onPageSelected.
      if (pager.getCurrentItem() == 0) new DenyDialog(this, bootManager).show();
      else new AllowDialog(this, bootManager).show();
    }
  }
  
  @Override
  public final void onPageSelected(int page) {
    ImageView switchButtonAsImage = (ImageView) switchButton;
    // Page numbers other than 0 and 1 leave the icon unchanged.
    if (page == 0) switchButtonAsImage.setImageResource(R.drawable.selector_item_titlebar_deny);
    else if (page == 1) switchButtonAsImage.setImageResource(R.drawable.selector_item_titlebar_allow);
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {}
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
}
