/*
 * Keeps one process-wide listener in a static weak reference, so registering does not keep the
 * listener alive. Unless SwordProxy handles the call first, each setListener call logs its
 * argument and replaces any earlier reference.
 */
package app.meldera;

import android.util.Log;

import com.zaltatro.common.segue.MeldeRaListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class MeldeRaNotifier {
    private static WeakReference<MeldeRaListener> listenerRef;

    public static void setListener(MeldeRaListener meldeRaListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(meldeRaListener, null, 155580896112151L).isSupported) {
            return;
        }
        Log.d("MeldeRaNotifier", "setListener() called with: meldeRaListener = [" + meldeRaListener + "]");
        listenerRef = new WeakReference<>(meldeRaListener);
    }
}
