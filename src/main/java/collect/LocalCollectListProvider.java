/*
 * Exposes a locally stored collect list through ICollectListDataProvider, backed by the
 * CollectSyncManager singleton. subscribeListChanges registers a listener that reports the list id
 * whenever songs are added, and returns that listener as a handle. Passing the handle back to
 * applyData unregisters it. createPage reads the list and its local files from the same manager
 * and returns them as one sorted page.
 */
package collect;

import android.content.Context;

import app.collect.db.CollectList2;
import app.collect.sync.CollectSyncManager;
import app.collect.sync.ImportSyncListenerAdapter;

import media.sort.CollectPage;
import media.sort.SortItemComparator;

import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.collect.manager.ICollectSyncListener;
import com.zaltatro.pulu.collect.provider.ICollectListDataProvider;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import songlist.builder.PuluSongConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class LocalCollectListProvider implements ICollectListDataProvider {

    @Override
    public Object subscribeListChanges(Action1<Long> callback) {
        // When SwordSwitches.switches1 is set and the proxy reports isSupported, the proxy's
        // result is returned instead of running the rest of the method; every method here starts
        // with this same check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(callback, this, 39994736055823L);
            if (result.isSupported) {
                return result.result;
            }
        }

        // A null callback registers nothing and returns no handle, so a later applyData(null) does
        // nothing.
        if (callback == null) {
            return null;
        }

        ImportSyncListenerAdapter listenerAdapter = new ImportSyncListenerAdapter() {
            @Override
            public void onSongsAdded(long listId, List<String> mixIdList) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(listId, mixIdList, this, 40003325990921L).isSupported) {
                    return;
                }

                // The base adapter runs first, then the callback receives only the list id, not
                // the added mix ids.
                super.onSongsAdded(listId, mixIdList);
                if (callback != null) {
                    callback.call(listId);
                }
            }
        };
        CollectSyncManager.getInstance().addSyncListener(listenerAdapter);
        // The caller must keep this object and hand it to applyData, or the listener stays
        // registered with the manager.
        return listenerAdapter;
    }

    @Override
    public void applyData(Object data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 39999031023624L).isSupported) {
            return;
        }

        if (data instanceof ICollectSyncListener) {
            CollectSyncManager.getInstance().removeSyncListener((ICollectSyncListener) data);
        }
    }

    @Override
    public ICollectListPage createPage(Context context, long userId, long listId, int page, int pageSize) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(context, userId, listId, page, pageSize, this, 39990441088526L);
            if (result.isSupported) {
                return (ICollectListPage) result.result;
            }
        }

        // The userId, page and pageSize arguments are not used; the whole list comes back as page
        // 1 with no further pages.
        CollectList2 list = CollectSyncManager.getInstance().getListById(context, listId);
        if (list == null) {
            throw new IllegalArgumentException("not found listid " + listId);
        } else {
            List tracks = CollectSyncManager.getInstance().getLocalFiles(context, listId);
            if (tracks != null) {
                Collections.sort(tracks, new SortItemComparator());
            }
            // A missing file list becomes an empty song list; only a missing list header throws.
            List<IPuluSong> songs = PuluSongConverter.toPuluSongs(tracks == null ? new ArrayList() : tracks, true, list.getType());
            return new CollectPage(list.getCreateListId(), list.getPic(), list.getName(), list.getCount(), list.getCollectTime(), list.getGlobalCollectionId(), songs, false, 1);
        }
    }
}
