/*
 * Implements every play-changed callback with no effect of its own: each of the four methods, when
 * SwordSwitches.switches1 is non-null, passes its arguments and this to SwordProxy with a fixed id
 * and only reads isSupported into a local, so registering an instance changes no playback or UI
 * state.
 */
package app.playball;

import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class EmptyPlayChangedListener implements IPuluPlayChangedListener {
    @Override
    public void onPlayStart() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 31228707674126L).isSupported;
        }
    }
    
    @Override
    public void onPlayPause() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 31241592576521L).isSupported;
        }
    }
    
    @Override
    public void onPlayStop() {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 31237297609224L).isSupported;
        }
    }
    
    @Override
    public void onPlayInfo(int state, int errCode, String msg) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy3Arg(state, errCode, msg, this, 31233002641423L).isSupported;
        }
    }
}
