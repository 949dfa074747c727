/*
 * Builds, once when the class loads, a fixed table that tells the greenrobot EventBus which
 * handler methods each listed subscriber class has. The static block allocates the private map,
 * fills it through putIndex keyed by subscriber class, and logs how long that took.
 * getSubscriberInfo then only reads the map. putIndex is private and only called from the static
 * block, so the map is complete before any lookup can run and does not change afterwards.
 */
package com.zaltatro.common;

import android.util.Log;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.meta.SimpleSubscriberInfo;
import de.greenrobot.event.meta.SubscriberInfo;
import de.greenrobot.event.meta.SubscriberInfoIndex;
import de.greenrobot.event.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

public class KGEventbusCommonIndex_other implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; one SubscriberInfo per class lists all of that class's
     * indexed handler methods.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Wall-clock milliseconds at the start of the build, used only for the timing log at the
        // end of this block.
        long start = System.currentTimeMillis();
        // Must be assigned before the first putIndex call below, since putIndex writes into this
        // map and would fail on a null field.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs a subscriber class with its handlers: the method name and event class
        // together identify the method on that class, and the thread mode picks where the bus runs
        // it, MAIN being the Android main thread.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.dialog.control.DialogRegulator.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", log.AppLog.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.useraccount.app.ManageAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.useraccount.app.ManageAccountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.useraccount.keyboard.KeyboardUtil.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", data.FlagHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.base.MainFragmentContainer.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", options.Options.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", data.FlagHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.useraccount.dialog.UserLoginBottomDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.model2.PendingResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", app.model2.ActivityResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(delegate.ResultDelegate.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.model2.PendingResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.useraccount.BindSocialAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.model2.TitledUrl.class, ThreadMode.MAIN),
        }));

        // Two handlers here take the same event class under different method names. The onEvent
        // entry gives no thread mode, so it gets the constructor's default. The last entry adds 0
        // and true, which in this method-info constructor are the priority and the sticky flag, so
        // that handler can also receive the latest sticky event of its type.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.userinfo.UserInfoSetBindMobileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.zaltatro.common.useraccount.UpdateCompleteEvent.class),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.useraccount.UpdateCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", model.BaseDelegate.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.userinfo.UserInfoSetBindMobileFragment.CreateKuqunEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.framework.unifydialog.OverlayFrameSyncHelper.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", playback.CollectionSyncEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.notification2.LyrAvatarOperation.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", avatar.AvatarRequestEvent.class),
            new SubscriberMethodInfo("onEvent", avatar.AvatarResultEvent.class),
            new SubscriberMethodInfo("onEvent", com.zaltatro.framework.avatar.AvatarManager.class),
            new SubscriberMethodInfo("onEvent", avatar.AvatarClearEvent.class),
            new SubscriberMethodInfo("onEvent", app.misc2.PackageMarker.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.useraccount.dialog.ThirdPartyLoginDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.model2.PendingResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", app.model2.ActivityResult.class, ThreadMode.MAIN),
        }));

        // These three handlers use BACKGROUND, so the bus never runs them on the main thread.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.common.msgcenter.utils.MsgUnreadUtil.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBackgroundThread", chat.MsgEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventBackgroundThread", unread.UnreadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEventBackgroundThread", com.zaltatro.common.msgcenter.utils.MsgStatus.class, ThreadMode.BACKGROUND),
        }));

        // Logs the elapsed build time in milliseconds; a start at 1000 and an end at 1003 logs
        // "init index cost:3".
        Log.i("EventbusInit", "init index cost:" + String.valueOf(System.currentTimeMillis() - start));
    }

    /**
     * Stores an entry under the class it describes. A second entry for the same class would
     * replace the first, since HashMap.put overwrites.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the entry registered for exactly this class, with no walk up to superclasses in this
     * method. Returns null when the class was never indexed, and also for a null argument, because
     * no null key is ever stored.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
