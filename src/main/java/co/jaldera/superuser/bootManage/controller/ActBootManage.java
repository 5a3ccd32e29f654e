/*
 * Hosts the boot-start manager screen: a two-page pager whose tabs list apps allowed and denied to
 * start at boot, plus a title-bar switch that bulk-denies or bulk-allows the current page's apps
 * after a confirmation dialog. It implements ManageView for a shared ManageModel. Each ManageView
 * method posts a small Runnable through runOnUiThread, so background loaders and batch callbacks
 * may call it from any thread. The pager adapter builds both pages from the same model, and tab
 * titles re-read its list sizes when refreshTabs runs.
 */
package co.jaldera.superuser.bootManage.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.superuser.R;
import co.jaldera.superuser.ui.ManageActivity;
import co.jaldera.superuser.ui.ManageType;
import co.jaldera.superuser.bootManage.dialog.AllowAllDialog;
import co.jaldera.superuser.bootManage.dialog.DenyAllDialog;
import co.jaldera.superuser.notify.NotifyDialog;

import com.viewpagerindicator.TabPageIndicator;

public final class ActBootManage extends ManageActivity implements
        ViewPager.OnPageChangeListener, ManageView {

    /**
     * Created in setupExtras and shared with the pager adapter and the bulk-action tasks; it holds
     * both app lists.
     */
    private ManageModel model;

    private View switchButton;

    private ViewPager pager;

    public void showLoading() {
        runOnUiThread(new ShowViewTask(this, findViewById(R.id.group_loading)));
    }

    public void showProgress(int progress, int max, boolean isDenying) {
        // Picks the deny or allow template by the batch direction; progress 3 of 10 fills either
        // template with the strings "3" and "10".
        String progressText = isDenying ? getString(R.string.act_bootManage_allDenyProgressTemplate,
                String.valueOf(progress), String.valueOf(max))
                : getString(R.string.act_bootManage_allAllowProgressTemplate,
                        String.valueOf(progress), String.valueOf(max));
        // Only replaces the text and leaves visibility alone; the view becomes visible through
        // showPreparingHint, which applyAll calls before any progress arrives.
        runOnUiThread(new SetTextTask(this, (TextView) findViewById(R.id.txt_progress), progressText));
    }

    public void hideLoading() {
        runOnUiThread(new HideViewTask(this, findViewById(R.id.group_loading)));
    }

    public void showPreparingHint() {
        runOnUiThread(new ShowTextTask(this, (TextView) findViewById(R.id.txt_progress),
                getString(R.string.act_bootManage_preparingHint)));
    }

    public void hideProgressText() {
        runOnUiThread(new HideTextTask(this, findViewById(R.id.txt_progress)));
    }

    public void showUnrootError() {
        runOnUiThread(new ShowUnrootErrorTask(this, findViewById(R.id.group_loading)));
    }

    public void refreshTabs() {
        runOnUiThread(new RefreshTabsTask(this));
    }

    @Override
    protected void setupContent() {
        setContentView(R.layout.act_bootmanage);
    }

    @Override
    protected void setupExtras() {
        // The model must exist before the adapter below, which needs it to build both pages.
        model = new ManageModel(this, this);

        switchButton = findViewById(R.id.btn_switch);
        // Taps reach onClick below, which passes every click to ManageActivity first.
        switchButton.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.viewpager_manage);
        pager.setAdapter(new ManagePagerAdapter(this, getSupportFragmentManager(), model));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_tab);
        indicator.setViewPager(pager);
        // The page listener is set on the indicator, because the indicator takes over the pager's
        // own page-change listener once setViewPager is called.
        indicator.setOnPageChangeListener(this);
    }

    @Override
    protected ManageType getManageType() {
        return ManageType.Boot;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == switchButton) {
            // Page 0 lists allowed apps, so its switch offers to deny all of them; any other page
            // offers to allow all denied apps. Nothing changes until the dialog is confirmed.
            if (pager.getCurrentItem() == 0) {
                new DenyAllDialog(this, new DenyAllTask(model)).show();
            } else {
                new AllowAllDialog(this, new AllowAllTask(model)).show();
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Keeps the switch icon in step with the action onClick will offer; positions other than 0
        // and 1 leave the icon unchanged.
        ImageView imageView = (ImageView) switchButton;
        if (position == 0) {
            imageView.setImageResource(R.drawable.selector_item_titlebar_deny);
        } else if (position == 1) {
            imageView.setImageResource(R.drawable.selector_item_titlebar_allow);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle extrasBundle = getIntent().getExtras();
        if (extrasBundle != null) {
            boolean showNotifyDialog = extrasBundle.getBoolean("showNotifyDialog");
            if (showNotifyDialog) {
                // Shown once: a later onStart of the same intent does not show it again.
                getIntent().removeExtra("showNotifyDialog");
                NotifyDialog dialog = new NotifyDialog(
                        this);
                dialog.show();
                // Read from the bundle fetched before removeExtra: 10 starts FirstStartThread, 20
                // starts SecondStartThread, and any other value starts neither.
                switch (extrasBundle.getInt("")) {

                    case 10:
                        new FirstStartThread(this).start();
                        break;
                    case 20:
                        new SecondStartThread(this).start();
                        break;
                }
            }
        }
    }

}
