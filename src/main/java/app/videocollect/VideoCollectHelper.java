/*
 * Adds a video to the user's collection or removes it, and reports the outcome through callbacks.
 * toggleCollect reads the current state from VideoCollectCache and calls doCollect with the
 * opposite state. doCollect checks the network, login and the cache's sync state before starting
 * an async add or delete, and shows a progress dialog while it runs. Each outcome dismisses the
 * dialog, shows a toast and passes the callbacks a Pair whose first value is the requested
 * isCollect.
 */
package app.videocollect;

import androidx.core.util.Pair;

import com.zaltatro.android.R;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import trace.values.LongHolder;
import trace.values.LongPair;

import user.EnvManager;

public class VideoCollectHelper {

    /**
     * The flip relies on the cache being current; while a sync is running or needed, doCollect
     * refuses the request and the toggle has no effect.
     */
    public static void toggleCollect(AbsBaseActivity activity, long videoId, Action1<Pair<Boolean, LongHolder>> successCallback, Action1<Pair<Boolean, Throwable>> errorCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(activity, videoId, successCallback, errorCallback, null, 41300406133263L).isSupported) {
            return;
        }
        boolean isCollected = VideoCollectCache.getInstance().isCollected(videoId);
        doCollect(activity, videoId, !isCollected, successCallback, errorCallback);
    }

    public static void doCollect(AbsBaseActivity activity, long videoId, boolean isCollect, Action1<Pair<Boolean, LongHolder>> successCallback, Action1<Pair<Boolean, Throwable>> errorCallback) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(activity, videoId, isCollect, successCallback, errorCallback, null, 41304701101064L).isSupported) {
            return;
        }
        // None of the early returns from here to the async call invoke successCallback or
        // errorCallback, so a caller must not wait on a callback to clear pending UI after these
        // checks fail.
        if (!NetworkUtils.checkNetworkAvailable(activity)) {
            return;
        }

        if(!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(activity);
            return;
        }

        // State 1 only shows a retry toast. States 3 and 0 also start a sync, and any other state
        // goes on to collect.
        if (VideoCollectCache.getInstance().getSyncState() == 1) {
            ToastUtil.show(activity.getString(R.string.pulu_syncing_retry_later));
            return;
        }

        // in sync states 3 and 0 a sync is started instead of collecting
        if (VideoCollectCache.getInstance().getSyncState() == 3 || VideoCollectCache.getInstance().getSyncState() == 0) {
            VideoCollectCache.getInstance().startSync(activity);
            ToastUtil.show(activity.getString(R.string.pulu_syncing_retry_later));
            return;
        }

        // Built before the branch: the add path sends this holder to the cache, and both paths
        // return it in the success Pair.
        LongHolder video = new LongHolder(videoId);

        // Shown before either async call; every listener below dismisses it first.
        activity.showProgressDialog(false);
        if (!isCollect) {//取消收藏
            List<LongPair> videos = new ArrayList<>();
            // The delete call takes LongPair entries, and the second value is always 0 here.
            videos.add(new LongPair(videoId, 0L));
            VideoCollectCache.getInstance().deleteVideosAsync(activity, videos, new Action1<List<LongPair>>() {
                @Override
                public void call(List<LongPair> longPairs) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(longPairs, this, 41326175937549L).isSupported) {
                        return;
                    }
                    activity.dismissProgressDialog();
                    // Unlike the add path, the returned list is not inspected, so any success call
                    // counts as a removal.
                    ToastUtil.showWithContext(activity, activity.getString(R.string.pulu_uncollect_sucs));

                    if (successCallback != null) {
                        successCallback.call(Pair.create(false, video));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    activity.dismissProgressDialog();

                    ToastUtil.showWithContext(activity, activity.getString(R.string.request_net_error));
                    if (errorCallback != null) {
                        errorCallback.call(Pair.create(false, throwable));
                    }
                }
            });
        } else {//收藏
            List<LongHolder> videos = new ArrayList<>();
            videos.add(video);
            VideoCollectCache.getInstance().addVideosAsync(activity, videos, new Action1<List<LongHolder>>() {
                @Override
                public void call(List<LongHolder> longPairs) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(longPairs, this, 41158672210446L).isSupported) {
                        return;
                    }
                    activity.dismissProgressDialog();

                    // A null or empty result list counts as a failure: errorCallback receives a
                    // created Exception with true as the first value, and successCallback is not
                    // called.
                    if (longPairs != null && !longPairs.isEmpty()) {
                        ToastUtil.showWithContext(activity, activity.getString(R.string.pulu_collect_mine_sucs));
                        if (successCallback != null) {
                            successCallback.call(Pair.create(true, video));
                        }
                    } else {
                        ToastUtil.showWithContext(activity, activity.getString(R.string.request_net_error));
                        if (errorCallback != null) {
                            errorCallback.call(Pair.create(true, new Exception("collect result empty")));
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    activity.dismissProgressDialog();
                    ToastUtil.showWithContext(activity, activity.getString(R.string.request_net_error));
                    if (errorCallback != null) {
                        errorCallback.call(Pair.create(true, throwable));
                    }
                }
            });
        }
    }
}
