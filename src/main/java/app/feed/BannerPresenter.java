/*
 * Shows the feed's banner list through bannerState in two passes: the BannerData cached as JSON
 * under the user's id is shown first, then, when the network is up, fresh banners are fetched with
 * the user's label and the saved instrument, cached and published. Both passes try to preload each
 * banner's pictures on an io thread before the data is handed to the main thread.
 * remoteSubscription holds the cache pass and localSubscription the network pass; while the
 * network pass runs, loadBanners returns at once. Most methods and callbacks first let SwordProxy
 * supply their result; when switches1 is null or the call is unsupported, the code below runs.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.utils.KeyValueCache;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.protocol.BannerProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.Subscriber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import app.subscriber.EmptySubscriber;
import app.util10.CommonResponse;
import app.user.info.UserInfoHolder;
import userinfo.UserInfoRequest;
import user.EnvManager;
import userlabel.UserLabelManager;

public class BannerPresenter {

    /**
     * Holds Empty, Error, Idle or a Success wrapping BannerData; updateValue re-posts a value with
     * a flag, passed as true when offline with banners shown and false after a failed fetch.
     */
    public final ListenableValue<ViewState> bannerState = new ListenableValue<>();

    /**
     * Cache pass: preloads the cached banners' pictures, then publishes them; cancelled when a
     * newer cache pass starts or a network result arrives.
     */
    private Subscription remoteSubscription;
    /**
     * Network pass; non-null only while a fetch runs and reset to null in both onNext and onError,
     * which is what lets loadBanners run again.
     */
    private Subscription localSubscription;

    public BannerPresenter() {
    }

    /**
     * Returns null when nothing is stored for this user; otherwise parses the JSON that the
     * network pass wrote under the same key.
     */
    private BannerProtocol.BannerData loadLocalBanner(final Context context) {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34832185289229L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(context, this, methodId);
            if (swordProxyResult.isSupported) {
                return (BannerProtocol.BannerData)swordProxyResult.result;
            }
        }
        String data = KeyValueCache.of(context).get(bannerCacheKey());
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return JsonUtils.fromJson(data, BannerProtocol.BannerData.class);
    }

    private String bannerCacheKey() {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34836480256526L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, methodId);
            if (swordProxyResult.isSupported) {
                return (String)swordProxyResult.result;
            }
        }
        // The user id in the key gives each account its own cache entry, so after switching users
        // the previous user's banners are not read back.
        return "KEY_LOCAL_BANNER@" + EnvManager.getUserId();
    }

    private boolean hasBanners(BannerProtocol.BannerData bannerData) {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34840775223823L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(bannerData, this, methodId);
            if (swordProxyResult.isSupported) {
                return (Boolean)swordProxyResult.result;
            }
        }
        // Only non-null data with a non-empty list counts; a list of zero items is treated the
        // same as no cache at all by loadBanners.
        if (bannerData != null && bannerData.getList() != null) {
            if (bannerData.getList().isEmpty()) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Downloads every banner's pictures into the image cache, waiting at most two minutes.
    private void preloadImages(final Context context, BannerProtocol.BannerData bannerData) {
        // The labelled blocks let the proxy check skip the whole body with break body, or fall
        // through to the preload with break proxyCheck.
        body:
        {
            proxyCheck:
            {
                if (SwordSwitches.switches1 == null) break proxyCheck;
                long methodId = 34823595354635L
                        ;
                SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(context, bannerData, this, methodId);
                if (swordProxyResult.isSupported) break body;
            }
            // Null or empty data returns at once without creating a latch or starting any task.
            if (bannerData != null && bannerData.getList() != null && !bannerData.getList().isEmpty()) {
                // One count per item; each task counts down in finally, so the count still drops
                // when a download throws.
                final CountDownLatch countDownLatch = new CountDownLatch(bannerData.getList().size());
                for (final BannerProtocol.BannerItem item : bannerData.getList()) {
                    // Each item gets its own task on ThreadUtils2; the blocking Glide get() calls
                    // run there while the calling thread waits on the latch.
                    ThreadUtils2.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The background picture is fetched at the screen's width and a fixed 250dp height.
                                com.bumptech.glide.BitmapTypeRequest<String> backgroundRequest = Glide.with(context)
                                        .load(item.getBackgroundPic())
                                        .asBitmap();
                                // DiskCacheStrategy.ALL is used for both pictures, so the
                                // downloaded files are kept in Glide's disk cache.
                                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                                backgroundRequest.diskCacheStrategy(diskCacheStrategy)
                                        .into(SystemUtils.getScreenWidth(context), SystemUtils.dpToPx(250.0f))
                                        .get();
                                // The content picture is requested at 360dp by 235dp without
                                // animation; get() blocks this task until it is decoded or fails.
                                Glide.with(context).load(item.getContentPic())
                                        .dontAnimate()
                                        .diskCacheStrategy(diskCacheStrategy)
                                        .into(SystemUtils.dpToPx(360.0f), SystemUtils.dpToPx(235.0f))
                                        .get();
                            } catch (Exception e) {
                                // A failed picture is only logged; the other downloads and the
                                // banner data go on unaffected.
                                KGLog.logThrowableError(e);
                            } finally {
                                countDownLatch.countDown();
                            }
                        }
                    });
                }
                try {
                    // The boolean from await is ignored: after two minutes the caller proceeds
                    // even if some pictures are still loading, and the data is published anyway.
                    countDownLatch.await(2L, TimeUnit.MINUTES);
                    return;
                } catch (InterruptedException interruptedException) {
                    // An interrupt ends the wait early; it is logged and the method returns
                    // normally.
                    KGLog.logThrowableError(interruptedException);
                }
            }
        }
    }

    /**
     * With onlyCache true and a usable cache, only the cache pass runs; otherwise the network is
     * also queried. Returns at once for a null context.
     */
    public void loadBanners(final Context context, final boolean onlyCache) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, onlyCache, this, 34827890321932L).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // A running network fetch is left alone rather than restarted, so a second call while it
        // is pending does nothing.
        if (this.localSubscription != null) {
            return;
        }
        // Read once here, on the calling thread, so the request made later uses the setting as it
        // was at call time.
        final int instrument = SettingPrefs.getInstance().getMusicalInstrument();
        final BannerProtocol.BannerData bannerData = this.loadLocalBanner(context);
        if (this.hasBanners(bannerData)) {
            BannerProtocol.BannerData currentData = null;
            if (this.bannerState.getValue() instanceof Success) {
                currentData = (BannerProtocol.BannerData) ((Success)this.bannerState.getValue()).getValue();
            }
            // The cache pass is skipped when equal data is already shown, e.g. on a later call
            // after a network result that matched the cache.
            if (currentData == null || !currentData.equals(bannerData)) {
                Subscription subscription = this.remoteSubscription;
                if (subscription != null) {
                    // An earlier cache pass is cancelled so two passes cannot publish out of
                    // order.
                    subscription.unsubscribe();
                }
                this.remoteSubscription = Observable.create(new Observable.OnSubscribe<BannerProtocol.BannerData>() {
                    @Override
                    public void call(Subscriber<? super BannerProtocol.BannerData> emitter) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34922379603978L).isSupported) {
                            return;
                        }
                        BannerPresenter.this.preloadImages(context, bannerData);
                        emitter.onNext(bannerData);
                        emitter.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<BannerProtocol.BannerData>() {
                    @Override
                    public void onNext(BannerProtocol.BannerData newData) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newData, this, 34647501692938L).isSupported) {
                            return;
                        }
                        super.onNext(newData);
                        bannerState.setValue(new Success<>(bannerData));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // If the pass fails, the cached banners are still shown.
                        bannerState.setValue(new Success<>(bannerData));
                    }
                });
            }
            // With onlyCache a usable cache is enough and the network is not touched; without a
            // cache the method falls through and fetches even when onlyCache is true.
            if (onlyCache) return;
        } else if (!(this.bannerState.getValue() instanceof Success)) {
            // No cache and no banners shown: Idle or Error is replaced by Empty; a shown Success
            // is kept.
            this.bannerState.setValue(Empty.INSTANCE);
        }
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            if (this.bannerState.getValue() instanceof Success) {
                // Offline with banners shown: the same value is re-posted with the flag true, so
                // observers are notified without the data changing.
                this.bannerState.updateValue(this.bannerState.getValue(), true);
            } else {
                // Offline with nothing shown; if a cache pass was started above, its Success later
                // replaces this Error.
                this.bannerState.setValue(new Error(new Exception("no network")));
            }
            return;
        }
        // Left in place for safety only: the guard near the top already returned whenever this was
        // non-null.
        Subscription subscription = this.localSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        this.localSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 34737696007183L).isSupported) {
                    return;
                }
                // Users who are not logged in send an empty label, so the banner request still
                // runs.
                if (!EnvManager.isLoggedIn()) {
                    emitter.onNext("");
                    emitter.onCompleted();
                    return;
                }
                String string = UserLabelManager.getInstance().getUserLabel();
                // A stored label is used without any request; "{}" is treated the same as no
                // label.
                if (!TextUtils.isEmpty(string) && !"{}".equals(string)) {
                    emitter.onNext(string);
                    emitter.onCompleted();
                    return;
                }
                // Blocking request on the io thread; if it fails or lacks label info, string keeps
                // the value read above (empty, null or "{}") and is sent as it is.
                CommonResponse<UserInfoHolder> commonResponse = new UserInfoRequest().fetch(false, false);
                if (commonResponse != null && commonResponse.getData() != null
                        && commonResponse.getData().getLabelInfo() != null) {
                    string = JsonUtils.toJson(commonResponse.getData().getLabelInfo());
                }
                emitter.onNext(string);
                emitter.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<BaseResult<BannerProtocol.BannerData>>>() {
            @Override
            public Observable<BaseResult<BannerProtocol.BannerData>> call(String string) {
                if (SwordSwitches.switches1 != null) {
                    long methodId = 34905199734286L
                            ;
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(string, this, methodId);
                    if (swordProxyResult.isSupported) {
                        return (Observable<BaseResult<BannerProtocol.BannerData>>)swordProxyResult.result;
                    }
                }
                // Combines the instrument read at call time with the label from the step above.
                return BannerProtocol.getBanner2(instrument, string);
            }
        }).map(new Func1<BaseResult<BannerProtocol.BannerData>, BannerProtocol.BannerData>() {
            @Override
            public BannerProtocol.BannerData call(BaseResult<BannerProtocol.BannerData> baseResult) {
                if (SwordSwitches.switches1 != null) {
                    long methodId = 34746285942281L
                            ;
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(baseResult, this, methodId);
                    if (swordProxyResult.isSupported) {
                        return (BannerProtocol.BannerData)swordProxyResult.result;
                    }
                }
                // Only status 1 with data and a non-null list is accepted; anything else reaches
                // onError below. An empty list passes this check.
                if (baseResult == null || baseResult.getStatus() != 1 || baseResult.getData() == null || baseResult.getData().getList() == null) {
                    throw new RuntimeException("banner result is invalid");
                }
                BannerProtocol.BannerData newData = baseResult.getData();
                // The cache is written only when the fetched data differs from the copy read at
                // the start of loadBanners, so an unchanged response costs no write.
                if (!newData.equals(bannerData)) {
                    String string = JsonUtils.toJson(newData);
                    if (!TextUtils.isEmpty(string)) {
                        KeyValueCache.of(context).put(bannerCacheKey(), string);
                    }
                }
                // Preloading on the io thread means onNext receives the data only after its
                // pictures finish or the two-minute wait ends.
                preloadImages(context, newData);
                return newData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<BannerProtocol.BannerData>() {
            @Override
            public void onNext(BannerProtocol.BannerData newData) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newData, this, 34900904766989L).isSupported) {
                    return;
                }
                super.onNext(newData);
                // Cleared first so a later loadBanners is no longer stopped by the guard at the
                // top.
                localSubscription = null;
                if (remoteSubscription != null) {
                    // The network result supersedes the cache pass; cancelling it keeps a slower
                    // cache pass from overwriting fresher data.
                    remoteSubscription.unsubscribe();
                }
                if (newData != null && newData.getList() != null) {
                    // Data equal to what is shown is not re-published; equal cached data whose
                    // pass was just cancelled before showing is published here.
                    if (!(bannerState.getValue() instanceof Success) || !newData.equals(((Success) bannerState.getValue()).getValue())) {
                        bannerState.setValue(new Success<>(newData));
                    }
                } else {
                    bannerState.setValue(Idle.INSTANCE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                localSubscription = null;
                // A failure keeps shown data and only marks it with a false flag; a cache pass
                // still running goes on and shows the cached banners; an error is shown only when
                // there is neither.
                if (bannerState.getValue() instanceof Success) {
                    bannerState.updateValue(bannerState.getValue(), false);
                } else if (remoteSubscription == null || remoteSubscription.isUnsubscribed()) {
                    bannerState.setValue(new Error(throwable));
                }
            }
        });
    }

}
