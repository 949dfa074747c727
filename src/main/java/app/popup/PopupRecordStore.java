/*
 * Tracks popup display state: in-memory lists of shown ids and times, changed under one monitor,
 * and values persisted in GlobalValueStore under numeric keys. Every method except
 * setDailyLimit(int) first offers the call to SwordProxy; when SwordSwitches.switches1 is non-null
 * and the proxy reports the call as supported, the proxy's result replaces the body. markShown and
 * clearRecords also post a PopupEvent on the default EventBus.
 */
package app.popup;

import android.text.format.DateUtils;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import app.data.PopupEvent;
import user.EnvManager;
import user.GlobalValueStore;

public class PopupRecordStore {
    private static ArrayList<Long> showTimestamps = new ArrayList<>(0);
    private static ArrayList<Long> dismissTimestamps = new ArrayList<>(0);
    private static ArrayList<Integer> shownIds = new ArrayList<>(0);
    private static ArrayList<Integer> loggedIds = new ArrayList<>(0);
    private static ArrayList<Integer> pendingIds = new ArrayList<>(0);
    /**
     * Zero-length array used only as a monitor; markShown and clearRecords both hold it, so their
     * multi-list updates do not interleave.
     */
    private static byte[] lock = new byte[0];
    private static boolean enabled;
    private static boolean pending;
    public static boolean forceShow = false;

    /**
     * Adds the id to shownIds and loggedIds and the time to showTimestamps, then drops the id from
     * pendingIds; repeated calls add duplicates. Subscribers that EventBus calls on this thread
     * see shownIds already updated but the other lists not yet.
     */
    public static void markShown(final Integer id, final Long recordTime) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null
                && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(id, recordTime, null, 76574973061132L)
                .isSupported) {
            return;
        }
        synchronized (lock) {
            shownIds.add(id);
            EventBus.getDefault().post(new PopupEvent(id, true));
            loggedIds.add(id);
            showTimestamps.add(recordTime);
            // Since id is declared Integer, this is List.remove(Object): it removes the first
            // element equal to the value rather than an index, and an absent id changes nothing.
            pendingIds.remove(id);
        }
    }

    public static void resetPending() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null
                && SwordProxy.proxy0Arg(null, 76639397571595L).isSupported) {
            return;
        }
        pending = false;
    }

    /**
     * Clears the pending flag and four lists under the lock; the event is posted just after
     * shownIds is emptied. Values in GlobalValueStore are left as they are.
     */
    public static void clearRecords() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 76579268028429L).isSupported) {
            return;
        }
        synchronized (lock) {
            // resetPending does its own proxy check, so the proxy can skip only the flag reset
            // while the lists below are still cleared.
            resetPending();
            shownIds.clear();
            EventBus.getDefault().post(new PopupEvent(true));
            loggedIds.clear();
            showTimestamps.clear();
            pendingIds.clear();
        }
    }

    /**
     * Gives -1 when nothing has been stored under the key.
     */
    public static int getDailyLimit() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 76420354236424L);
            if (swordProxyResult.isSupported) {
                return (int) swordProxyResult.result;
            }
        }
        return GlobalValueStore.getInstance().getInt(10017, -1);
    }

    /**
     * A primitive int argument binds to this overload, which writes without the proxy check; a
     * boxed Integer binds to setDailyLimit(Integer).
     */
    public static void setDailyLimit(int limit) {
        GlobalValueStore.getInstance().putInt(10017, limit);
    }

    public static long getLastShowTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 76433239138315L);
            if (swordProxyResult.isSupported) {
                return (long) swordProxyResult.result;
            }
        }
        // Gives 0 when nothing is stored.
        return GlobalValueStore.getInstance().getLong(10110, 0L);
    }

    public static boolean isShownToday() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy0Arg(null, 76489073714184L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // The stored value is read as seconds and multiplied by 1000 for DateUtils.isToday, which
        // takes milliseconds; the default 0 maps to the epoch start, so an unset key gives false.
        if (DateUtils.isToday(GlobalValueStore.getInstance()
                .getLong(10093, 0L) * 1000)) {
            return true;
        }
        return false;
    }

    public static boolean isShown(Integer id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy1Arg(id, null, 76596447898121L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        return shownIds.contains(id);
    }

    public static boolean isEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy0Arg(null, 76338749856269L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        return enabled;
    }

    public static boolean canShowPopup() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy0Arg(null, 76227080705035L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // Depends only on network state; the limits and records kept here are not consulted.
        return EnvManager.isNetworkOk();
    }

    public static boolean isNewUserBlocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy0Arg(null, 76231375672332L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // Debug mode alone makes this true, whatever the stored flag holds.
        return GlobalValueStore.getInstance().getBoolean(10037,
                false) || SystemUtils.isDebugMode();
    }

    public static boolean isOldUserBlocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult =
                    SwordProxy.proxy0Arg(null, 76222785737738L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        return GlobalValueStore.getInstance().getBoolean(10040,
                false) || SystemUtils.isDebugMode();
    }

    public static void setLastPopupTime(long timestamp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(timestamp, null, 76493368681481L)
                .isSupported) {
            return;
        }
        // isShownToday reads this key as seconds, so the timestamp passed in must be in seconds.
        GlobalValueStore.getInstance().putLong(10093, timestamp);
    }

    public static void setDailyLimit(Integer quota) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(quota, null, 76424649203721L)
                .isSupported) {
            return;
        }
        // quota is unboxed for putInt, so a null quota that the proxy does not take throws
        // NullPointerException here.
        GlobalValueStore.getInstance().putInt(10017, quota);
    }
}
