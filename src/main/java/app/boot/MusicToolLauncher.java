/*
 * Static entry points that open the metronome or tuner screen by calling startFragment on the
 * given fragment, with no arguments and true as the third flag, unless the proxy hook handles the
 * call first.
 */
package app.boot;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.musicscore.metronome.MetronomeFragment;
import com.zaltatro.android.musicscore.tuner.TunerFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MusicToolLauncher {

    public static void openMetronome(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fragment, null, 24124831661064L).isSupported)
            return;

        // The fragment is dereferenced directly, so callers must pass a non-null one.
        fragment.startFragment(MetronomeFragment.class, null, true);
    }

    public static void openTuner(DelegateFragment fragment) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy1Arg(fragment, null, 24120536693263L).isSupported)
            return;

        fragment.startFragment(TunerFragment.class, null, true);
    }
}
