/*
 * Bridges a cross-process event channel to the prediction model controller. The singleton's
 * constructor restores the A/B test flag and registers for event 20481. Each such event carries a
 * list of KGSong, which startRallaTia turns into PredictItems carrying the current cluster label
 * and hands, through predict, to RallaTiaModelController along with audioCallback for fetching
 * audio metadata. When the controller answers, the original bundle is filled with the result map
 * and per-class accuracy figures and sent back as event 20482. isPredictEnabled gates this whole
 * path on a cached config switch, the A/B flag and cluster membership.
 */
package rallatia;

import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;

import app.AppState;

import cluster.ClusterEntrance;
import cluster.ClusterLog;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonDefaultPrefs;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventCallback;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventManager2;
import com.zaltatro.rallatia.RallaTiaModelController;
import com.zaltatro.rallatia.protocol.GetAudioInfoProtocol;

import config3.ConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import music.predict2.RallaTiaSample;

public class RallaTiaEntrance {

    private static String tag = "RallaTiaEntrance";
    private final HashMap<Long, Object> objectCache = new HashMap<>();
    private final HashMap<Long, Long> longCache = new HashMap<>();
    private boolean enabled = true;

    private boolean abtestOpen = false;
    private final Stack<Object> stack = new Stack<>();

    /**
     * Config switch, read once on the first isPredictEnabled call and reused after that; 1 is the
     * default passed to getInt.
     */
    Integer switchValue = null;

    /**
     * Field list sent with every audio info request.
     */
    private static String getAudioInfoFields() {
        return "base,audio_info,album_info,authors.base,tagmap,extra,tags";
    }


    /**
     * The instance is built when getInstance first touches this holder, which also runs the
     * constructor's event registration once.
     */
    private static final class SingletonHolder {
        static final RallaTiaEntrance instance = new RallaTiaEntrance();
    }

    public static RallaTiaEntrance getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Debug builds are off and switch -1 is off. Switch 0 allows only a picked gray package, or
     * any build with debug logging enabled. Any other value allows prediction when the A/B flag is
     * open or the cluster entrance reports a pick. Example: switch 1 with abtestOpen false and
     * isPicked false gives false.
     */
    private boolean isPredictEnabled() {
        if (!isPlatformSupported()) {
            return false;
        }
        if (AppState.debug) {
            return false;
        }

        if (switchValue == null) {
            switchValue = ConfigManager2.getInstance().getInt(CommonConfigKeys.RallaTia.rallaTiaAllSwitch, 1);
        }

        // Both log lines in this method share lastLogTime and the same 5000 ms throttle.
        if (System.currentTimeMillis() - lastLogTime > 5000) {
            ClusterLog.logWithTag(tag, "isSwitchOpenWithPicked:" + switchValue + " SystemUtils.isGrayPackage()：" + SystemUtils.isGrayPackage());
            lastLogTime = System.currentTimeMillis();
        }

        if (switchValue == -1) {
            return false;
        }

        if (switchValue == 0) {
            return (SystemUtils.isGrayPackage() && ClusterEntrance.getInstance().isPicked()) || DebugLog.isDebugEnabled();
        }

        if (abtestOpen) {
            if (System.currentTimeMillis() - lastLogTime > 5000) {
                ClusterLog.logWithTag(tag, "Music_Predict AbtestOpen");
                lastLogTime = System.currentTimeMillis();
            }
            return true;
        }

        return ClusterEntrance.getInstance().isPicked();
    }

