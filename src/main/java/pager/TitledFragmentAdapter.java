/*
 * Pager adapter that serves fragments and tab titles from two caller-supplied parallel lists,
 * matched by position.
 */
package pager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltatro.modulesv.common.BaseFragment;
import com.zaltatro.modulesv.garnero.materialuibase.MaterialPagerAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends MaterialPagerAdapterBase {
    private List<String> titles;
    private List<BaseFragment> fragments;

    /**
     * Both lists are stored by reference, so later changes the caller makes to them are seen by
     * the adapter.
     */
    public TitledFragmentAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        new ArrayList<>();
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so fragments must hold at least as many entries
        // or getItem throws for the trailing positions.
        return this.titles.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
