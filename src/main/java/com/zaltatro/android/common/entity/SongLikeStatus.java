/*
 * Holds like and dislike data for one content_id, with the user's own choice kept as a code in
 * user_status: 0 none, 1 liked, 2 disliked. setLike(boolean) and setUnLike(boolean) both write
 * that single code, so the two states exclude each other. The int overload setLike(int) instead
 * stores the separate like field. Every method first checks SwordSwitches.switches1. When that is
 * set and SwordProxy marks the call supported, the proxy result is returned or the setter body is
 * skipped.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongLikeStatus implements PtcBaseEntity {
    private long content_id;
    /**
     * Plain stored integer; it is independent of user_status, which is what isUnLike reads.
     */
    private int dislike;
    /**
     * Returned by getLike and written by setLike(int), not by setLike(boolean).
     */
    private int like;
    /**
     * 0 means no choice, 1 liked, 2 disliked; setUser_status can store any other int, which counts
     * as neither.
     */
    private int user_status;

    public SongLikeStatus(long content_id) {
        this.content_id = content_id;
    }

    public boolean hasStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68440304881166L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only for codes 1 or 2. A code such as 3 stored through setUser_status gives false.
        return isLike() || isUnLike();
    }

    public void clearStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 68444599848463L).isSupported) {
            return;
        }
        this.user_status = 0;
    }

    public void setUnLike(boolean unLike) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(unLike, this, 68461779718155L).isSupported) {
            return;
        }
        // Passing false always resets to 0, so setUnLike(false) also clears an existing like.
        this.user_status = unLike ? 2 : 0;
    }

    public void setLike(boolean like) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(like, this, 68457484750858L).isSupported) {
            return;
        }
        // Passing false resets to 0 even when the status was 2, so setLike(false) also clears a
        // dislike.
        this.user_status = like ? 1 : 0;
    }

    /**
     * Overload chosen by argument type: an int updates the like field and leaves user_status
     * alone, unlike the boolean version above.
     */
    public void setLike(int like) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(like, this, 68418830044681L).isSupported) {
            return;
        }
        this.like = like;
    }

    public boolean isLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68448894816264L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.user_status == 1;
    }

    public boolean isUnLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68453189783561L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return this.user_status == 2;
    }

    /**
     * Leaves content_id at 0 and all counts and status at 0.
     */
    public SongLikeStatus() {
    }

    public long getContent_id() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68405945142286L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.content_id;
    }

    public void setContent_id(long content_id) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(content_id, this, 68410240109583L).isSupported) {
            return;
        }
        this.content_id = content_id;
    }

    public int getDislike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68431714946572L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.dislike;
    }

    public void setDislike(int dislike) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dislike, this, 68436009913869L).isSupported) {
            return;
        }
        this.dislike = dislike;
    }

    public int getLike() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68414535077384L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.like;
    }

    public int getUser_status() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 68423125011978L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.user_status;
    }

    public void setUser_status(int user_status) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(user_status, this, 68427419979275L).isSupported) {
            return;
        }
        this.user_status = user_status;
    }
}
