/*
 * Supplies the three pages of the management screen: position 0 is allow, 1 is deny and every
 * other position is ask. Each new fragment gets the shared presenter. Tab titles fill a string
 * template with the size of the matching presenter list.
 */
package co.jaldera.superuser.suManage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.superuser.R;

final class SuManagePagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final ManagePresenter manager;

    public SuManagePagerAdapter(Context context, FragmentManager fr, ManagePresenter manager) {
        super(fr);
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final int getCount() {
        // Fixed at three pages, matching the three branches in getItem and getPageTitle.
        return 3;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            // The fragment is wired in the same expression that creates it, so it has the
            // presenter before it starts.
            return new AllowFragment().setManager(manager);
        } else if (position == 1) {
            return new DenyFragment().setManager(manager);
        } else {
            return new AskFragment().setManager(manager);
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Example: with three allowed items, the allow template receives "3". Each of the
            // presenter's lists must be non-null whenever titles are requested.
            return context.getString(R.string.act_suManage_allowTagTemplate, String.valueOf(manager.allowedItems.size()));
        } else if (position == 1) {
            return context.getString(R.string.act_suManage_denyTagTemplate, String.valueOf(manager.deniedItems.size()));
        } else {
            return context.getString(R.string.act_suManage_askTagTemplate, String.valueOf(manager.askItems.size()));
        }
    }
}
