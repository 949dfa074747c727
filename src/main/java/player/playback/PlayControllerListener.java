/*
 * Implements the player's completion, seek, error, info, message, prepared and start-play
 * callbacks, mostly by logging each event under the PlayControllerListener tag; a subclass can
 * override handleStatus, which is empty here, to act on status changes. Each callback first offers
 * its arguments to SwordProxy when SwordSwitches.switches1 is set, and returns early if the proxy
 * reports isSupported. The only branching logic is in onPlayerMessageReceived, which turns a
 * message with what 5 and arg1 2 into a handleStatus call carrying the controller's current
 * status.
 */
package player.playback;

import android.os.Message;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayControllerListener implements PlayController.OnCompletionListener, PlayController.OnSeekCompleteListener
, PlayController.OnErrorListener,PlayController.OnInfoListener
,PlayController.OnKGPlayerMessageListener
,PlayController.OnPreparedListener ,PlayController.OnStartPlayListener{
    /**
     * Unlike the other two onInfo overloads, this String overload logs nothing; it only has the
     * proxy check.
     */
    @Override
    public void onInfo(PlayController mp, int what, int extra, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(mp, what, extra, msg, this, 61143155336715L).isSupported) {
            return;
        }
    }

    @Override
    public void onInfo(PlayController mp, int what, int extra) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(mp, what, extra, this, 61138860369418L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("PlayControllerListener", "onInfo "+what+" "+extra);
    }

    /**
     * Only what and extra are logged; the byte array payload is not read.
     */
    @Override
    public void onInfo(PlayController mp, int what, int extra, byte[] msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(mp, what, extra, msg, this, 61147450304012L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("PlayControllerListener", "onInfo "+what+" "+extra);
    }

    /**
     * Called from onPlayerMessageReceived with kgMediaPlayer.getStatus().
     */
    public void handleStatus(int status){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(status, this, 61134565402121L).isSupported) {
            return;
        }

    }

    @Override
    public void onCompletion(PlayController mp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mp, this, 61121680499726L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("PlayControllerListener", "onCompletion");
    }

    @Override
    public void onError(PlayController mp, int arg1, int arg2) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(mp, arg1, arg2, this, 61130270434824L).isSupported) {
            return;
        }
        // Both codes are only logged; no recovery or state change happens here.
        KGLog.logInfoWithTag("PlayControllerListener", "onError "+arg1+" "+arg2);
    }

    @Override
    public void onPlayerMessageReceived(PlayController kgMediaPlayer, Message msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(kgMediaPlayer, msg, this, 61151745271309L).isSupported) {
            return;
        }
        // Logging comes before the null check, so a null message is still logged, as
        // "onPlayerMessageReceived null", before returning.
        KGLog.logInfoWithTag("PlayControllerListener", "onPlayerMessageReceived "+msg);
        if (msg == null) {
            return;
        }
        // Both conditions must hold, for example what 5 with arg1 2; any other combination, such
        // as what 5 with arg1 1, is only logged.
        if (msg.what == 5) {
            if (msg.arg1 == 2) {
                // handleStatus has an empty body here; a subclass overrides it to follow the
                // status.
                handleStatus(kgMediaPlayer.getStatus());
            }
        }
    }

    @Override
    public void onPrepared(PlayController mp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mp, this, 61156040238606L).isSupported) {
            return;
        }

        KGLog.logInfoWithTag("PlayControllerListener", "onPrepared ");
    }

    @Override
    public void onSeekComplete(PlayController mp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mp, this, 61125975467023L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("PlayControllerListener", "onSeekComplete");
    }

    @Override
    public void onStartPlay(PlayController mp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mp, this, 61160335205903L).isSupported) {
            return;
        }
        KGLog.logInfoWithTag("PlayControllerListener", "onStartPlay");
    }
}
