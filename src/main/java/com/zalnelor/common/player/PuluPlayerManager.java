/*
 * Wraps a remote playback service behind static calls. Each playback method fetches the interface
 * from the shared serviceHolder and forwards one call. On ConnectorNotFoundException or
 * RemoteException it logs the error and returns a fallback such as -1, false or null instead of
 * throwing. Most methods first consult SwordProxy: when the switches are set and the proxy reports
 * the call supported, the proxy's result replaces the whole body. serviceHolder is the only shared
 * state; it turns the binder into IPuluPlaybackService and keeps at most one death recipient
 * linked. No call order is enforced, but replacePlaylist does nothing beyond a broadcast until the
 * user is logged in.
 */
package com.zalnelor.common.player;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.ipc.core.RemoteConnector;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.core2.PlayerLogger;
import net2.ConnectorNotFoundException;
import player.playback.PlaybackBroadcaster;
import service.ServiceClient;
import user.EnvManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PuluPlayerManager {
    /**
     * Single process-wide client for the service registered under this key string. isServiceAlive
     * checks the same string, so the two must change together.
     */
    private static final ServiceClient<IPuluPlaybackService> serviceHolder = new ServiceClient<IPuluPlaybackService>("@2:@manual:PuluPlayerManager") {

        // Set when a death recipient is linked and cleared when the binder dies, so asInterface
        // links at most one recipient between deaths.
        IBinder.DeathRecipient deathRecipient;
        private AtomicInteger counter = new AtomicInteger();

        @Override
        public void onServiceUnavailable() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 61568357105166L).isSupported) {
                return;
            }
            // Reacts to the service being unreachable by asking RemoteConnector for a new
            // connection.
            RemoteConnector.requestConnect(false);
        }

        @Override
        public IPuluPlaybackService asInterface(IBinder binder) {
            // When the switches are set and the proxy supports this call, the proxy's interface is
            // returned and no death link is made.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(binder, this, 61564062137869L);
                if (result.isSupported) {
                    return (IPuluPlaybackService) result.result;
                }
            }
            // Links only while no recipient is held, that is on the first binder or after a death.
            // A later binder arriving while deathRecipient is set gets no new link. linkToDeath
            // throws RemoteException for a binder that is already dead; that is printed, and the
            // interface is still returned.
            if (binder != null && deathRecipient == null) {
                try {
                    binder.linkToDeath(deathRecipient = new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy0Arg(this, 61340723835401L).isSupported) {
                                return;
                            }
                            // Clearing the field lets the next asInterface call link a fresh
                            // recipient to the new binder. The dead binder's recipient is then
                            // removed and the death is logged.
                            deathRecipient = null;
                            binder.unlinkToDeath(this, 0);
                            PlayerLogger.logSimple("ThirdPlaybackServiceUtil", "PlaybackManager died");
                        }
                    }, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The stub proxy is built whatever the link outcome; the standard AIDL asInterface
            // returns null for a null binder.
            return IPuluPlaybackService.Stub.asInterface(binder);
        }
    };

    /**
     * May throw ConnectorNotFoundException, so every wrapper that calls it catches that alongside
     * RemoteException.
     */
    public static IPuluPlaybackService getService() throws ConnectorNotFoundException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 60979946576909L);
            if (result.isSupported) {
                return (IPuluPlaybackService) result.result;
            }
        }
        return serviceHolder.getService();
    }

    /**
     * 播放音乐
     */
    public static void appendAudio(PuluAudioWrapper wrapper) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrapper, null, 61048666054669L).isSupported) {
            return;
        }
        // A null wrapper is dropped before any service lookup; any other wrapper is handed to the
        // service's playAudio.
        if (wrapper == null)
            return;
        try {
            getService().playAudio(wrapper);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void loadSource(String source) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(source, null, 61052961021966L).isSupported) {
            return;
        }
        try {
            // No null check here, so the string goes to playById exactly as received.
            getService().playById(source);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static long getCurrentPosition2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61027191218184L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        try {
            return getService().getCurrentPosition();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            // -1 means the service was missing or the call failed, so callers should treat a
            // negative value as unknown.
            return -1L;
        }
    }

    public static long getDuration2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61035781152778L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        try {
            return getService().getDuration();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            return -1L;
        }
    }

    public static void pause2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 61001421413898L).isSupported) {
            return;
        }
        try {
            getService().pause();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void play2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 61005716381195L).isSupported) {
            return;
        }
        try {
            getService().play();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void stopPlayback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 60997126446601L).isSupported) {
            return;
        }
        try {
            getService().stop();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void playPath(String path) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(path, null, 61010011348492L).isSupported) {
            return;
        }
        try {
            getService().removeById(path);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static boolean isPlaying3() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 60984241544206L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            return getService().isPlaying();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            // An unreachable service reads as not playing.
            return false;
        }
    }

    public static boolean seekTo(long position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(position, null, 60992831479304L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            // The service's own boolean is passed back. A failed call also yields false, so false
            // alone doesn't separate a rejected seek from a lost connection.
            return getService().seek(position);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            return false;
        }
    }


    public static void setPlaylistIds(String[] ids) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ids, null, 61057255989263L).isSupported) {
            return;
        }
        try {
            // The array goes to reorder unfiltered; null and empty arrays are not screened here.
            getService().reorder(ids);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void clearPlaylist() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 61040076120075L).isSupported) {
            return;
        }
        try {
            getService().previous();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void replacePlaylist(List<PuluAudioWrapper> wrappers) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(wrappers, null, 61061550957064L).isSupported) {
            return;
        }
        try {
            // 判断是否已经登录
            if (!EnvManager.isLoggedIn()) {
                // Without a login, only a need-login broadcast is sent and the service is never
                // looked up, so the service sees no change.
                PlaybackBroadcaster.sendNeedLogin(AppState.getContext());
                return;
            }
            IPuluPlaybackService service = getService();
            if (wrappers == null || wrappers.isEmpty()) {
                // Null or empty input still reaches the service, as one empty batch marked both
                // first and end.
                service.addAudios(new ArrayList<PuluAudioWrapper>(), true, true);
            } else {
                //做一次去重处理
                Set<Long> mixIds = new HashSet<>();
                List<PuluAudioWrapper> audioWrappers = new ArrayList<>();
                // Keeps the first wrapper for each mix id and drops later ones, preserving input
                // order.
                for (PuluAudioWrapper wrapper : wrappers) {
                    if (!mixIds.contains(wrapper.getPuluAudio().getMixid())) {
                        mixIds.add(wrapper.getPuluAudio().getMixid());
                        audioWrappers.add(wrapper);
                    }
                }
                // Sends the deduplicated list in batches of at most 200, and isFirst and isEnd
                // tell the service where the sequence starts and stops. For 450 items: offset 0
                // sends 0–199 (first), offset 200 sends 200–399 (neither), and offset 400 has end
                // 600 ≥ 450, so it sends 400–449 (end). Offset 600 then exits the loop.
                int MAX_TRANSACTION_SIZE = 200;
                int offset = 0;
                while (offset < audioWrappers.size()) {
                    boolean isFirst = offset == 0;
                    int end = offset + MAX_TRANSACTION_SIZE;
                    // With exactly 200 items, end equals the size, so the single batch is both
                    // first and end.
                    boolean isEnd = end >= audioWrappers.size();
                    List<PuluAudioWrapper> slice = audioWrappers.subList(offset, isEnd ? audioWrappers.size() : end);
                    service.addAudios(slice, isFirst, isEnd);
                    offset = end;
                }
            }
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static List<PuluAudioWrapper> getPlaylist() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61044371087372L);
            if (result.isSupported) {
                return (List<PuluAudioWrapper>) result.result;
            }
        }
        try {
            List<PuluAudioWrapper> songs = new ArrayList<>();
            // Requests pages from i*200 to (i+1)*200, making at most 100 requests. A short page
            // doesn't stop the loop; only a null or empty page or the step limit ends it.
            int MAX_SIZE = 200;
            int MAX_STEPS = 100;
            IPuluPlaybackService session = PuluPlayerManager.getService();
            for (int i = 0; i < MAX_STEPS; ++i) {
                List<PuluAudioWrapper> part = session.getAudios(i * MAX_SIZE, (i + 1) * MAX_SIZE);
                if (part == null || part.isEmpty())
                    break;
                songs.addAll(part);
            }
            return songs;
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            // null, not an empty list, signals failure, so callers must tell the two apart.
            return null;
        }
    }

    public static PuluAudioWrapper getCurrentAudio() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 60988536511503L);
            if (result.isSupported) {
                return (PuluAudioWrapper) result.result;
            }
        }
        try {
            return getService().getCurrent();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            return null;
        }
    }

    public static int getPlaylistSize() {
        // Unlike most methods here, this has no SwordProxy hook and goes straight to the service's
        // getState, returning -1 on failure.
        try {
            return getService().getState();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
            return -1;
        }
    }


    public static void playPrevious() {
        try {
            // Also has no SwordProxy hook before calling the service.
            getService().previous();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static void playNext() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 61022896250383L).isSupported) {
            return;
        }
        try {
            getService().next();
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }

    public static boolean isServiceAlive() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61065845924361L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Checks registration under the same key as serviceHolder without fetching the interface,
        // so nothing is thrown or logged.
        return RemoteServiceHelper.hasService("@2:@manual:PuluPlayerManager");
    }

    public static void sendIntent(Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(intent, null, 61018601283086L).isSupported) {
            return;
        }
        try {
            // The whole Intent is handed to handleCommand; null isn't filtered here.
            getService().handleCommand(intent);
        } catch (ConnectorNotFoundException | RemoteException e) {
            KGLog.logThrowableError(e);
        }
    }
}
