package co.jaldera.gamecenter.view.crack;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.framework.base.TaskController;
import co.jaldera.gamecenter.IdResources;
import co.jaldera.gamecenter.LayoutResources;
import co.jaldera.gamecenter.page.PageType;
import co.jaldera.gamecenter.view.common.BaseFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryListFragment;
import co.jaldera.gamecenter.view.common.listing.CategoryType;

/*破解首页*/
public final class CrackFragment extends BaseFragment {

    /**
     * The view is inflated without attaching; the fragment manager adds it to parent.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.gc_frag_crack, parent, false);
    }

    @Override
    protected final void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // The category list is a child fragment in frag_listview, so its lifecycle follows this
        // fragment. commit() applies the transaction asynchronously.
        // A view made again (back from a page over this one) keeps the list it had.
        if (getChildFragmentManager().findFragmentById(IdResources.frag_listview) == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(IdResources.frag_listview, CategoryListFragment.newInstance(CategoryType.Crack, false, true));
            ft.commit();
        }
    }

    @Override
    protected final TaskController getController() {
        return null;
    }

    protected final PageType getPageType() {
        return PageType.Crack;
    }
}
