/*
 * Serves another user's collected songs page by page from the network, labelled with the name,
 * description, category and cover given to the constructor. createPage issues a blocking request,
 * converts the returned file infos to songs and works out whether more pages follow. There is no
 * change subscription, and applyData does nothing beyond the proxy check.
 */
package collect;

import android.content.Context;

import app.collect.CollectRequests;

import media.sort.CollectPage;

import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectFile;
import com.zaltatro.pulu.collect.bean.CollectFileInfo;
import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.collect.provider.ICollectListDataProvider;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import songlist.builder.PuluSongConverter;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class UserCollectListProvider implements ICollectListDataProvider {

    /**
     * Owner of the list: it is sent as the second request argument, used when converting file
     * infos, and passed as the first CollectPage value.
     */
    private final long userId;

    private final String listName;

    private final String listDesc;

    private final int category;

    private final String coverUrl;

    public UserCollectListProvider(long userId, String listName, String listDesc, int category, String coverUrl) {
        this.userId = userId;
        this.listName = listName;
        this.listDesc = listDesc;
        this.category = category;
        this.coverUrl = coverUrl;
    }

    @Override
    public Object subscribeListChanges(Action1<Long> callback) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(callback, this, 39981851153932L);
            if (result.isSupported) {
                return result.result;
            }
        }
        // No change feed exists for this list, so callers get a null handle.
        return null;
    }

    @Override
    public void applyData(Object data) {
        if (SwordSwitches.switches1 != null) {
            boolean isSupported = SwordProxy.proxy1Arg(data, this, 39986146121229L).isSupported;
        }
    }

    @Override
    public CollectPage createPage(Context context, long userId, long listId, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, userId, listId, page, pageSize, this, 39977556186635L);
            if (result.isSupported) {
                return (CollectPage) result.result;
            }
        }
        // toBlocking().first() holds the calling thread until the request emits, and an error from
        // the request is thrown from here.
        BaseCollectResult<CollectFile> fileListResult = (BaseCollectResult) CollectRequests.getSelnozoFile(userId, this.userId, page, pageSize, 0, 0).toBlocking().first();
        // Only status 1 with non-null data counts as success; anything else, including a null
        // result, ends in IllegalStateException.
        if (fileListResult != null && fileListResult.getStatus() == 1 && fileListResult.getData() != null) {
            CollectFile file = fileListResult.getData();
            List<CollectFileInfo> fileInfos = file.getInfos();
            List<IPuluSong> songs = PuluSongConverter.toPuluSongs(CollectFileInfo.toModels(fileInfos, this.userId), true, 0);
            boolean hasMore;
            // A short page means the end was reached, and a full page compares the running total
            // with the server count. Example: page 2 of 30 with count 75 gives 60 < 75, so there
            // is more; with count 60 there is not. The long cast keeps page * pageSize from
            // overflowing int.
            if (fileInfos != null && fileInfos.size() >= pageSize) {
                hasMore = (long) page * (long) pageSize < file.getCount();
            } else {
                hasMore = false;
            }
            // The collect time is taken from the first file info, or 0 on an empty page, and null
            // texts become empty strings.
            return new CollectPage(this.userId, ICollectListPage.nullToEmpty(this.listName), ICollectListPage.nullToEmpty(this.listDesc), this.category, fileInfos == null || fileInfos.size() <= 0 ? 0L : fileInfos.get(0).getCollecttime(), ICollectListPage.nullToEmpty(this.coverUrl), songs == null ? Collections.emptyList() : songs, hasMore, page);
        } else {
            throw new IllegalStateException("get user collect file failed: " + fileListResult);
        }
    }

}
