/*
 * Runs batch song predictions on an Rx io thread. For each PredictItem it builds a CollectTask of
 * play-context features and looks up the song's stored sample. Songs whose stored sample lacks
 * ready info are sent to the caller's IOnRequestAudioCallback in batches of up to 50. The returned
 * KGSong data is written into the samples and saved through MellaNexDao. The tasks then become a
 * GenreFeatureTable for ClassificationModelWorker, and the per-song classes go to the
 * IPredictCallback, to trace reports, and into the predictResults and lastPredictTimes maps. A
 * process-wide instance comes from getInstance, and a static gray-bucket flag is fixed at class
 * load from the device UUID.
 */
package com.zaltatro.rallatia;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cluster.ClusterLog;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.cluster.sustaincluster.SustainClusterController;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.AccountEasyTraceTask;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;

import db.cluster.ClassificationDao;
import db.cluster.PredictRecordDao;
import app.model3.GenreFeatureTable;
import rallatia.RallaTiaEntrance;
import app.mellanex.MellaNexDao;
import music.predict.ClassificationModelWorker;
import music.predict2.RallaTiaSample;
import statistics.EasyTraceReporter;
import task.CollectTask;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 音乐预测主流程：补全歌曲信息后调用模型完成预测
 */
public class RallaTiaModelController {
    /**
     * Holds the lazily created singleton; it is volatile so that the double-checked locking in
     * getInstance publishes a fully constructed object to other threads.
     */
    private static volatile RallaTiaModelController instance;

    /**
     * Computed once at class load: true when the device UUID falls in buckets 0 to 5000 out of
     * 10000, and sent as ivar6 in each prediction trace.
     */
    public static final boolean isGrayBucket = checkBucket(5000);

    private final ClassificationDao songStatCache;
    private final MellaNexDao resultStore;
    private final ClassificationModelWorker predictConfig;

    /**
     * Accumulates songId to predicted class across predict calls; a song that is predicted again
     * overwrites its earlier class.
     */
    HashMap<Long, Integer> predictResults = new HashMap<>();
    /**
     * Maps a songId to the wall-clock millis at which its latest prediction was stored.
     */
    HashMap<Long, Long> lastPredictTimes = new HashMap<>();
    ArrayList<CollectTask> cachedSamples = null;
    private int sampleIndex = -1;
    private PredictRecordDao aggregator;

    public RallaTiaModelController() {
        this.songStatCache = new ClassificationDao();
        this.resultStore = new MellaNexDao();
        this.predictConfig = new ClassificationModelWorker();
        this.aggregator = new PredictRecordDao();
    }

    /**
     * Written as a side effect of checkBucket. It has no initializer, so the value stored while
     * isGrayBucket is initialized above is not reset when this declaration is reached.
     */
    private static Boolean bucketResult;

    /**
     * Sends the trace only while isPredictEnabled returns true; otherwise the trace is dropped.
     */
    public static void reportEasyTrace(AccountEasyTraceTask task) {
        if (RallaTiaModelController.isPredictEnabled()) {
            EasyTraceReporter.reportDefault(task);
        }
    }

    /**
     * Merges fetched song info into the sample list and persists it. Each KGSong is matched to a
     * sample by mix id and filled in place, or appended as a new sample if none matched. Samples
     * with sampleId -1 are inserted one by one, and all others go to a single updateAll. List
     * entries that no fetched song matched are saved as they stand.
     */
    private void buildAndSaveSamples(List<KGSong> playlistTracks, ArrayList<RallaTiaSample> mNewSamples) {
        for (KGSong playlistTrack : playlistTracks) {
            RallaTiaSample existing = findSampleById(playlistTrack.getMixId(), mNewSamples);
            RallaTiaSample findItem = fillSample(playlistTrack, existing);
            // An existing sample is already in the list, so only new samples that were filled
            // successfully are added.
            if (existing == null && findItem != null) {
                mNewSamples.add(findItem);
            }
        }

        // 最后保存
        ArrayList<RallaTiaSample> updateList = new ArrayList<>();
        ArrayList<RallaTiaSample> insertList = new ArrayList<>();
        // -1 marks a sample with no stored row, as predict sets for songs not yet found in
        // MellaNexDao.
        for (RallaTiaSample item : mNewSamples) {
            if (item.sampleId == -1) {
                insertList.add(item);
            } else {
                updateList.add(item);
            }
        }
        resultStore.updateAll(updateList);
        for (RallaTiaSample e : insertList) {
            resultStore.insert(e);
        }
    }

