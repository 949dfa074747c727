/*
 * Combines three loaders (recent songs, recent videos and downloaded songs) into one Summary
 * published through summaryState. A listener catches each loader's state changes, keeps the latest
 * list of the matching type, then republishes the whole Summary from the three cached lists plus
 * summaryConfig. start attaches the listeners and registers the loaders with their managers, init
 * triggers their first loads, and stop detaches and unregisters them again.
 */
package app.feed;

import android.content.Context;

import app.mine.model.PracticeCardSourceData;
import app.mine.model.PracticeCardUiModel;
import app.result.Idle;
import app.result.ViewState;

import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zaltatro.pulu.video.bean.IVideo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import user.EnvManager;

public class RecentSummaryManager {
    /**
     * Holds the latest Summary, replaced by each publish.
     */
    public final ListenableValue<Summary> summaryState = new ListenableValue<>();
    private final RecentSelnozoLoader recentSelnozoLoader;
    private final RecentVideoLoader recentVideoLoader;
    private final SelnozoSongsLoader downloadedSelnozoLoader;
    /**
     * The cached lists start empty so publish can run before any loader has delivered. They are
     * replaced on change, not mutated.
     */
    private List<IPuluSong> history = Collections.emptyList();
    private List<IPuluSong> songs = Collections.emptyList();
    private List<IVideo> videos = Collections.emptyList();
    /**
     * Starts as a default config so the weekly info has input before setConfig is called.
     */
    private PracticeCardSourceData summaryConfig = new PracticeCardSourceData();

    /**
     * Kept as fields so stop removes the same listener instances that start added.
     */
    private final ListenableValue.IValueListener<ViewState> onRecentSelnozoChanged = (old, newValue) -> {
        RecentSummaryManager.this.onSongsChanged(old, newValue);
    };
    private final ListenableValue.IValueListener<ViewState> onRecentVideoChanged = (old, newValue) -> {
        RecentSummaryManager.this.onVideosChanged(old, newValue);
    };
    private final ListenableValue.IValueListener<ViewState> onDownloadChanged = (old, newValue) -> {
        RecentSummaryManager.this.onHistoryChanged(old, newValue);
    };

    public RecentSummaryManager(Context context) {
        recentSelnozoLoader = new RecentSelnozoLoader(context);
        recentVideoLoader = new RecentVideoLoader(context);
        downloadedSelnozoLoader = new SelnozoSongsLoader(context);
    }

