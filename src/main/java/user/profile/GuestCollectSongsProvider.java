/*
 * Loads one page of a user's collected songs for a profile list. It blocks on the collect request,
 * converts the returned file infos into songs and wraps each one as a list item. The server count
 * goes into the page's extra map under "total". Two error codes become an empty final page, and
 * any other failure throws.
 */
package user.profile;

import android.content.Context;

import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectFile;
import com.zaltatro.pulu.collect.bean.CollectFileInfo;
import com.zaltatro.pulu.main.custom.ICustomDataProvider;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zaltatro.pulu.userinfo.view.PuluSongItemViewCreator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.collect.CollectRequests;
import songlist.builder.PuluSongConverter;
import paging.ListPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页收藏歌曲 Provider，负责分页拉取收藏的歌曲。
 */
public final class GuestCollectSongsProvider implements ICustomDataProvider {

    private final long userId;

    public GuestCollectSongsProvider(long userId) {
        this.userId = userId;
    }

    @Override
    public ListPage<IItem> provideData(Context context, int pageIndex, int pageSize) {
        // When the proxy switch is set and the proxy reports support, its result is returned as
        // the page in place of the request below.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, pageIndex, pageSize, this, 25108379186189L);
            if (proxyResult.isSupported) {
                return (ListPage) proxyResult.result;
            }
        }

        final long targetId = userId;
        // toBlocking().first() waits on the calling thread until the request emits its first
        // result.
        BaseCollectResult<CollectFile> songsResult =
                CollectRequests.getSelnozoFile(
                        targetId,
                        1L,
                        pageIndex,
                        pageSize,
                        SettingPrefs.getInstance().getMusicalInstrument(),
                        SettingPrefs.getInstance().getMusicalLevel()
                )
                .toBlocking().first();
        if (songsResult != null && songsResult.getStatus() == 1 && songsResult.getData() != null) {
            CollectFile data = songsResult.getData();
            List<CollectFileInfo> infos = data.getInfos();
            // A null list from the converter yields a page with no items rather than an error.
            List<IPuluSong> puluSongs = PuluSongConverter.toPuluSongs(CollectFileInfo.toModels(infos, 1L), true, 0);

            ArrayList<IItem> items = new ArrayList<>();
            if (puluSongs != null) {
                for (IPuluSong song : puluSongs) {
                    items.add(new PuluSongItemViewCreator.SongItem(song));
                }
            }

            int total = data.getCount();
            java.util.Map<String, Object> extra = new java.util.HashMap<>();
            extra.put("total", total);
            // More pages exist only when this page came back full and pageIndex*pageSize is below
            // the count. With pageSize 20 and count 45, page 2 gives 40 < 45, so there is more,
            // and page 3 gives 60, so there is none. The long cast keeps the product from
            // overflowing int.
            boolean hasMore = infos != null && infos.size() >= pageSize && (long) pageIndex * pageSize < data.getCount();
            return new ListPage<>(items, hasMore, pageIndex, extra);
        } else if (songsResult != null && (songsResult.getErrcode() == 30203 || songsResult.getErrcode() == 30202)) {
            return new ListPage<>(new ArrayList<>(), false, pageIndex, null);
        } else {
            // Any other result, including null, throws with the result's string form in the
            // message.
            throw new IllegalStateException("get guest collect songs failed: " + songsResult);
        }
    }
}
