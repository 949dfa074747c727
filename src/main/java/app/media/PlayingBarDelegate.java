/*
 * Owns the playing bar controller for a MediaActivity and forwards lifecycle calls to it. attachTo
 * builds and sets up the PlayingBarController, and refresh uses that controller without a null
 * check, so attachTo must run first. refresh also marks the main controller's content as ready and
 * drains the work queued through postWhenReady. It then checks the playback service on an io
 * thread and sends an avatar-change broadcast from the main thread. handleKeyEvent logs Home and
 * Back presses and lets Back dismiss the current overlay frame unless scrolling blocks it. Most
 * methods first let SwordProxy replace their body.
 */
package app.media;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.additionalui.AdditionalLayout;
import com.zaltatro.android.app.additionalui.playingbar.PlayingBar;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.unifydialog.OverlayFrameSyncHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.prediction.PredictionMonitor2;
import app.AppContext;
import playingbar.PlayingBarController;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayingBarDelegate extends MediaActivityHolder {
    /**
     * Stays null until attachTo creates it.
     */
    public PlayingBarController controller;
    private final PlayingBar.Enviroment environment = new PlayingBar.Enviroment() { };
    private final PlayingBar.Callback callback = new PlayingBar.Callback() {};

    /**
     * Holds tasks queued by postWhenReady until the next refresh. The list is created lazily, so
     * it stays null until the first task is posted.
     */
    private List<Runnable> pendingTasks;

    public PlayingBarDelegate(@NonNull MediaActivity activity) {
        super(activity);
    }

    private void runPendingTasks() {
        // If the proxy switches are loaded and SwordProxy reports support for this call, its
        // result replaces the method body. The same guard opens most methods in this class.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19675245475852L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Covers both a null list, when nothing was ever posted, and an empty one.
        if (CollectionUtils.isEmpty(pendingTasks))
            return;
        // Tasks run in posting order on the caller's thread. A task must not call postWhenReady
        // during this loop, because adding to the list while it is iterated makes the iterator
        // throw ConcurrentModificationException.
        for (Runnable task : pendingTasks) {
            task.run();
        }
        // The list is cleared only after every task has run. If a task throws, the list keeps all
        // tasks, including those that already ran, and they all run again on the next refresh.
        pendingTasks.clear();
    }

    private boolean isExitBlocked() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19709605214732L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Back handling is blocked while the activity delegate reports that it is scrolling.
        return getMediaActivity().getDelegate().isScrolling();
    }

    private void broadcastAvatarChange() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19683835410446L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The single true value exists only to move the playback check onto the io scheduler.
        Observable<Boolean> timer = Observable.just(true);
        timer.subscribeOn(Schedulers.io()).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(aBoolean, this, 19774029725195L);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                }
                // If the playback service is not initialized yet, the result is false and no
                // broadcast is sent.
                if (!PlaybackServiceUtil.isInitialized())
                    return false;

                // Any one of these counts: a current track wrapper, a positive audio id, or a
                // non-empty queue. For example, no wrapper, audio id 0 and an empty queue give
                // false.
                return PlaybackServiceUtil.getCurKGMusicWrapper() != null || PlaybackServiceUtil.getAudioId() > 0 || !PlaybackServiceUtil.isQueueEmpty();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(aBoolean, this, 19799799529481L);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // This runs on the main thread, and the broadcast is sent only when the check
                // returned true.
                if (aBoolean)
                    AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.music.musicservicecommand.change_avatar"));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors from the io-side check are logged, not rethrown.
                DebugLog.logException(throwable);
            }
        });
    }

    @Override
    public void refresh() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19679540443149L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.refresh();
        // The flag is set before the queued tasks run, so those tasks already see contentReady as
        // true.
        getMediaActivity().getMainController().contentReady = true;
        runPendingTasks();
        broadcastAvatarChange();
        // The controller is used without a null check, so attachTo must have run before refresh.
        controller.refresh();
        // onPlaying is called only when playback is already in progress at refresh time.
        if (PlaybackServiceUtil.isPlaying()) {
            controller.onPlaying();
        }
    }

    @Override
    public void release() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19726785084424L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.release();
        // The null check lets release run even if attachTo never created a controller.
        if (controller != null)
            controller.release();
    }

    @Override
    public void reset() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19688130377743L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.reset();
    }

    /**
     * Must be called on the main thread, because pendingTasks is an unsynchronized list that
     * refresh also reads and clears.
     */
    @MainThread
    public void postWhenReady(Runnable task) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(task, this, 19670950508555L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (pendingTasks == null)
            pendingTasks = new ArrayList<>();
        pendingTasks.add(task);
    }

    public PlayingBarController getController() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19718195149326L);
            if (proxyResult.isSupported) {
                return (PlayingBarController) proxyResult.result;
            }
        }
        return controller;
    }

    public AdditionalLayout getAdditionalLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19722490116623L);
            if (proxyResult.isSupported) {
                return (AdditionalLayout) proxyResult.result;
            }
        }
        // Returns null until attachTo has run.
        return controller != null ? controller.additionalLayout : null;
    }

    public PlayingBar getPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19713900182029L);
            if (proxyResult.isSupported) {
                return (PlayingBar) proxyResult.result;
            }
        }
        return null;
    }

    public void attachTo(ViewGroup container) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(container, this, 19662360573961L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        PlayingBarController create = new PlayingBarController(getMediaActivity());
        create.attach(getMediaActivity(), container);
        // The field is assigned only after attach returns. If attach throws, the previous
        // controller value stays in place.
        this.controller = create;

        // Prediction monitoring starts on the additional view before setup runs.
        PredictionMonitor2.startAdditionalPredict(controller.getAdditionalView());
        controller.setup();

        AbsFrameworkFragment currentFragment = getMediaActivity().getDelegate().getCurrentFragment();
        // With no current fragment, the bar keeps whatever visibility setup gave it. Otherwise the
        // fragment decides whether the playing bar and the main bottom view are shown.
        if (currentFragment != null) {
            controller.updateBarVisibility(currentFragment.hasPlayingBar(), currentFragment.hasMainBottomView());
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // This method has no proxy guard; it always logs and classifies the key.
        DebugLog.logDebugWithPrefix("siganid", "keyCode2:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_HOME) {//HOME键
            DataCollector.getForeCollector().onViewEvent(AnalyticsEvent.EventType.HomePress);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            DataCollector.getForeCollector().onViewEvent(AnalyticsEvent.EventType.BackPress);
        }

        // Returns true only for Back, when not scrolling, and when an overlay frame was actually
        // dismissed. Because of short-circuit order, dismissCurrentFrame is never called for other
        // keys or while scrolling. Home, for example, is logged and then returns false.
        return keyCode == KeyEvent.KEYCODE_BACK && !isExitBlocked() && OverlayFrameSyncHelper.getInstance().dismissCurrentFrame();
    }

    public void setBarVisibility(boolean show, boolean flag1) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(show, flag1, this, 19696720312841L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    public void showPlayingBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19692425345544L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    public void prepareBar() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 19701015280138L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }
}
