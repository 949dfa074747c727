/*
 * Maps numeric play states onto IPlayStateListener callbacks for the HandlerThread-based
 * BaseStateDispatcher. Codes 1 to 12 match LegacyPlayStateDispatcher case for case; this version
 * adds 13, which calls onReset, and 14, which reports a flag derived from arg1. Unknown codes are
 * ignored, a null listener turns each case into a no-op, and SwordProxy may handle the call first.
 */
package player.manager;

import android.os.RemoteException;

import com.zaltatro.common.player.manager.IPlayStateListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayStateDispatcher extends BaseStateDispatcher<IPlayStateListener> {
    @Override
    public void dispatchState(IPlayStateListener listener, StateInfo stateInfo) throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(listener, stateInfo, this, 135458974030866L).isSupported) {
            return;
        }
        // stateInfo is read without a null check, so each dispatch needs a non-null StateInfo.
        switch (stateInfo.state) {
            case 1:
                if (listener != null) {
                    // States 1 and 2 share one callback: 1 passes true and 2 passes false.
                    listener.onBufferingChanged(true);
                    return;
                }
                return;
            case 2:
                if (listener != null) {
                    listener.onBufferingChanged(false);
                    return;
                }
                return;
            case 3:
                if (listener != null) {
                    listener.onStart();
                    return;
                }
                return;
            case 4:
                if (listener != null) {
                    listener.onPause();
                    return;
                }
                return;
            case 5:
                if (listener != null) {
                    listener.onError(stateInfo.arg1, stateInfo.extra);
                    return;
                }
                return;
            case 6:
                if (listener != null) {
                    listener.onCompletion();
                    return;
                }
                return;
            case 7:
                if (listener != null) {
                    // A null info selects onInfo(arg1, extra); any other value selects onMessage
                    // with info as third argument.
                    String info = stateInfo.info;
                    if (info == null) {
                        listener.onInfo(stateInfo.arg1, stateInfo.extra);
                        return;
                    }
                    listener.onMessage(stateInfo.arg1, stateInfo.extra, info);
                    return;
                }
                return;
            case 8:
                if (listener != null) {
                    listener.onPrepared();
                    return;
                }
                return;
            case 9:
                if (listener != null) {
                    listener.onSeekComplete();
                    return;
                }
                return;
            case 10:
                if (listener != null) {
                    // Only extra is passed; arg1 is not read for this state.
                    listener.onBufferingUpdate(stateInfo.extra);
                    return;
                }
                return;
            case 11:
                if (listener != null) {
                    listener.onVideoSizeChanged(stateInfo.arg1, stateInfo.extra);
                    return;
                }
                return;
            case 12:
                if (listener != null) {
                    listener.onFirstFrameRendered();
                    return;
                }
                return;
            case 13:
                if (listener != null) {
                    // State 13 carries no arguments.
                    listener.onReset();
                    return;
                }
                return;
            case 14:
                if (listener != null) {
                    // The flag is true when arg1 is zero or negative: arg1 of 0 or -1 gives true,
                    // arg1 of 1 gives false.
                    listener.onPlayableStateChanged(stateInfo.arg1 <= 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
