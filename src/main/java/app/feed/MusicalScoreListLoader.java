/*
 * Loads pages of recommended musical scores for a tag and publishes them as ViewState values
 * through a ListenableValue. For the first page it may post a cached list at once, from the shared
 * in-memory map or from LocalCache on disk depending on requestType, then fetches from the server
 * on an io thread; first-page results refresh both caches before being posted on the main thread.
 * A new first page cancels any running request, while later pages are skipped if one is running.
 * Failures post an Error only when no Success is showing, so cached content stays visible, and APM
 * timing is marked around first-page loads.
 */
package app.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.utils.JsonUtils;
import com.zaltatro.common.utils.LocalCache;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.bean.MusicalScore;
import com.zaltatro.pulu.main.bean.MusicalScoreList;
import com.zaltatro.pulu.main.protocol.MusicTagProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.mine.model.MusicalScoreSet;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

public class MusicalScoreListLoader {
    /**
     * Static, so every loader instance shares it: the last first-page list per tag, filled from
     * disk or network and read back when requestType is 2. It is keyed by tag alone.
     */
    private static final Map<Integer, List<MusicalScore>> scoreCache = new ConcurrentHashMap<>();
    private final ListenableValue<ViewState> state = new ListenableValue<>();

    /**
     * Set while a server request runs; a first page cancels it and later pages wait for it to
     * clear.
     */
    private Subscription loadSubscription;

