/*
 * Builds, once when the class loads, the EventBus subscriber index for classes such as the playing
 * bar, bottom tabs, web fragments, bridge handlers and entry tabs. Each subscriber class is mapped
 * to the handler methods the bus may call. The static block allocates the map, fills it through
 * putIndex and logs the time taken, after which getSubscriberInfo only reads it. Several classes
 * listen to the same event class, such as entry.TabEvent; they do not collide because entries are
 * keyed by subscriber, not by event.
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

public class KGEventbusListenIndex_other implements SubscriberInfoIndex {
    /**
     * One entry per subscriber class. It is only written from the static block, so it does not
     * change after class initialization.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Start time in milliseconds for the cost log written at the end of this block.
        long start = System.currentTimeMillis();
        // Created before any putIndex call, since putIndex writes into it.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(app.feed.UgcWorksPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.model8.LongHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(app.collect.sync.CollectSyncManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", entry.TabEvent.class, ThreadMode.MAIN),
        }));

        // Handler names need not follow the onEvent pattern. The index records the name, here
        // onUserInfoChanged, and together with the event class that identifies the method on the
        // subscriber.
        putIndex(new SimpleSubscriberInfo(pulu.viewmodel.SelfProfileRepository.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserInfoChanged", account.UserInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(pulu.viewmodel.LibraryRefreshManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteMyVideo", video.VideoDeleteEvent.class, ThreadMode.MAIN),
        }));

        // All eight handlers share the name onEventMainThread, so only their event classes tell
        // them apart.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.android.app.additionalui.playingbar.PlayingBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", playback.PlaybackStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", holder.PlayingBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", holder.PlayingBarStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", data.StateHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", util.holder.FlaggedInt.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", player.PlayerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", data.FlagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", holder.PlayingBarRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.android.app.additionalui.playingbar.BottomTabView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", bottomtab.BottomTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", bottomtab.BottomTabStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", bottomtab.BottomTabRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", options.Options.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", log.LogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", entry.AudioScoreRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", options.OptionsUpdate.class, ThreadMode.MAIN),
        }));

        // The first two entries pass priority 0 and sticky true, so those handlers can also
        // receive the latest sticky event of their type; the rest use the plain form. The key is
        // this class itself.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.android.app.flexowebview.WebFlagEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.android.app.flexowebview.CountRatioPair.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", web.WebPageData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", app.model6.TimeRangeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.base.MainTabSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.base.SecondaryTabSelectedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.business.CrossEventBridgeHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", app.data.model.StringPair.class, ThreadMode.MAIN, 0, true),
        }));

        // BACKGROUND keeps this handler off the main thread; it is the only entry in this index
        // that is not MAIN.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou.ClientInfoBridgeHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBackgroundThread", app.data.model.TextHolder.class, ThreadMode.BACKGROUND),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.pulu.main.entrytab.DiscoveryTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", entry.TabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", account.UserInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Mixes a custom-named handler, onAudioScoreRedDotEvent, with onEventMainThread ones.
        // BottomTabView above lists the same event class under its own entry.
        putIndex(new SimpleSubscriberInfo(com.zaltatro.pulu.main.entrytab.MineTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAudioScoreRedDotEvent", entry.AudioScoreRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", mine.MineTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", entry.TabEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.pulu.main.entrytab.PuluListenSlideFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", entry.TabEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.pulu.main.entrytab.VideoTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", entry.TabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", com.zaltatro.common.base.ListenerGroup.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zaltatro.pulu.videougc.fragment.VideoUgcFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", videougc.VideoUgcEvent.class, ThreadMode.MAIN),
        }));

        // Logs the build time; for example, a start of 5000 and an end of 5002 logs "init index
        // cost:2".
        Log.i("EventbusInit", "init index cost:" + String.valueOf(System.currentTimeMillis() - start));
    }

    /**
     * Adds or replaces the entry for the subscriber class of info; a later duplicate for the same
     * class wins.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * A plain map read with an exact class match: an indexed class gets its entry, and any other
     * class, or null, gets null.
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
