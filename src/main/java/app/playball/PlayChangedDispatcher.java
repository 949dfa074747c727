/*
 * Turns app-wide broadcasts into calls on registered play-changed listeners, and reacts to logout
 * and login-needed events. The single eagerly built instance registers both receivers in its
 * constructor: playback actions use the Context from AppState.getContext(), and account actions
 * use AppContext. A playback broadcast goes from the receiver to an on* method, then a notify*
 * method, then every listener in registration order. The status action carries its extras through
 * to onPlayInfo. Nearly every method first checks SwordSwitches.switches1 and, when SwordProxy
 * reports the call as supported, returns without running its own body.
 */
package app.playball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.AppState;
import app.AppContext;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.filetask.FileHolders;
import filemanager.FileManagerClient;
import app.page4.PageKey;
import user.EnvManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayChangedDispatcher {
    /**
     * Created during class initialization, so the constructor, and with it receiver registration,
     * runs the first time the class is used.
     */
    private static final PlayChangedDispatcher INSTANCE = new PlayChangedDispatcher();
    
    /**
     * Copy-on-write: each notify loop iterates a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException; the change takes
     * effect from the next dispatch.
     */
    private final List<IPuluPlayChangedListener> listeners = new CopyOnWriteArrayList<>();
    
    private BroadcastReceiver userLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 31125628457486L).isSupported) {
                return;
            }
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // The filter also admits the login-success action, but only logout matches here, so a
            // login broadcast reaches this receiver and does nothing.
            if ("com.zaltatro.android.user_logout".equals(action)) {
                // Playback is stopped first, then a play holder built from a "pulu" page key with
                // stack 0 is submitted to the file manager with an empty file list.
                PuluPlayerManager.stopPlayback();
                FileManagerClient.submitFiles(FileHolders.createPuluPlayHolder(Initiator.fromSpec(PageKey.createWithStack("pulu", 0, null))), new String[0]);
            }
        }
    };
    
    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 31482110748681L).isSupported) {
                return;
            }
            if (intent == null) {
                return;
            }
            // An action matching none of the five branches falls through and is ignored.
            String action = intent.getAction();
            if ("com.zalnelor.playback.status_changed".equals(action)) {
                // Missing extras fall back to 0 for errcode and status; msg stays null when absent
                // and is passed on as is.
                int errCode = intent.getIntExtra("errcode", 0);
                String msg = intent.getStringExtra("msg");
                int status = intent.getIntExtra("status", 0);
                onPlaybackStatusChanged(status, errCode, msg);
            } else if ("com.zalnelor.playback.playing_status_progress_changed".equals(action)) {
                // The remaining actions take no arguments and reach listeners as other callbacks:
                // progress becomes onPlayStop, queue becomes onPlayPause, and current audio
                // becomes onPlayStart.
                onPlayingProgressChanged();
            } else if ("com.zalnelor.playback.queue_changed".equals(action)) {
                onQueueChanged();
            } else if ("com.zalnelor.playback.cur_audio_changed".equals(action)) {
                onCurAudioChanged();
            } else if ("com.zalnelor.playback.need_login".equals(action)) {
                onNeedLogin();
            }
        }
    };
    
    /**
     * Field initializers run before this body, so both receivers and the listener list already
     * exist when they are registered here.
     */
    private PlayChangedDispatcher() {
        Context context = AppState.getContext();
        registerPlaybackReceiver(context);
        registerUserLogoutReceiver();
    }
    
    /**
     * When the SwordProxy hook reports support, its result object is cast and returned in place of
     * INSTANCE; otherwise the eagerly built singleton is returned.
     */
    public static PlayChangedDispatcher getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 31168578131464L);
            if (result.isSupported) {
                return (PlayChangedDispatcher) result.result;
            }
        }
        return INSTANCE;
    }
    
    private void notifyCurAudioChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31190052967949L).isSupported) {
            return;
        }
        // Current-audio changes are delivered to listeners as onPlayStart.
        Iterator<IPuluPlayChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IPuluPlayChangedListener next = iterator.next();
            next.onPlayStart();
        }
    }
    
    private void notifyQueueChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31202937870344L).isSupported) {
            return;
        }
        // Queue changes are delivered to listeners as onPlayPause.
        Iterator<IPuluPlayChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IPuluPlayChangedListener next = iterator.next();
            next.onPlayPause();
        }
    }
    
    private void notifyPlaybackStatus(int state, int errCode, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(state, errCode, msg, this, 31194347935246L).isSupported) {
            return;
        }
        // Status, error code and message are forwarded unchanged, with msg possibly null.
        Iterator<IPuluPlayChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IPuluPlayChangedListener next = iterator.next();
            next.onPlayInfo(state, errCode, msg);
        }
    }
    
    private void notifyPlayingProgress() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31198642902543L).isSupported) {
            return;
        }
        // Progress broadcasts are delivered to listeners as onPlayStop, once per broadcast.
        Iterator<IPuluPlayChangedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            IPuluPlayChangedListener next = iterator.next();
            next.onPlayStop();
        }
    }
    
    /**
     * Each on* method only adds its own hook check before calling the matching notify* method, so
     * either step can be short-circuited separately.
     */
    private void onCurAudioChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31185758000652L).isSupported) {
            return;
        }
        notifyCurAudioChanged();
    }
    
    private void onQueueChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31207232837641L).isSupported) {
            return;
        }
        notifyQueueChanged();
    }
    
    private void onPlaybackStatusChanged(int state, int errCode, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(state, errCode, msg, this, 31211527804938L).isSupported) {
            return;
        }
        notifyPlaybackStatus(state, errCode, msg);
    }
    
    private void onPlayingProgressChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31215822772235L).isSupported) {
            return;
        }
        notifyPlayingProgress();
    }
    
    private void registerUserLogoutReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31224412706829L).isSupported) {
            return;
        }
        IntentFilter filterDl = new IntentFilter();
        filterDl.addAction("com.zaltatro.android.user_logout");
        filterDl.addAction("com.zaltatro.android.user_login_success");
        // Registered through AppContext rather than the Context used for playback actions; both
        // account actions share this one receiver.
        AppContext.registerReceiver(userLogoutReceiver, filterDl);
    }
    
    private void registerPlaybackReceiver(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 31220117739532L).isSupported) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnelor.playback.status_changed");
        filter.addAction("com.zalnelor.playback.playing_status_progress_changed");
        filter.addAction("com.zalnelor.playback.cur_audio_changed");
        filter.addAction("com.zalnelor.playback.need_login");
        filter.addAction("com.zalnelor.playback.queue_changed");
        // From API 33 the flagged overload is used with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(playbackReceiver, filter);
        }
    }
    
    private void onNeedLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31181463033355L).isSupported) {
            return;
        }
        // Login is started only when EnvManager reports no logged-in user, using whatever activity
        // MediaActivity.current() returns at that moment.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(MediaActivity.current());
        }
    }
    
    public void addListener(IPuluPlayChangedListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 31172873098761L).isSupported) {
            return;
        }
        // Duplicates are found by equals through contains, so adding the same listener twice still
        // gives one callback per event.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }
    
    public void removeListener(IPuluPlayChangedListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 31177168066058L).isSupported) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }
}