    private String buildCacheKey(int tag) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 34930969538572L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The disk key includes the chosen instrument and level, so changing either setting reads
        // a different entry; for example tag 3 with settings 2 and 1 gives
        // KEY_LOCAL_REC_MUSIC_SCORE_LIST@3@2@1.
        return "KEY_LOCAL_REC_MUSIC_SCORE_LIST@" + tag + "@" + SettingPrefs.getInstance().getMusicalInstrument() + "@" + SettingPrefs.getInstance().getMusicalLevel();
    }

    /**
     * 判断日期是否发生了变化
     */
    private boolean isDateChanged() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 34935264505869L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String currentDateStr = currentDate.format(formatter);
        String lastRequestDate = SettingPrefs.getInstance().getLastRequestDate();
        // A stored date of null or any day other than today counts as changed, so before the first
        // save this always returns true.
        return !TextUtils.equals(currentDateStr, lastRequestDate);
    }

    /**
     * 缓存当前日期，用来判断日期变化
     */
    private void saveCurrentDate() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 34939559473166L).isSupported) {
            LocalDate currentDate = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            String currentDateStr = currentDate.format(formatter);
            // Called only after a successful response, so a failed first-page request leaves the
            // date flagged as changed and the next one sends checkDate again.
            SettingPrefs.getInstance().setLastRequestDate(currentDateStr);
        }
    }

    public ListenableValue<ViewState> getStateValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 34926674571275L);
            if (result.isSupported) {
                return (ListenableValue<ViewState>) result.result;
            }
        }
        return state;
    }

    public void loadScores(final Activity activity,
                           final int tag,
                           final int page,
                           int instruId,
                           int degreeId,
                           int musicPattern,
                           int requestType,
                           List<String> instruIds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{activity, tag, page, instruId, degreeId, musicPattern, requestType, instruIds}, this, 34943854440463L).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }

        // Cached lists are posted with the first flag true, haveMore false and page 1; network
        // results use false and the real paging values.
        if (page == 1) {
            if (requestType == 0) {
                // requestType 0 reads the disk cache and also seeds the in-memory map; values
                // other than 0 and 2 post nothing cached.
                String localJson = LocalCache.get(activity).getString(buildCacheKey(tag));
                if (!TextUtils.isEmpty(localJson)) {
                    List<MusicalScore> musicalScores = JsonUtils.fromJsonList(localJson, MusicalScore.class);
                    scoreCache.put(tag, musicalScores);
                    state.setValue(new Success<>(new MusicalScoreSet(true, musicalScores, false, 1)));
                }
            } else if (requestType == 2) {
                // 本地缓存
                List<MusicalScore> musicalScores = scoreCache.get(tag);
                if (musicalScores!=null) {
                    state.setValue(new Success<>(new MusicalScoreSet(true, musicalScores, false, 1)));
                }
            }
        }


        if (!NetworkUtils.checkNetworkAvailable(activity)) {
            // With no network an existing Success is posted again instead of being replaced, so a
            // cached list stays on screen; only a screen without one gets the error.
            if (!(state.getValue() instanceof Success)) {
                state.setValue(new Error(new Exception("no network")));
            } else {
                state.updateValue(state.getValue(), true);
            }
            return;
        }

        // A new first page supersedes whatever is running, and after unsubscribe the old callbacks
        // no longer fire. A later page is dropped while any request, including a first-page one,
        // is running.
        if (page == 1) {
            if (loadSubscription != null) {
                loadSubscription.unsubscribe();
            }
        } else {
            if (loadSubscription != null) {
                return;
            }
        }

        // The loading placeholder is shown only when nothing has been posted successfully, so a
        // cached list is not hidden during the refresh.
        if (page == 1 && !(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }

        if (page == 1) {
            ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, -2);
        }

        // The date check applies only to the first page of tag 0; isDateChanged is evaluated last,
        // so other requests never read the stored date.
        final boolean checkDate = page == 1 && tag == 0 && isDateChanged();

        loadSubscription = MusicTagProtocol.getRecMusicScore2(tag, page, instruId, degreeId, musicPattern, checkDate, instruIds)
                .map(new Func1<BaseResult<MusicalScoreList>, MusicalScoreList>() {
                    @Override
                    public MusicalScoreList call(BaseResult<MusicalScoreList> musicTagListBaseResult) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(musicTagListBaseResult, this, 34918084636681L);
                            if (result.isSupported) {
                                return (MusicalScoreList) result.result;
                            }
                        }
                        // An empty list is accepted here; only a failed status or missing data or
                        // list is turned into an error.
                        if (musicTagListBaseResult == null || musicTagListBaseResult.getStatus() != 1 || musicTagListBaseResult.getData() == null || musicTagListBaseResult.getData().getList() == null) {
                            throw new RuntimeException("musicTagListBaseResult is faild");
                        }
                        // The date is saved only when an instrument is set, so until then every
                        // first page of tag 0 keeps sending checkDate true.
                        if (checkDate && SettingPrefs.getInstance().hasMusicalInstrument()) {
                            saveCurrentDate();
                        }
                        MusicalScoreList musicalScore = musicTagListBaseResult.getData();
                        List<MusicalScore> resultList = musicalScore.getList();

                        // Only first pages are cached, on the io thread, before onNext posts them;
                        // later pages are posted without touching either cache.
                        if (page == 1) {
                            scoreCache.put(tag, resultList);
                            LocalCache.get(activity).put(buildCacheKey(tag), JsonUtils.toJson(resultList));
                        }

                        return musicalScore;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<MusicalScoreList>() {
                    @Override
                    public void onNext(MusicalScoreList musicalScoreList) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(musicalScoreList, this, 34733401039886L).isSupported) {
                            return;
                        }
                        super.onNext(musicalScoreList);

                        List<MusicalScore> resultList = musicalScoreList.getList();
                        // Cleared so the next loadScores for a later page is no longer skipped.
                        loadSubscription = null;

                        // Only a value of exactly 1 means another page exists; any other value
                        // ends paging.
                        boolean haveMore = musicalScoreList.getHaveNextPage() == 1;
                        if (page == 1) {
                            ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, true);
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, -2);
                            state.setValue(new Success<>(new MusicalScoreSet(false, resultList, haveMore, page)));
                        } else {
                            state.setValue(new Success<>(new MusicalScoreSet(false, resultList, haveMore, page)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A first-page failure is recorded in APM with the exception message under
                        // key fs before the phase is started, mirroring the success path.
                        if (page == 1) {
                            ApmMgrDelegate.getInstance().setFlag(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, false);
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, "fs", e.getMessage());
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_DISCOVERY_LIST_SUCS, -2);
                        }
                        loadSubscription = null;
                        // As in the no-network case, a Success already shown is kept and posted
                        // again; the toast appears for every failure, including later pages.
                        if (!(state.getValue() instanceof Success)) {
                            state.setValue(new Error(e));
                        } else {
                            state.updateValue(state.getValue(), true);
                        }
                        ToastUtil.show(activity, com.zaltatro.android.R.string.kg_music_load_failed);
                    }
                });
    }

    public void cancelLoad() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 34948149408264L).isSupported) {
            // Clearing the field matters because an unsubscribed request never reaches the
            // callbacks that would reset it.
            SubscriptionHelper.unsubscribe(loadSubscription);
            loadSubscription = null;
        }
    }
}
