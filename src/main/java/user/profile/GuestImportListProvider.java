/*
 * Loads one page of a user's import lists by blocking on a list request filtered to the single
 * type 22. It drops entries that are null, deleted, dropped or have list id 1, and wraps the rest
 * as list items owned by the guest id. Paging is judged from the raw server list, while the
 * reported total subtracts one from the server count. Error codes 30203 and 30202 give an empty
 * final page, and other failures throw.
 */
package user.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.collect.CollectRequests;
import app.mine.model.CollectListItem;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectList;
import com.zaltatro.pulu.collect.bean.CollectListInfo;
import com.zaltatro.pulu.main.bean.ICollectList;
import com.zaltatro.pulu.main.custom.ICustomDataProvider;
import com.zaltatro.pulu.main.custom.IItem;
import com.zaltatro.pulu.userinfo.view.ImportCollectViewCreator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import paging.ListPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户主页歌单 Provider，负责分页拉取“导入歌单”（type=22）。
 */
public final class GuestImportListProvider implements ICustomDataProvider {

    /**
     * User whose lists are fetched; it is also stored as the owner on each item built.
     */
    private final long guestId;

    public GuestImportListProvider(long guestId) {
        this.guestId = guestId;
    }

    /**
     * Null entries, entries with isDel or isDrop equal to 1, and the list with id 1 are invalid.
     * When the proxy reports support, its result is unboxed as a Boolean and decides instead.
     */
    private static boolean isInvalidList(CollectListInfo info) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(info, null, 25159918794761L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return info == null || info.getIsDel() == 1
                || info.getIsDrop() == 1 || info.getListid() == 1L;
    }

    @NonNull
    private static ICollectList toCollectListItem(@NonNull CollectListInfo info, long guestId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(info, guestId, null, 25164213762058L);
            if (proxyResult.isSupported) {
                return (ICollectList) proxyResult.result;
            }
        }
        return new CollectListItem(
                info.getListid(),
                info.getPic(),
                info.getName(),
                info.getCount(),
                info.getGlobalCollectionId(),
                info.getType(),
                guestId
        );
    }

    @Override
    public ListPage<IItem> provideData(Context context, int pageIndex, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(context, pageIndex, pageSize, this, 25155623827464L);
            if (proxyResult.isSupported) {
                return (ListPage) proxyResult.result;
            }
        }

        long targetId = guestId;
        // Blocks the calling thread until the request emits its first result.
        BaseCollectResult<CollectList> importResult =
                CollectRequests.getList(
                        targetId,
                        0,
                        -1,
                        Collections.singletonList(22L),
                        pageIndex,
                        pageSize,
                        0L
                )
                .toBlocking().first();
        if (importResult != null && importResult.getStatus() == 1 && importResult.getData() != null) {
            CollectList data = importResult.getData();
            List<CollectListInfo> infos = data.getInfos();
            ArrayList<IItem> items = new ArrayList<>();
            if (infos != null) {
                for (CollectListInfo info : infos) {
                    // Skipped entries still count in infos.size(), so a page can hold fewer items
                    // than pageSize and still report more.
                    if (isInvalidList(info)) {
                        continue;
                    }
                    ICollectList item = toCollectListItem(info, targetId);
                    items.add(new ImportCollectViewCreator.CollectListItem(item));
                }
            }

            // The server list count minus one, clamped at zero: 13 becomes 12 and 0 becomes 0. The
            // same subtraction is not applied to hasMore below.
            int total = data.getListCount() - 1;
            if (total < 0) {
                total = 0;
            }

            java.util.Map<String, Object> extra = new java.util.HashMap<>();
            extra.put("total", total);
            // Uses the unadjusted count. With pageSize 10, a full page and a list count of 25,
            // page 2 gives 20 < 25, so there is more, and page 3 gives 30, so there is none.
            boolean hasMore = infos != null && infos.size() >= pageSize && (long) pageIndex * pageSize < data.getListCount();
            return new ListPage<>(items, hasMore, pageIndex, extra);
        } else if (importResult != null && (importResult.getErrcode() == 30203 || importResult.getErrcode() == 30202)) {
            // These two error codes yield an empty page with no extra data and no further pages.
            return new ListPage<>(new ArrayList<>(), false, pageIndex, null);
        } else {
            // A null result or any other failure throws, with the result's string form in the
            // message.
            throw new IllegalStateException("get guest import list failed: " + importResult);
        }
    }
}