    /**
     * Copies a song's genre, bpm, publish year, language and JSON sections into the sample, and
     * marks it info-ready with the current time. A new sample is created when findItem is null.
     * Any exception is logged and makes the result null, and an existing sample may already be
     * partly overwritten by then.
     */
    private RallaTiaSample fillSample(KGSong track, RallaTiaSample findItem) {
        try {
            if (findItem == null) {
                findItem = new RallaTiaSample();
            }

            findItem.mixId = track.getMixId();
            findItem.infoReady = true;
            // A null or empty genre counts as 0, and "12" becomes 12. A non-numeric value throws
            // and ends in the catch below.
            findItem.musicTag = Integer.parseInt(TextUtils.isEmpty(track.getGenre()) ? "0" : track.getGenre());
            findItem.bpm = track.getBpm();
            findItem.infoReadyTime = System.currentTimeMillis();
            String publishDate = track.getPublishDate();
            long publishTime = DateFormatUtil.parseTime(publishDate, "yyyy-MM-dd");
            int years = DateFormatUtil.getYear(publishTime);
            findItem.years = years;
            findItem.language = track.getLanguage();

            // Each JSON part is stored as its string form, or as an empty string when the song
            // lacks it.
            findItem.filedSingers = track.getSingerAry() == null ? "" : track.getSingerAry().toString();
            findItem.filedAlbumInfo = track.getAlbumInfoJson() == null ? "" : track.getAlbumInfoJson().toString();
            findItem.filedBase = track.getBaseJson() == null ? "" : track.getBaseJson().toString();
            findItem.filedExtra = track.getExtraJson() == null ? "" : track.getExtraJson().toString();
        } catch (Throwable e) {
            ClusterLog.logWithTag("RallaTiaModel", Log.getStackTraceString(e));
            findItem = null;
        }
        return findItem;
    }

    /**
     * Linear scan that returns the first sample with the given mix id, or null; list order decides
     * which of several samples with the same id is returned.
     */
    private RallaTiaSample findSampleById(long mixId, ArrayList<RallaTiaSample> mNewSamples) {
        for (RallaTiaSample sample : mNewSamples) {
            if (sample.mixId == mixId) {
                return sample;
            }
        }
        return null;
    }

    /**
     * One song to predict, carrying a source type and an extra string that are echoed into the
     * trace report. predict sets minutesSincePlay from the stored play record; it keeps the -1
     * default when there is no record.
     */
    public static class PredictItem {

        // 上次播放距离现在的时间（分钟）
        long minutesSincePlay = -1;
        long lastSeen = -1;
        // 歌曲ID
        long songId;
        int sourceType;
        String extra;
        String extraInfo;

        public PredictItem(long songId, int sourceType, String extraInfo) {
            this.songId = songId;
            this.sourceType = sourceType;
            this.extraInfo = extraInfo;
        }

