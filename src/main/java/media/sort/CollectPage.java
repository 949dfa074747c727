/*
 * Holds one collection list's values as an ICollectListPage: the constructor fills final fields
 * once, and the interface getters read them back. Every getter except getCount first checks
 * SwordSwitches.switches1; when it is non-null and the SwordProxy call reports isSupported, the
 * proxy's result is returned instead of a field. Otherwise the getter falls back to one of the
 * constructor's values.
 */
package media.sort;

import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * There are no setters and every field is final, so a page's values stay as built.
 */
public class CollectPage implements ICollectListPage {

    @Override
    public List<IPuluSong> getSongs() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39603894026252L);
            if (result.isSupported) {
                // The proxy result is cast to a raw List without element checks and returned in
                // place of the stored songs.
                return (List) result.result;
            }
        }
        // Returns the stored list reference itself, so changes made through it, or through the
        // list the caller passed in, show up on this page; it is never null because of the
        // constructor's fallback.
        return songs;
    }

    @Override
    public int getSongCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39612483960846L);
            if (result.isSupported) {
                // Unboxing the Integer means a null proxy result would throw NullPointerException
                // here, as with the Long and Boolean getters below.
                return (Integer) result.result;
            }
        }
        // Falls back to the order value given to the constructor.
        return order;
    }

    @Override
    public long getListId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39595304091658L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return createTime;
    }

    @Override
    public long getUserId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39582419189263L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return id;
    }

    @Override
    public String getGlobalCollectionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39586714157064L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return cover;
    }

    @Override
    public String getPicUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39599599058955L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return description;
    }

    @Override
    public int getCount() {
        // The only getter with no proxy check; it always returns count.
        return count;
    }

    @Override
    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39591009124361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return name;
    }

    @Override
    public boolean isPublic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 39608188993549L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isPublic;
    }

    /**
     * Each field is set exactly once, in the constructor.
     */
    private final long id;
    private final String cover;
    private final String name;
    private final int count;
    private final long createTime;
    private final String description;
    private final List<IPuluSong> songs;
    private final boolean isPublic;
    private final int order;

    public CollectPage(long id, String cover, String name, int count, long createTime, String description, List<IPuluSong> songs, boolean isPublic, int order){
        this.id = id;
        this.cover = cover;
        this.name = name;
        this.count = count;
        this.createTime = createTime;
        this.description = description;
        // A null songs argument becomes a new empty ArrayList; a non-null list is stored as given,
        // not copied.
        this.songs = songs != null ? songs : new ArrayList<>();
        this.isPublic = isPublic;
        this.order = order;
    }
}
