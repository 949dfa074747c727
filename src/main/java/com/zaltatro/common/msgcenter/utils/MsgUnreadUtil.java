/*
 * Declares unread-state callback types, an UnreadViewHolder pairing an icon with a count view, and
 * three event-bus handlers for MsgEvent, UnreadEvent and MsgStatus. The bus picks among the
 * overloaded onEventBackgroundThread methods by event type. Per ThreadMode.BACKGROUND it delivers
 * off the main thread, and only to an instance registered with it. After the hook check, each
 * handler, like quit, writes one debug log line.
 */
package com.zaltatro.common.msgcenter.utils;

import android.widget.ImageView;
import android.widget.TextView;

import chat.MsgEvent;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import unread.UnreadEvent;

public class MsgUnreadUtil {
    public static boolean enabled = false;

    public interface IUnreadStateChangedCallback {
    }


    public interface IUnreadStateChangedSimpleCallback extends IUnreadStateChangedCallback {
    }

    /**
     * The simple callback interface declares no methods, so a holder can be passed wherever either
     * callback type is expected.
     */
    public static class UnreadViewHolder implements IUnreadStateChangedSimpleCallback {
        private ImageView icon;
        private TextView countView;

        public UnreadViewHolder(ImageView icon, TextView countView) {
            this.icon = icon;
            this.countView = countView;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(MsgEvent msgEvent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgEvent, this, 150530014496791L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "MsgUnreadUtil#onEventBackgroundThread");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(UnreadEvent event) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 150603028942352L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "MsgUnreadUtil#onEventBackgroundThread");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(MsgStatus event) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 150607323909649L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "MsgUnreadUtil#onEventBackgroundThread");
    }


    public void quit() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 150594439007254L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "MsgUnreadUtil#quit");
    }

}
