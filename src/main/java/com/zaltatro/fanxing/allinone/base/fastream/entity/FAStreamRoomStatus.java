/*
 * Holds one room's live status snapshot, plus a shared pool for reusing snapshot objects. Callers
 * set up the pool once with initPool, then take instances with createFromPool and hand them back
 * with freeToPool. Without initPool, both fall back to plain allocation and dropping.
 * lastUpdateTime drives two age checks. Every method first asks SwordProxy and, when the proxy
 * reports isSupported, uses its outcome instead of its own body.
 */
package com.zaltatro.fanxing.allinone.base.fastream.entity;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamClientType;
import com.zaltatro.fanxing.allinone.base.fastream.util.SimplePool;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FAStreamRoomStatus implements NoProguard {

    private static final long CACHE_EXPIRE_TIME = 60 * 1000;
    private static final long REFRESH_INTERVAL = 1 * 1000;

    public long lastUpdateTime;
    public int roomId;
    public long kugouId;
    public int liveStarRoomId;
    public int[] liveTag;
    public int[] roomTag;
    public int liveType;
    public int roomType;
    public int liveStatus = -1;
    public int liveInRoomId;
    public int transientStatus;

    @StreamClientType
    public int clientType = -1;

    /**
     * Null until initPool runs; createFromPool and freeToPool both check for null before touching
     * it.
     */
    private static SimplePool<FAStreamRoomStatus> sPool;

    public static FAStreamRoomStatus createFromPool() {
        // hotfix hook: an installed patch may supply the result instead
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 250400888983068L);
            if (result.isSupported) {
                return (FAStreamRoomStatus) result.result;
            }
        }
        if (sPool != null) {
            return sPool.acquire();
        }
        return new FAStreamRoomStatus();
    }

    /**
     * Each call replaces sPool with a new pool built from the factory below and maxPoolSize,
     * dropping this class's reference to any earlier pool.
     */
    public static void initPool(int maxPoolSize) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(maxPoolSize, null, 250396594015771L).isSupported) {
            return;
        }
        sPool = new SimplePool<>(new SimplePool.PoolObjectFactory<FAStreamRoomStatus>() {
            @Override
            public FAStreamRoomStatus create() {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 250383709113880L);
                    if (result.isSupported) {
                        return (FAStreamRoomStatus) result.result;
                    }
                }
                return new FAStreamRoomStatus();
            }
        }, maxPoolSize);
    }

    /**
     * With a pool, roomStatus must be non-null, since roomTag is written before release. Only
     * roomTag is cleared, so the other fields keep their values in the pooled object.
     */
    public static void freeToPool(FAStreamRoomStatus roomStatus) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(roomStatus, null, 250405183950365L).isSupported) {
            return;
        }
        if (sPool != null) {
            roomStatus.roomTag = null;
            sPool.release(roomStatus);
        }
    }

    public boolean isExpire() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 250392299048474L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Example: with lastUpdateTime 1000 and now 62000, the difference is 61000, which is above
        // 60000, so the snapshot is expired. Exactly 60000 is not expired, because the test is
        // strict. A never-updated snapshot (0) is always expired.
        return System.currentTimeMillis() - lastUpdateTime > CACHE_EXPIRE_TIME;
    }


    public boolean isValidRefresh(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 250388004081177L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long now = System.currentTimeMillis();
        // An update 500 ms ago gives 500, which is not above 1000, so the result is false. A
        // never-updated snapshot returns true.
        return now - lastUpdateTime > REFRESH_INTERVAL;
    }

    public @interface RoomStatusLiveTag {}
}