    /**
     * Turns a list size into display text: "--" when logged out, otherwise the size, with null
     * counted as zero.
     */
    private Count countSongs(List<IPuluSong> songs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(songs, this, 34608846986761L);
            if (result.isSupported) {
                return (Count) result.result;
            }
        }
        Count count = new Count();
        if (!EnvManager.isLoggedIn()) {
            count.text = "--";
        } else {
            int songSize = songs == null ? 0 : songs.size();
            count.text = String.valueOf(songSize);

        }
        return count;
    }


    /**
     * Sums songs and videos into one count. For example, 3 songs and 2 videos give "5", and a null
     * list counts as 0. When logged out the text is "--" whatever the lists hold.
     */
    private Count countAll(List<IPuluSong> list, List<IVideo> videos) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(list, videos, this, 34613141954058L);
            if (result.isSupported) {
                return (Count) result.result;
            }
        }
        Count count = new Count();
        if (!EnvManager.isLoggedIn()) {
            count.text = "--";
        } else {
            int songSize = list == null ? 0 : list.size();
            int videoSize = videos == null ? 0 : videos.size();
            count.text = String.valueOf(songSize + videoSize);

        }
        return count;
    }

    /**
     * Keeps only IPuluSong entries from an untyped Success value, so [song, video, song] yields
     * two songs. Null or empty input returns the shared immutable empty list.
     */
    private List<IPuluSong> filterSongs(List<?> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(list, this, 34621731888652L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<IPuluSong> songs = new ArrayList<>(list.size());
        for (Object entry : list) {
            if (entry instanceof IPuluSong) {
                songs.add((IPuluSong) entry);
            }
        }
        return songs;
    }

    /**
     * Same rules as filterSongs, keeping IVideo entries instead.
     */
    private List<IVideo> filterVideos(List<?> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(list, this, 34617436921355L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<IVideo> videos = new ArrayList<>(list.size());
        for (Object item : list) {
            if (item instanceof IVideo) {
                videos.add((IVideo) item);
            }
        }
        return videos;
    }

    /**
     * Builds a new Summary from the cached lists and the config on every call.
     */
    private void publish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34604552019464L).isSupported) {
            return;
        }
        RecentSummaryManager.Summary summary = new RecentSummaryManager.Summary();
        summary.info = WeeklyStats.toWeeklyDuration(summaryConfig);
        // songCount holds recent songs plus recent videos; videoCount holds the downloaded songs
        // cached in history.
        summary.songCount = countAll(songs, videos);
        summary.videoCount = countSongs(history);
        summaryState.updateValue(summary, true);
    }

    /**
     * Success with a list replaces the cache and Idle (logged out) clears it. Empty and Error keep
     * the previous list, so a reload or a failed read does not blank the counts.
     */
    private void onSongsChanged(ViewState old, ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(old, state, this, 34634616790543L).isSupported) {
            return;
        }
        if (state instanceof app.result.Success) {
            Object value = ((app.result.Success<?>) state).getValue();
            if (value instanceof List) {
                songs = filterSongs((List<?>) value);
            }
        } else if (state instanceof Idle) {
            songs = Collections.emptyList();
        }
        publish();
    }

    /**
     * Same rules as onSongsChanged, applied to the recent videos.
     */
    private void onVideosChanged(ViewState old, ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(old, state, this, 34630321823246L).isSupported) {
            return;
        }
        if (state instanceof app.result.Success) {
            Object value = ((app.result.Success<?>) state).getValue();
            if (value instanceof List) {
                videos = filterVideos((List<?>) value);
            }
        } else if (state instanceof Idle) {
            videos = Collections.emptyList();
        }
        publish();
    }

    /**
     * Same rules, applied to the downloaded songs held in history.
     */
    private void onHistoryChanged(ViewState old, ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(old, state, this, 34626026855949L).isSupported) {
            return;
        }
        if (state instanceof app.result.Success) {
            Object value = ((app.result.Success<?>) state).getValue();
            if (value instanceof List) {
                history = filterSongs((List<?>) value);
            }
        } else if (state instanceof Idle) {
            history = Collections.emptyList();
        }
        publish();
    }

    /**
     * Listeners are attached before the loaders register with their managers, so reloads those
     * managers trigger are reported here. The final publish emits a summary from the cached lists
     * right away.
     */
    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34587372149772L).isSupported) {
            return;
        }
        recentSelnozoLoader.state.addListener(onRecentSelnozoChanged);
        recentVideoLoader.state.addListener(onRecentVideoChanged);
        downloadedSelnozoLoader.state.addListener(onDownloadChanged);
        recentSelnozoLoader.register();
        recentVideoLoader.register();
        downloadedSelnozoLoader.registerListener();
        publish();
    }

    /**
     * Starts the first read in each loader. Results arrive later on the main thread and reach
     * summaryState through the listeners attached in start; the publish here runs before them,
     * using whatever lists are cached.
     */
    public void init(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 34591667117069L).isSupported) {
            return;
        }
        recentSelnozoLoader.loadSongs(context);
        recentVideoLoader.loadVideos(context);
        // This goes through refresh, which calls the private loadSongs of SelnozoSongsLoader.
        downloadedSelnozoLoader.refresh(context);
        publish();
    }

    /**
     * Detaches the listeners, then unregisters each loader from its manager and cancels its
     * running read. The cached lists and summaryState keep their last values.
     */
    public void stop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34600257051663L).isSupported) {
            return;
        }
        recentSelnozoLoader.state.removeListener(onRecentSelnozoChanged);
        recentVideoLoader.state.removeListener(onRecentVideoChanged);
        downloadedSelnozoLoader.state.removeListener(onDownloadChanged);
        recentSelnozoLoader.unregister();
        recentVideoLoader.unregister();
        downloadedSelnozoLoader.release();
    }

    /**
     * A null config is replaced by a default, so publish does not pass null to WeeklyStats.
     */
    public void setConfig(PracticeCardSourceData config) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(config, this, 34595962084366L).isSupported) {
            return;
        }
        summaryConfig = config == null ? new PracticeCardSourceData() : config;
        publish();
    }

    public static class Count {
        public String text;
    }

    public static class Summary {
        public PracticeCardUiModel info;
        public Count songCount;
        public Count videoCount;
    }
}
