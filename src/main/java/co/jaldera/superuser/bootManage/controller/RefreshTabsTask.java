/*
 * Makes the tab indicator re-read the page titles, so the counts from
 * ManagePagerAdapter.getPageTitle match the lists; refreshTabs posts it to the UI thread.
 */
package co.jaldera.superuser.bootManage.controller;

import co.jaldera.superuser.R;

import com.viewpagerindicator.TabPageIndicator;

final class RefreshTabsTask implements Runnable {

    final ActBootManage activity;

    RefreshTabsTask(ActBootManage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((TabPageIndicator) activity.findViewById(R.id.indicator_tab)).notifyDataSetChanged();
    }

}