    public RallaTiaEntrance() {
        // forceAbtestOpen writes the flag to the prefs, and the next line then reloads abtestOpen
        // from the prefs rather than keeping the forced value.
        if (AppState.debug || ClusterEntrance.debugEnabled) {
            forceAbtestOpen();
        }
        abtestOpen = CommonDefaultPrefs.getInstance().isRallaTiaAbtestOpen();
        DebugLog.logDebugWithPrefix(tag, "MUSIC_PREDICT isAbtestOpen:" + abtestOpen);

        EventManager2.getInstance().registerCallback(20481, new EventCallback() {
            @Override
            public void onEvent(int type, final Bundle bundle) {
                try {
                    // A Bundle from another process needs a class loader that can load KGSong
                    // before getSerializable can rebuild the list.
                    bundle.setClassLoader(getClass().getClassLoader());
                    ArrayList<KGSong> songList = (ArrayList<KGSong>) bundle.getSerializable("data");
                    DebugLog.logDebugWithPrefix(tag, "MUSIC_PREDICT songList:" + (songList == null ? "null" : songList.size()));
                    // When prediction is disabled or the list is empty, startRallaTia returns
                    // without calling back, so no 20482 reply is ever sent for that request.
                    startRallaTia(songList, new RallaTiaModelController.IPredictCallback() {
                        @Override
                        public void onPredicted(HashMap<Long, Integer> resMap) {
                            // The reply reuses the request bundle, so the original "data" list
                            // travels back with the results.
                            bundle.putSerializable("res_data", resMap);
                            bundle.putBoolean("key_res_abtest_open", abtestOpen);
                            // Each entry maps a class to (predicted count, correct count), and the
                            // rate is correct divided by predicted; for example (10, 7) gives 0.7.
                            SparseArray<Pair<Integer, Integer>> nearAccuracyMap = RallaTiaModelController.getInstance().getPredictConfig().getSampleCountDistribution();
                            HashMap<Integer, Integer> classifyPredictCountMap = new HashMap<>();
                            HashMap<Integer, Integer> classifyAccuracyCountMap = new HashMap<>();
                            HashMap<Integer, Float> classifyAccuracyRateMap = new HashMap<>();
                            for (int i = 0; i < nearAccuracyMap.size(); i++) {
                                int classify = nearAccuracyMap.keyAt(i);
                                Pair<Integer, Integer> pair = nearAccuracyMap.get(classify);
                                int predictCount = pair.first;
                                int predictRightCount = pair.second;
                                classifyPredictCountMap.put(classify, predictCount);
                                classifyAccuracyCountMap.put(classify, predictRightCount);
                                classifyAccuracyRateMap.put(classify, predictRightCount / (float) predictCount);
                            }

                            bundle.putSerializable("key_near_predict_count", classifyPredictCountMap);
                            bundle.putSerializable("key_near_accuracy_count", classifyAccuracyCountMap);
                            bundle.putSerializable("key_near_accuracy_rate_map", classifyAccuracyRateMap);

                            bundle.putBoolean("key_is_update_mode", RallaTiaModelController.isGrayBucket);

                            DebugLog.logDebugWithPrefix(tag, "MUSIC_PREDICT resMap:" + resMap + " accuracyRateMap:" + classifyAccuracyRateMap);
                            // Event 20482 is sent only from here, once for each prediction result.
                            EventManager2.getInstance().sendEvent(20482, bundle);
                        }
                    });

                } catch (Throwable e) {
                    // Failures are dropped silently unless debug logging is on, in which case they
                    // are rethrown wrapped in RuntimeException.
                    if (DebugLog.isDebugEnabled()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

    }

    /**
     * Builds one SongRef per sample from its mixId as a string, tags each ref and the request with
     * the same source name, and returns what fetchSongsByIds yields for the fields from
     * getAudioInfoFields.
     */
    private static List requestAudioInfo(List list) {
        DebugLog.logWarning(tag, "GetAudioInfoProtocol start req audioInfo , size:" + list.size());
        GetAudioInfoProtocol getAudioInfoProtocol = new GetAudioInfoProtocol();
        ArrayList<GetAudioInfoProtocol.SongRef> songRefs = new ArrayList<>();
        for (RallaTiaSample sample : (List<RallaTiaSample>) list) {
            GetAudioInfoProtocol.SongRef songRef = new GetAudioInfoProtocol.SongRef(String.valueOf(sample.mixId), "AndroidRallaTiaModel");
            songRefs.add(songRef);
        }
        return getAudioInfoProtocol.fetchSongsByIds(songRefs, getAudioInfoFields(), "AndroidRallaTiaModel");
    }

    /**
     * Passed to the model controller so that it can fetch audio metadata for samples it needs. The
     * list elements are cast to RallaTiaSample.
     */
    RallaTiaModelController.IOnRequestAudioCallback audioCallback = list -> requestAudioInfo(list);

    private void predict(final RallaTiaModelController.IPredictCallback predictCallback, final ArrayList<RallaTiaModelController.PredictItem> songs) {

        // Wraps the caller's callback so that each result is first logged beside the matching
        // item's name. Every result key is compared with every item, so the cost grows with
        // results times items.
        RallaTiaModelController.getInstance().predict(songs, new RallaTiaModelController.IPredictCallback() {
            @Override
            public void onPredicted(HashMap<Long, Integer> resMap) {
                ClusterLog.logWithTag(tag, "onPredict res: ");
                for (Map.Entry<Long, Integer> entry : resMap.entrySet()) {
                    for (RallaTiaModelController.PredictItem predictItem : songs) {
                        // The null check avoids unboxing a null key.
                        if (entry.getKey() != null && (entry.getKey() == predictItem.getSongId())) {
                            ClusterLog.logWithTag(tag, "onPredict name: " + predictItem.getExtra() + " mixId:" + predictItem.getSongId() + " predict classify:" + entry.getValue());
                        }
                    }
                }
                // The whole resMap is forwarded, including ids that matched no item.
                predictCallback.onPredicted(resMap);
            }
        }, audioCallback);
    }

    private void startRallaTia(final ArrayList<KGSong> kgSongs, RallaTiaModelController.IPredictCallback predictCallback) {

        // Both early returns leave predictCallback uncalled.
        if (!isPredictEnabled()) {
            return;
        }

        if (CollectionUtils.isEmpty(kgSongs)) {
            return;
        }
        ClusterLog.logWithTag(tag, "startRallaTia : " + kgSongs.size());
        // Every item gets the same cluster label, read once per request.
        int label = ClusterEntrance.getInstance().getLabel();
        ArrayList<RallaTiaModelController.PredictItem> songs = new ArrayList<>();
        for (KGSong kgSong : kgSongs) {
            RallaTiaModelController.PredictItem predictItem = new RallaTiaModelController.PredictItem(kgSong.getMixId(), label, kgSong.getSource());
            // The display name is stored as extra, which predict's logging prints.
            predictItem.setExtra(kgSong.getDisplayName());
            songs.add(predictItem);
        }
        predict(predictCallback, songs);
    }


    public boolean isAbtestOpen() {
        return abtestOpen;
    }


    /**
     * Time of the last throttled log in isPredictEnabled; it starts at 0, so the first call logs.
     */
    private long lastLogTime;

    //判断是否支持此手机
    public boolean isPlatformSupported() {
        // Returns true unconditionally, so the platform check in isPredictEnabled never blocks
        // prediction.
        return true;
    }

    /**
     * Sets the flag on this instance and writes it to CommonDefaultPrefs, the same store the
     * constructor reads the flag from.
     */
    public void forceAbtestOpen() {
        this.abtestOpen = true;
        CommonDefaultPrefs.getInstance().setRallaTiaAbtestOpen(abtestOpen);
    }

    private HashMap<Long, Integer> classifyMap = new HashMap<>();


    private HashMap<Long, Pair<Pair<Integer, Integer>, KGSong>> pairMap = new HashMap<>();

    private HashMap<Long, Long> lastIds = new HashMap<>();

    String[] actionNames = new String[]{
            "com.zaltatro.android.music.meta.had.changed",
            "com.zaltatro.android.music.metachanged",
            "android.intent.action.cloudmusic.success",
            "com.zaltatro.android.cloud_music_delete_success",
            "com.zaltatro.android.action_get_channel_audio_done"
    };

}
