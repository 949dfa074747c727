/*
 * Carries a fragment or fragment class, its arguments and transaction flags, which DelegateHandler
 * passes to openFragment or popFragment.
 */
package page.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltatro.page.core.KGFrameworkFragment;

public class FragmentSwitchRequest {
    public KGFrameworkFragment fragment;

    public Class<? extends Fragment> fragmentClass;

    public Bundle args;

    public boolean animated;

    public boolean replace;

    public boolean addToStack;

    public boolean allowStateLoss;
}
