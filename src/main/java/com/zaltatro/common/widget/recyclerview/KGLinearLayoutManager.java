/*
 * Uses the standard linear layout but catches IndexOutOfBoundsException and NullPointerException
 * thrown during a layout pass, so the pass is abandoned instead of crashing the app. The stack
 * trace is printed only while KGLog.loggingActive is set, and each caught exception is reported
 * through KGUncaughtHandler.sendCrashToBugTree.
 */
package com.zaltatro.common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.crash.KGUncaughtHandler;

public class KGLinearLayoutManager extends LinearLayoutManager {
    public KGLinearLayoutManager(Context context) {
        super(context);
    }

    public KGLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the proxy hook's switch object is non-null and it reports the call as supported,
        // the layout pass is skipped entirely.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxy = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(recycler, state, this, 80272939958281L);
            if (proxy.isSupported) {
                return;
            }
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
            KGUncaughtHandler.sendCrashToBugTree(e);
        } catch (NullPointerException e) {
            if (KGLog.loggingActive) {
                e.printStackTrace();
            }
            KGUncaughtHandler.sendCrashToBugTree(e);
        }
    }
}