        public long getSongId() {
            return songId;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /**
     * Receives a map of songId to predicted class. predict calls it on the Rx io thread, or
     * directly with an empty map when the model is not ready.
     */
    public interface IPredictCallback {
        void onPredicted(HashMap<Long, Integer> results);
    }

    /**
     * Supplies KGSong info for samples that lack it; it is called synchronously on the io thread
     * with at most 50 samples per call.
     */
    public interface IOnRequestAudioCallback {
        List<KGSong> fetchSongs(List<RallaTiaSample> list);
    }

    public interface INewSampleCallback {
    }

    /**
     * The unsynchronized read skips the lock once the instance exists, and the second check stops
     * two threads that both saw null from each creating an instance.
     */
    public static RallaTiaModelController getInstance() {
        if (instance == null) {
            synchronized (RallaTiaModelController.class) {
                if (instance == null) {
                    instance = new RallaTiaModelController();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the device UUID as a hexadecimal number, maps it to a bucket 0 to 9999 with mod, and
     * returns whether the bucket is at most maxRange. For example, a value that is 4321 mod 10000
     * gives bucket 4321, which is true for maxRange 5000. A null or non-hex UUID throws inside the
     * try and yields false.
     */
    public static boolean checkBucket(int maxRange) {
        String deviceUuid = CommonSettingPrefs.getInstance().getDeviceUuid();
        try {
            BigInteger uuidMod = new BigInteger(deviceUuid, 16).mod(BigInteger.valueOf(10000));
            int uuidBucket = uuidMod.intValue();
            bucketResult = Boolean.valueOf(uuidBucket <= maxRange);
        } catch (Exception e) {
            bucketResult = false;
        }
        return bucketResult.booleanValue();
    }

    /**
     * Logs the gray-package flag on every call. Prediction is enabled when the A/B test is open,
     * and otherwise it follows whether the cluster feature is enabled.
     */
    public static boolean isPredictEnabled() {
        ClusterLog.logWithTag("RallaTiaModel", "pick SystemUtils.isGrayPackage():" + SystemUtils.isGrayPackage());
        if (RallaTiaEntrance.getInstance().isAbtestOpen()) {
            ClusterLog.logWithTag("RallaTiaModel", "Music_Predict AbtestOpen");
            return true;
        }

        return SustainClusterController.getInstance().isClusterEnabled();
    }

    /**
     * More than 50 samples are split into groups of 50, with one fetch and save per group; 50 or
     * fewer go in one call. The groups are new lists holding the same sample objects, so fills
     * reach the caller's samples. Samples appended for unmatched songs stay in the group, not in
     * mNoStatSamples.
     */
    private void requestAndPredictBatches(IOnRequestAudioCallback mCallback, ArrayList<RallaTiaSample> mNoStatSamples) {
        if (mNoStatSamples.size() > 50) {
            Iterator it = partition(mNoStatSamples, 50).iterator();
            while (it.hasNext()) {
                ArrayList<RallaTiaSample> songRefs = (ArrayList<RallaTiaSample>) it.next();
                List<KGSong> playlistTracks = mCallback.fetchSongs(songRefs);
                buildAndSaveSamples(playlistTracks, songRefs);
            }
            return;
        }
        List<KGSong> playlistTracks2 = mCallback.fetchSongs(mNoStatSamples);
        buildAndSaveSamples(playlistTracks2, mNoStatSamples);
    }

    /**
     * Splits the list into consecutive groups of groupSize, keeping order; the last group holds
     * the remainder, and an empty list gives no groups. Each group rescans the list from the start
     * and stops once its last position is reached. groupSize must be positive because it is used
     * as a divisor.
     */
    public static <T> List<List<T>> partition(List<T> list, int groupSize) {
        // Ceiling division: 120 items in groups of 50 gives (120 + 49) / 50 = 3 groups.
        int numGroups = (list.size() + (groupSize - 1)) / groupSize;
        List<List<T>> groupedLists = new ArrayList<>();
        for (int i = 0; i < numGroups; i++) {
            List<T> group = new ArrayList<>();
            int startIndex = 0;
            for (T item : list) {
                startIndex++;
                // startIndex is the 1-based position, and ceil(position / groupSize) is its group
                // number. With groupSize 50, positions 51 to 100 go to group i = 1.
                if ((startIndex + (groupSize - 1)) / groupSize == i + 1) {
                    group.add(item);
                }
                // 当前分组已取满
                if (startIndex == (i + 1) * groupSize) {
                    break;
                }
            }
            groupedLists.add(group);
        }
        return groupedLists;
    }

    public ClassificationDao getSongStatCache() {
        return this.songStatCache;
    }

    public ClassificationModelWorker getPredictConfig() {
        return this.predictConfig;
    }

    /**
     * Calendar field 7 is DAY_OF_WEEK (1 for Sunday to 7 for Saturday) and field 11 is HOUR_OF_DAY
     * (0 to 23), both in the default time zone.
     */
    public Pair<Integer, Integer> getWeekdayAndHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int dayOfWeek = calendar.get(7);
        int hourOfDay = calendar.get(11);
        return new Pair<>(Integer.valueOf(dayOfWeek), Integer.valueOf(hourOfDay));
    }

    /**
     * Returns at once and runs the pipeline on the io scheduler. Because there is no observeOn,
     * results reach predictCallback on that thread. An error anywhere in the chain is only logged,
     * and the callback is not called.
     */
    public void predict(ArrayList<PredictItem> predictItems, final IPredictCallback predictCallback, final IOnRequestAudioCallback requestAudioCallback) {
        // Without a ready model, the callback gets an empty map at once on the caller's thread,
        // and nothing is fetched or traced.
        if (!getPredictConfig().isModelReady()) {
            predictCallback.onPredicted(new HashMap<>());
            return;
        }
        final HashMap<Long, Boolean> newSamples = new HashMap<>();
        // Start time for the costMillis value sent with every trace of this call.
        final long currentTimeMillis = System.currentTimeMillis();
        ClusterLog.logWithTag("RallaTiaModel", "predict start");
        Observable.just(predictItems).subscribeOn(Schedulers.io()).map(new Func1<ArrayList<PredictItem>, ArrayList<CollectTask>>() {
            @Override
            public ArrayList<CollectTask> call(ArrayList<PredictItem> items) {
                ArrayList<CollectTask> tasks = new ArrayList<>();
                ArrayList<RallaTiaSample> missingSamples = new ArrayList<>();
                Iterator<PredictItem> it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PredictItem next = it.next();
                    // Non-positive song ids are skipped, so they get no task, no prediction and no
                    // trace.
                    if (next.songId <= 0) {
                        continue;
                    }
                    CollectTask latestRecord = RallaTiaModelController.this.songStatCache.getLatestRecord(next.songId);
                    if (latestRecord != null) {
                        long updateTime = latestRecord.getUpdateTime();
                        // Whole minutes since the stored record was last updated; for example,
                        // 150000 ms ago gives 2.
                        next.minutesSincePlay = (System.currentTimeMillis() - updateTime) / 60000;
                    }
                    long nowMillis = System.currentTimeMillis();
                    Pair<Integer, Integer> weekdayAndHour = RallaTiaModelController.this.getWeekdayAndHour(nowMillis);
                    // The task carries the model features through these setters: trackCount holds
                    // the source type, pageIndex the weekday, pageSize the hour, startTime the
                    // minutes since play, and endTime the song id. The next step uses endTime as
                    // the result key.
                    CollectTask collectTask = new CollectTask();
                    collectTask.setTrackCount(next.sourceType);
                    collectTask.setPageIndex(weekdayAndHour.first.intValue());
                    collectTask.setPageSize(weekdayAndHour.second.intValue());
                    collectTask.setStartTime(next.minutesSincePlay);
                    collectTask.setEndTime(next.songId);
                    // A stored sample with ready info is used as is. Otherwise a placeholder is
                    // queued for fetching; it keeps the stored sampleId so the row is updated, or
                    // gets -1 so a row is inserted.
                    RallaTiaSample findByMixId = RallaTiaModelController.this.resultStore.findByMixId(next.songId);
                    if (findByMixId != null && findByMixId.isInfoReady()) {
                        collectTask.setOwner(findByMixId);
                    } else {
                        RallaTiaSample rallaTiaSample = new RallaTiaSample(next.songId);
                        if (findByMixId == null) {
                            rallaTiaSample.setSampleId(-1L);
                        } else {
                            rallaTiaSample.setSampleId(findByMixId.sampleId);
                        }
                        missingSamples.add(rallaTiaSample);
                        collectTask.setOwner(rallaTiaSample);
                    }
                    tasks.add(collectTask);
                }
                // Blocks until the caller has supplied song info and the samples are saved. The
                // placeholders are the task owners, so the filled values are in place before
                // features are built.
                RallaTiaModelController.this.requestAndPredictBatches(requestAudioCallback, missingSamples);
                // Every id in missingSamples is flagged as a new sample, whether or not its fetch
                // returned info.
                Iterator<RallaTiaSample> sampleIt = missingSamples.iterator();
                while (sampleIt.hasNext()) {
                    newSamples.put(Long.valueOf(sampleIt.next().mixId), Boolean.TRUE);
                }
                return tasks;
            }
        }).map(new Func1<ArrayList<CollectTask>, HashMap<Long, Integer>>() {
            @Override
            public HashMap<Long, Integer> call(ArrayList<CollectTask> tasks) {
                GenreFeatureTable featureTable = GenreFeatureTable.createFromTracks(tasks, tasks.size());
                int[] predict = RallaTiaModelController.this.predictConfig.predict(featureTable.features);
                HashMap<Long, Integer> predictions = new HashMap<>();
                // Results are used only when the model returned one class per task; any other
                // length yields an empty map. When song ids repeat, the class of the last task is
                // kept.
                if (tasks.size() == predict.length) {
                    for (int i = 0; i < predict.length; i++) {
                        RallaTiaSample owner = tasks.get(i).getOwner();
                        if (owner != null) {
                            ClusterLog.logWithTag("RallaTiaModel", "rallaTia res: " + predict[i] + " bean:" + owner.toString());
                        }
                        predictions.put(Long.valueOf(tasks.get(i).getEndTime()), Integer.valueOf(predict[i]));
                    }
                }
                return predictions;
            }
        }).subscribe(new Action1<HashMap<Long, Integer>>() {
            @Override
            public void call(HashMap<Long, Integer> predictions) {
                // Elapsed time from the predict call to result delivery, including fetching and
                // model time.
                long costMillis = System.currentTimeMillis() - currentTimeMillis;
                if (predictCallback != null) {
                    predictCallback.onPredicted(predictions);
                }
                Iterator it = predictItems.iterator();
                while (it.hasNext()) {
                    PredictItem item = (PredictItem) it.next();
                    Integer predictedClass = predictions.get(item.getSongId());
                    if (predictedClass != null) {
                        // The trace reports true when the song's info had to be fetched during
                        // this call.
                        Boolean newSample = newSamples.get(Long.valueOf(item.getSongId()));
                        FunctionTask traceTask = new FunctionTask(EasyTraceIds.statEvent126212)
                                .setSvar1("4");
                        RallaTiaModelController.reportEasyTrace(
                                traceTask.setIvar1(String.valueOf(item.sourceType))
                                .setIvar2(String.valueOf(item.songId))
                                .setIvar3(String.valueOf(predictedClass))
                                .setIvar4(String.valueOf(newSample != null))
                                .setIvar5(item.extraInfo)
                                .setIvar6(isGrayBucket ? "1" : "0")
                                .setSvar2(String.valueOf(costMillis))
                                .setAbsSvar3(String.valueOf(RallaTiaModelController.this.getPredictConfig().getModelTimestamp()))
                        );
                    }
                }
                // Results are merged into the shared maps after the callback and the traces, still
                // on the io thread, with each predicted song stamped with the current time.
                RallaTiaModelController.this.predictResults.putAll(predictions);
                for (Long predictedSongId : predictions.keySet()) {
                    RallaTiaModelController.this.lastPredictTimes.put(predictedSongId, Long.valueOf(System.currentTimeMillis()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DebugLog.logThrowableError(throwable);
            }
        });
    }

    /**
     * Creates the DAO again if the field is null; since the constructor sets it, this otherwise
     * returns the instance made there.
     */
    public PredictRecordDao getAggregator() {
        if (this.aggregator == null) {
            this.aggregator = new PredictRecordDao();
        }
        return this.aggregator;
    }
}
