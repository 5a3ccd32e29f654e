/*
 * Supplies the two boot-manage pages and their tab titles from the shared model.
 */
package co.jaldera.superuser.bootManage.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.superuser.R;

final class ManagePagerAdapter extends FragmentPagerAdapter {

    private final ManageModel model;

    private final Context context;

    /**
     * Fixed at two pages; position 0 is the allowed page and 1 the denied one.
     */
    private static int pageCount = 2;

    ManagePagerAdapter(Context context, FragmentManager fm, ManageModel model) {
        super(fm);
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the deny page, and each new fragment receives the shared
        // model.
        return position == 0 ? new AllowFragment().withManager(model) : new DenyFragment().withManager(model);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (position == 0) {
            // Titles embed the live list sizes: 3 allowed apps fill the allow template with 3.
            // RefreshTabsTask makes the indicator re-read them, and positions other than 0 and 1
            // yield null.
            title = context.getString(R.string.act_bootManage_allowTagTemplate,
                    model.allowedList.size());
        } else if (position == 1) {
            title = context.getString(R.string.act_bootManage_denyTagTemplate,
                    model.deniedList.size());
        }
        return title;
    }

}
