/*
 * Tracks which of three page kinds are showing as bits of one int stored under key 104 of
 * GlobalValueStore, and stores the current page value under key 89. setPageShowing sets or clears
 * a bit through updatePageState, which writes only when the stored value changes, and isShowing
 * tests a bit. Masks pass through normalizeMask, which accepts only 1, 2 and 4.
 */
package com.zaltatro.common.datacollect;

import com.zaltatro.common.utils.KGLog;
import user.GlobalValueStore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PageStateReporter {

    private static final int MASK_PAGE_INIT = 0;
    private static final int MASK_PAGE_PLAYER = 1;
    private static final int MASK_PAGE_QUEUE = 2;
    private static final int MASK_PAGE_LOCK = 4;

    /**
     * Accepts exactly one known bit; 0, a combined mask such as 3, or any other value throws
     * IllegalArgumentException.
     */
    private static int normalizeMask(int mask) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(mask, null, 107103599520272L);
            if (proxy.isSupported) return (int) proxy.result;
        }
        switch (mask) {
            case MASK_PAGE_PLAYER:
                return MASK_PAGE_PLAYER;
            case MASK_PAGE_QUEUE:
                return MASK_PAGE_QUEUE;
            case MASK_PAGE_LOCK:
                return MASK_PAGE_LOCK;
            default:
                throw new IllegalArgumentException("UnKnown mask :0x" + Integer.toHexString(mask));
        }
    }

    private static int getCurrentState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 107095009585174L);
            if (proxy.isSupported) return (int) proxy.result;
        }
        // 104: 前台页面状态
        return GlobalValueStore.getInstance().getInt(104, 0);
    }

    private static String stateName(int mask) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(mask, null, 107107894487569L);
            if (proxy.isSupported) return (String) proxy.result;
        }
        String name = "null";
        switch (mask) {
            case MASK_PAGE_PLAYER:
                name = "Player";
                break;
            case MASK_PAGE_QUEUE:
                name = "Queue";
                break;
            case MASK_PAGE_LOCK:
                name = "Lock";
                break;
        }
        return name;
    }

    public static boolean isShowing(int mask) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(mask, null, 107125074356757L);
            if (proxy.isSupported) return (boolean) proxy.result;
        }
        int currentState = getCurrentState();
        int nMask = normalizeMask(mask);
        // True only when every bit of the normalized mask is set. For example, with state 5 and
        // mask 4, 5 & 4 is 4, so Lock counts as showing.
        return (currentState & nMask) == nMask;
    }

    private static void updatePageState(final int nState, final int nMask) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(nState, nMask, null, 107099304552471L).isSupported)
                return;
        }
        int currentState = getCurrentState();
        // Clears the masked bits, then copies them from nState. With current state 3 (Player and
        // Queue), nMask 2 and nState 0, the result is (3 & ~2) | 0 = 1, which leaves only Player
        // set.
        int newState = ((currentState & ~nMask) | (nState & nMask));
        // Writes and logs only on a real change, so repeated calls with the same state leave the
        // store untouched.
        if ((currentState ^ newState) != 0) {
            GlobalValueStore.getInstance().putInt(104, newState);
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("burone-source-pagestate", stateName(nMask) + " = " + (isShowing(nMask) ? "showing" : "hiding"));
            }
        }
    }

    public static void reportCurrentPage(long currentPage, String path) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(currentPage, path, null, 107112189454866L).isSupported)
                return;
        }
        // 89: 当前页面值
        GlobalValueStore.getInstance().putLong(89, currentPage);
        KGLog.logDebugWithPrefix("burone-source", "   当前页面值 = " + currentPage + "\n\t path = " + path + " \n\t ");
    }

    public static void setPageShowing(final boolean showing, final int nMask) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(showing, nMask, null, 107120779389460L).isSupported)
                return;
        }
        // Only the showing case passes through normalizeMask. Hiding uses MASK_PAGE_INIT (0) as
        // the state, which clears every bit of nMask.
        final int nState = showing ? normalizeMask(nMask) : MASK_PAGE_INIT;
        updatePageState(nState, nMask);
    }
}
