/*
 * Implements the ILyrAvatarOperatorService Stub and handles five event types, and every method
 * follows the same two steps. It first offers its arguments to SwordProxy; when
 * SwordSwitches.switches2 is set and the proxy reports support, it returns the proxy's result.
 * Otherwise it writes one fixed debug line under the "cleancode" tag and returns a neutral value:
 * 0, false, null or nothing. The class has no fields, so nothing carries from one call to the next
 * and no call order matters. Any state a caller observes can come only from the proxy.
 */
package app.notification2;

import android.os.RemoteException;

import androidx.annotation.IntRange;

import misc.MiscEventOne;
import misc.MiscEventThree;
import misc.MiscEventTwo;
import app.misc2.PackageMarker;

import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.avatar.AvatarManager;
import com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LyrAvatarOperation extends ILyrAvatarOperatorService.Stub {

    /**
     * In POSTING mode the event bus runs this handler on the thread that posted the event, so the
     * proxy call and the log run there too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MiscEventOne event) {
        // The proxy receives the event first and this instance as target; a handled result skips
        // the log.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 190498980749329L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#onEvent");
    }

    /**
     * Same proxy-then-log body as the other handlers; only the event type and proxy key differ.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MiscEventTwo evet) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(evet, this, 190503275716626L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#onEvent");
    }

    /**
     * AvatarManager instances posted as events land here; the object is passed to the proxy
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AvatarManager evet) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(evet, this, 190507570683923L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#onEvent");
    }

    /**
     * Like the other handlers, it neither stores nor forwards the event beyond the proxy.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MiscEventThree evet) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(evet, this, 190516160618517L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#onEvent");
    }

    /**
     * PackageMarker events get the same treatment; without the proxy only the log line remains.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PackageMarker evet) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(evet, this, 190580585128980L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#onEvent");
    }

    @Override
    public long getLength() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190451736108054L);
            if (proxyResult.isSupported)
                return ((Long)proxyResult.result).longValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getCurLyricOffset");
        return 0L;
    }

    @Override
    public void setMuted(boolean modifying) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(modifying), this, 190468915977746L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#setLyricModifying");
    }

    @Override
    public boolean isLoading() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190370131728403L);
            if (proxyResult.isSupported)
                return ((Boolean)proxyResult.result).booleanValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#isLyrLoaded");
        return false;
    }

    @Override
    public void setColor(@IntRange(from = -2147483648L) int x, @IntRange(from = -2147483648L) int y, @IntRange(from = -2147483648L) int width) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), this, 190576290161683L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#updateCustomLyricStatusBarLayoutParams");
    }

    @Override
    public void setLoop(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 190473210945043L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#saveLyrOffset");
    }

    @Override
    public void modifyBy(long delta) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Long.valueOf(delta), this, 190456031075351L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#modifyBy");
    }

    @Override
    public void release() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg((Object)this, 190559110291991L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#resetAvatarPrevQuery");
    }

    @Override
    public void setVisible(boolean loaded) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(loaded), this, 190365836761106L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#setIsLyrLoaded");
    }

    @Override
    public int getState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190571995194386L);
            if (proxyResult.isSupported)
                return ((Integer)proxyResult.result).intValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getLyricStatusBarInScreenX");
        return 0;
    }

    @Override
    public void clearAvatar() throws RemoteException {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg((Object)this, 190383016630294L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#clearAlbumArtFullScreenPath");
    }

    @Override
    public void seekTo(@IntRange(from = -9223372036854775808L) long offset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Long.valueOf(offset), this, 190443146173460L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#setLyricOffset");
    }

    @Override
    public String getLyricText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190391606565392L);
            if (proxyResult.isSupported)
                return (String)proxyResult.result;
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getLyricFilePath");
        return null;
    }

    @Override
    public long getPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190395901532689L);
            if (proxyResult.isSupported)
                return ((Long)proxyResult.result).longValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getOldLyricOffset");
        return 0L;
    }

    @Override
    public void loadAvatar(String id, String name, @IntRange(from = 0L) int offset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(id, name, Integer.valueOf(offset), this, 190567700227089L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#initMacOffset");
    }

    @Override
    public long getOffset() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190447441140757L);
            if (proxyResult.isSupported)
                return ((Long)proxyResult.result).longValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getLyricOffset");
        return 0L;
    }

    @Override
    public String getAvatarUrl() throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190378721662997L);
            if (proxyResult.isSupported)
                return (String)proxyResult.result;
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getAlbumArtFullScreenPath");
        return null;
    }

    @Override
    public long getDuration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190352951858711L);
            if (proxyResult.isSupported)
                return ((Long)proxyResult.result).longValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getLyricDefaultOffset");
        return 0L;
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg((Object)this, 190460326043152L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#resetLyrOffset");
    }

    @Override
    public boolean addLyricListener(IKGLyricChangeListener listener, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(listener, Integer.valueOf(type), (Object)this, 190550520357397L);
            if (proxyResult.isSupported)
                return ((Boolean)proxyResult.result).booleanValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#registerLyricOffsetChangeListener");
        return false;
    }

    @Override
    public void setAnimated(boolean enabled) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 190563405259792L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#resetApplyAllOffset");
    }

    @Override
    public String getAvatarPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190404491467283L);
            if (proxyResult.isSupported)
                return (String)proxyResult.result;
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getAlbumArtPath");
        return null;
    }

    @Override
    public void setLocked(boolean success) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Boolean.valueOf(success), this, 190374426695700L).isSupported)
            return;
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#setLyricParseResult");
    }

    @Override
    public boolean isRunning() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190464621010449L);
            if (proxyResult.isSupported)
                return ((Boolean)proxyResult.result).booleanValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#isLyricModifying");
        return false;
    }

    @Override
    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object)this, 190387311597591L);
            if (proxyResult.isSupported)
                return ((Boolean)proxyResult.result).booleanValue();
        }
        KGLog.logDebugWithPrefix("cleancode", "LyrAndAvatarOperation#getLyricParseResult");
        return false;
    }
}
