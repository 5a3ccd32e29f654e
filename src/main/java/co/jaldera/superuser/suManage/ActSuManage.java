/*
 * Runs the root-grant management screen. The screen is a ViewPager of tabs fed by one
 * ManagePresenter, with a TabPageIndicator above it and a loading group. setupExtras builds the
 * presenter, pager adapter and indicator, then starts the load. The presenter reports back through
 * the LoadProgressListener methods, which post their view changes with runOnUiThread because they
 * may be called off the main thread.
 */
package co.jaldera.superuser.suManage;

import android.support.v4.view.ViewPager;
import android.view.View;

import co.jaldera.superuser.R;
import co.jaldera.superuser.ui.ManageActivity;
import co.jaldera.superuser.ui.ManageType;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Root 授权管理：允许、拒绝、询问三个列表
 */
public final class ActSuManage extends ManageActivity implements LoadProgressListener {

    private ManagePresenter presenter;

    private TabPageIndicator indicator;

    @Override
    protected void setupContent() {
        setContentView(R.layout.act_sumanage);
    }

    @Override
    protected void setupExtras() {
        presenter = new ManagePresenter(this, this);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_manage);
        pager.setAdapter(new SuManagePagerAdapter(this, getSupportFragmentManager(), presenter));
        indicator = (TabPageIndicator) findViewById(R.id.indicator_tab);
        // The indicator takes its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first.
        indicator.setViewPager(pager);
        // Loading starts last, so onListsUpdated always finds indicator already assigned.
        presenter.loadApps();
    }

    @Override
    protected ManageType getManageType() {
        return ManageType.Root;
    }

    @Override
    public void onReset() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.group_loading).setVisibility(View.VISIBLE);
            }
        });
    }

    // 列表已更新：刷新标签上的数目
    @Override
    public void onListsUpdated() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                indicator.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.group_loading).setVisibility(View.GONE);
            }
        });
    }
}
