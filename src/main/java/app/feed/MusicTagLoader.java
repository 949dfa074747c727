/*
 * Loads the list of music tags for a screen and publishes it as a ViewState through a
 * ListenableValue. When asked for cache, loadTags first posts the tags stored in LocalCache, or a
 * built-in default list when none are stored. Then, if the network is up and no request is already
 * running, it fetches the server list on an io thread, stores it in LocalCache when it differs
 * from what was posted, and posts it on the main thread. loadSubscription marks a request in
 * flight and is cleared on success, on error and in cancelLoad, so the next call can fetch again.
 */
package app.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.LocalCache;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.bean.MusicTag;
import com.zaltatro.pulu.main.bean.MusicTagList;
import com.zaltatro.pulu.main.protocol.MusicTagProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.mine.model.MusicTagHolder;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

public class MusicTagLoader {
    private final ListenableValue<ViewState> state = new ListenableValue<>();

    /**
     * Non-null while a server request is running; loadTags skips the network step while it is set,
     * so overlapping calls never start a second request.
     */
    private Subscription loadSubscription;

    /**
     * Built-in fallback tag list, with id 0 first, used only when the cache holds nothing. As in
     * every method here, when SwordSwitches.switches1 is set and SwordProxy reports the call
     * supported, the proxy's result is returned instead of running the body.
     */
    private List<MusicTag> defaultTags() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 34492882867726L);
            if (result.isSupported) {
                return (List<MusicTag>) result.result;
            }
        }
        List<MusicTag> defaultList = new ArrayList<>();
        defaultList.add(new MusicTag(0, "发现"));
        defaultList.add(new MusicTag(88104, "抖音热歌"));
        defaultList.add(new MusicTag(87898, "国语流行"));
        defaultList.add(new MusicTag(87495, "粤语"));
        defaultList.add(new MusicTag(87744, "民谣"));
        defaultList.add(new MusicTag(87642, "R&B"));
        defaultList.add(new MusicTag(87742, "摇滚"));
        defaultList.add(new MusicTag(87780, "欧美流行"));
        return defaultList;
    }

    public ListenableValue<ViewState> getStateValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 34488587900429L);
            if (result.isSupported) {
                return (ListenableValue<ViewState>) result.result;
            }
        }
        return state;
    }

    /**
     * isFromCacheOnly only decides whether the cached or default list is posted first; the server
     * request still runs either way when the network is available.
     */
    public void loadTags(final Activity activity, int musicTagtype, int requestType, boolean isFromCacheOnly) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(activity, musicTagtype, requestType, isFromCacheOnly, this, 34497177835023L).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }

        List<MusicTag> localCacheTags = null;

        if (isFromCacheOnly) {
            String localJson = LocalCache.get(activity).getString("KEY_LOCAL_TAG_LIST_V2");
            if (!TextUtils.isEmpty(localJson)) {
                localCacheTags = JsonUtils.fromJsonList(localJson, MusicTag.class);
            }

            // An empty stored list is treated like a missing one, so the screen always gets at
            // least the defaults.
            if (localCacheTags == null || localCacheTags.isEmpty()) {
                localCacheTags = defaultTags();
            }
            state.setValue(new Success<>(new MusicTagHolder(localCacheTags, true)));
        }


        // Without a network nothing further is posted, so the cached or default list, if one was
        // posted, stays as the last state.
        if (!NetworkUtils.checkNetworkAvailable(activity)) {
            return;
        }

        if (loadSubscription != null) {
            return;
        }

        // Captured for the callbacks; it is null when isFromCacheOnly was false, so the server
        // list then never compares equal and is always saved and posted.
        final List<MusicTag> finalLocalCacheTags = localCacheTags;
        loadSubscription = MusicTagProtocol.getMusicTag2(musicTagtype, requestType)
                .map(new Func1<BaseResult<MusicTagList>, List<MusicTag>>() {
                    @Override
                    public List<MusicTag> call(BaseResult<MusicTagList> musicTagListBaseResult) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(musicTagListBaseResult, this, 35042638689806L);
                            if (result.isSupported) {
                                return (List<MusicTag>) result.result;
                            }
                        }

                        // A failed status, missing data or an empty list becomes an exception,
                        // which routes to onError and leaves the current state and cache
                        // untouched.
                        if (musicTagListBaseResult == null || musicTagListBaseResult.getStatus() != 1 || musicTagListBaseResult.getData() == null || musicTagListBaseResult.getData().getList() == null || musicTagListBaseResult.getData().getList().isEmpty()) {
                            throw new RuntimeException("musicTagListBaseResult is faild");
                        }
                        List<MusicTag> resultList = musicTagListBaseResult.getData().getList();

                        // Save to cache
                        if (!Objects.equals(finalLocalCacheTags, resultList)) {
                            // Compared with List.equals, element by element, so whether the write
                            // is skipped depends on MusicTag's equality; this runs on the io
                            // thread, keeping the cache write off the main thread.
                            LocalCache.get(activity).put("KEY_LOCAL_TAG_LIST_V2", JsonUtils.toJson(resultList));
                        }

                        return resultList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<List<MusicTag>>() {
                    @Override
                    public void onNext(List<MusicTag> resultList) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultList, this, 34295314369544L).isSupported) {
                            return;
                        }
                        super.onNext(resultList);
                        // Cleared before posting so a listener that calls loadTags again can start
                        // a new request.
                        loadSubscription = null;

                        // Skips a repost when the server list matches the one already posted from
                        // cache, avoiding a redundant update.
                        if (!Objects.equals(finalLocalCacheTags, resultList)) {
                            state.setValue(new Success<>(new MusicTagHolder(resultList, isFromCacheOnly)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the guard lets a later loadTags retry; no error state is
                        // posted.
                        loadSubscription = null;
                    }
                });
    }

    public void cancelLoad() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 34501472802824L).isSupported) {
            // An unsubscribed request delivers neither onNext nor onError, so the guard must be
            // cleared here or no later load could start.
            SubscriptionHelper.unsubscribe(loadSubscription);
            loadSubscription = null;
        }
    }
}
