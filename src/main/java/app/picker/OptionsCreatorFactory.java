/*
 * Entry point for the picker builder: a static method captures either an activity or a fragment,
 * together with the fragment's current activity, and withSelection or withTypes turns that host
 * into an OptionsCreator. Each of those calls builds a new OptionsCreator, which resets the shared
 * PickerOptions, so options set through an earlier creator are lost.
 */
package app.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.Collection;

public class OptionsCreatorFactory {

    private Activity activity;
    private Fragment fragment;

    private OptionsCreatorFactory(Activity activity) {
        this.activity = activity;
    }

    private OptionsCreatorFactory(Fragment fragment) {
        this.fragment = fragment;
        // getActivity() is read once here; if the fragment is not attached yet it is null, and the
        // later launch only logs an error.
        this.activity = fragment.getActivity();
    }

    public static OptionsCreatorFactory forActivity(final Activity activity) {
        // When the proxy switch is set and reports support, the proxy's returned factory is used
        // instead of a new one.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, null, 213240831384600L);
            if (result.isSupported) {
                return (OptionsCreatorFactory) result.result;
            }
        }
        return new OptionsCreatorFactory(activity);
    }

    public static OptionsCreatorFactory forFragment(final Fragment fragment) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, null, 213245126351897L);
            if (result.isSupported) {
                return (OptionsCreatorFactory) result.result;
            }
        }
        return new OptionsCreatorFactory(fragment);
    }

    public OptionsCreator withSelection(Collection<MediaType> selection) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(selection, this, 213249421319194L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        return new OptionsCreator(activity, fragment, selection);
    }

    public OptionsCreator withTypes(MediaType... types) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(types, this, 213253716286491L);
            if (result.isSupported) {
                return (OptionsCreator) result.result;
            }
        }
        // Arrays.asList wraps the varargs array as a fixed-size list without copying it; a call
        // with no arguments yields an empty selection.
        Collection<MediaType> selection = Arrays.asList(types);
        return new OptionsCreator(activity, fragment, selection);
    }

}
