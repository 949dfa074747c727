/*
 * Handles song clicks for the host list by reporting a starlink click event and then opening a
 * detail screen. Songs clicked in a CollectListFragment go straight to the detail list page. Any
 * other click reads the tag, mode and instrument setting from the host's SongItemStyle, derives
 * the trace fields and the sheet parameters from them, and opens the sheet. openCoverDetail defers
 * to openDetail, and every public method first lets SwordProxy intercept the call.
 */
package app.zalnelor.detail;

import android.content.Context;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.collect.fragment.CollectListFragment;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.zaltatro.pulu.practicequeue.PracticeQueueHelper;
import com.zaltatro.pulu.songlist.adapter.IHostBusiness;
import com.zaltatro.pulu.songlist.bussiness.CoverPuluDetailRepository;
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.zalnelor.SongItemStyle;
import velvirio.SheetUrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主侧的详情仓库实现。
 *
 * <p>同时实现 {@link GotoPuluDetailRepository} 与 {@link CoverPuluDetailRepository}：
 * 点击曲谱时上报 starlink 点击埋点，并打开对应的详情页。
 */
public class HostDetailRepository implements GotoPuluDetailRepository, CoverPuluDetailRepository {

    /**
     * Source of the SongItemStyle that drives tag, mode and instrument choices, and the fallback
     * Context.
     */
    private final IHostBusiness host;

    public HostDetailRepository(IHostBusiness host) {
        this.host = host;
    }

    @Override
    public void refresh() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 33217277561869L);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
    }

    @Override
    public void openDetail(AbsFrameworkFragment fragment, IPuluSong song) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(fragment, song, this, 33212982594572L);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        // 1) 收藏列表页：上报点击并跳到曲谱详情列表页
        if (fragment instanceof CollectListFragment) {
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                    .setField("page_sn", "special_detail")
                    .setField("element_id", "list_song")
                    .setField("mixsongid", song.getMixId()));
            // The mix id is converted through ImageUrlUtils.parseLong with 0L as the fallback
            // argument.
            SelnozoDetailListFragment.Companion.startSelnozoDetail((DelegateFragment) fragment,
                    ImageUrlUtils.parseLong(song.getMixId(), 0L), song.getSongCover(),
                    song.getSongName(), song.getSingerName(), "special_detail");
            // Returning here means collect-list clicks skip the tag handling, the second trace and
            // the sheet opening.
            return;
        }

        SongItemStyle songItemStyle = this.host.getPlaybackController();
        // The tag is used both to pick the favourite branch and as the trace tab_id; a missing tag
        // simply fails the equals check below.
        String string = songItemStyle.getExtras().getString("KEY_CONFIG_TAG");

        // 2) "收藏" 标签：附带 source=my_fav 参数，并通知练习队列
        Map<String, String> extraParam = null;
        if ("收藏".equals(string)) {
            // 优先取 fragment 的 Context，取不到时用宿主的
            Context context = fragment != null ? fragment.getContext() : null;
            if (context == null) {
                context = this.host.getContext();
            }
            // For any other tag, extraParam stays null and is passed as null to
            // openSheetWithParams.
            extraParam = new HashMap<>();
            extraParam.put("source", "my_fav");
            PracticeQueueHelper.startFullSync(context);
        }

        // 3) 上报点击 starlink：page_sn 由 mode 区分；instrument 按配置取 song 自带的，否则取设置里选择的
        String pageSn = songItemStyle.getMode() == 1 ? "mine" : "selnozo_list";
        // Only a config value of exactly 1 uses the song's own instrument. The same instrument
        // value is both traced and passed to the sheet, so the two always agree.
        int instrument = songItemStyle.getExtras().getInt("KEY_CONFIG_INSTRUMENT_IN_SELNOZO") == 1
                ? song.getInstrument() : SettingPrefs.getInstance().getMusicalInstrument();
        StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("page_sn", pageSn)
                .setField("element_id", "list_selnozo")
                .setField("tab_id", string)
                .setField("mixsongid", song.getMixId())
                .setField("instrument", "" + instrument)
                .setField("selnozo_level", "" + song.getSelnozoLevel())
                .setField("selnozo_source", "" + song.getSelnozoSource())
                .setField("selnozo_id", song.getSelnozoId()));

        // 4) 打开曲谱
        SheetUrlHelper.openSheetWithParams(fragment, song.getSelnozoId(), song.getSelnozoSource(),
                song.getUseLevel(), instrument, song.getSelnozoFile(), song.getOpenType(), extraParam);
    }

    @Override
    public void openCoverDetail(AbsFrameworkFragment fragment, IPuluSong song) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy2Arg(fragment, song, this, 33221572529166L);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        // 与 openDetail 相同处理
        openDetail(fragment, song);
    }

}
