package feed;

import android.content.Context;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.video.provider.IVideoListDataProvider;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import video.VideoPage;

/**
 * Loads the video page's list from its data provider off the main thread and publishes each
 * result as a state: Empty while the first load runs, then Success with the VideoPage, or Error.
 * The first load that is not a refresh shows the provider's cached list when it has one.
 */
public class VideoPageLoader {
    private final ListenableValue<ViewState> state = new ListenableValue<>();
    private IVideoListDataProvider dataProvider;
    private Subscription loadSubscription;
    private boolean loaded;

    public void setDataProvider(IVideoListDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public ListenableValue<ViewState> getState() {
        return state;
    }

    /**
     * Loads the videos at the indexes from..to; a load still running is dropped for this one.
     */
    public void loadPage(final Context context, final int from, final int to, boolean refresh) {
        // Captured now, so a provider set while this load runs does not change it.
        final IVideoListDataProvider provider = dataProvider;
        if (provider == null) {
            return;
        }
        // A load still running is dropped so its result cannot overwrite this one.
        SubscriptionHelper.unsubscribe(loadSubscription);
        // The cache is tried only until a load succeeds, and never on a refresh.
        final boolean useCache = !refresh && !loaded;
        if (!loaded && !refresh) {
            state.setValue(Empty.INSTANCE);
        }
        // Runs on the io scheduler; a cached list counts only when it holds videos, otherwise the
        // range from..to is loaded.
        loadSubscription = Observable.fromCallable(() -> {
            VideoPage cached = useCache ? provider.loadCachedVideoList(context) : null;
            if (cached != null && cached.getVideos() != null && !cached.getVideos().isEmpty()) {
                return cached;
            }
            return provider.loadVideoList(context, from, to);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<VideoPage>() {
            @Override
            public void onNext(VideoPage page) {
                super.onNext(page);
                loadSubscription = null;
                // Only a success marks the loader loaded: after a failed first load, the next call
                // shows Empty and tries the cache again.
                loaded = true;
                state.updateValue(new Success<>(page), true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadSubscription = null;
                state.updateValue(new Error(e), true);
            }
        });
    }

    public void release() {
        // A result arriving after release is not delivered to the state.
        SubscriptionHelper.unsubscribe(loadSubscription);
        loadSubscription = null;
    }
}
