/*
 * Holds one user's profile header data. Most fields are fixed at construction; the avatar URL, the
 * background URL and the relation status can change later. Three constructors chain toward the
 * full one, which fills in a province of "0" and a fresh PracticeCardSourceData for the user when
 * those are not supplied. Each getter and setter except the relation status pair first calls
 * SwordProxy and uses its result when it reports support.
 */
package user.profile;

import com.zaltatro.pulu.userinfo.protocol.UserInfoHeaderProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.mine.model.PracticeCardSourceData;

public class UserInfoData {
    private final long userId;
    private final String nickname;
    private final String location;

    private final String signature;
    private final int level;
    private final String city;
    private final String province;
    private final int rank;

    private final long createTime;
    private final String remark;
    private final UserInfoHeaderProtocol.VisibleData visibleData;

    private final boolean isVerified;

    private final PracticeCardSourceData relation;

    /**
     * Set from the avatar constructor argument and changeable through setAvatarUrl.
     */
    private String avatarUrl;
    /**
     * Set from the constructor and changeable through setBackgroundUrl.
     */
    private String backgroundUrl;


    /**
     * Delegates with a new PracticeCardSourceData built from the same userId. In the argument
     * order, backgroundUrl comes before avatar, and callers must keep that order.
     */
    public UserInfoData(long userId, String nickname, String location, String city, String backgroundUrl, String avatar,
                        String signature, int level, long createTime, String remark, UserInfoHeaderProtocol.VisibleData visibleData,
                        int rank, boolean isVerified) {
        this(userId, nickname, location, city, backgroundUrl, avatar, signature, level, createTime, remark, visibleData, rank, isVerified, new PracticeCardSourceData(userId));
    }


    /**
     * Delegates with province set to "0"; every other argument passes through in the same order.
     */
    public UserInfoData(long userId, String nickname, String location, String city, String backgroundUrl, String avatar,
                        String signature, int level, long createTime, String remark, UserInfoHeaderProtocol.VisibleData visibleData,
                        int rank, boolean isVerified, PracticeCardSourceData relation) {
        this(userId, nickname, location, city, backgroundUrl, avatar, "0", signature, level, createTime, remark, visibleData, rank, isVerified, relation);
    }

    /**
     * A null relation is replaced by a new PracticeCardSourceData for userId, so the stored
     * relation is never null.
     */
    public UserInfoData(long userId, String nickname, String location, String city, String backgroundUrl, String avatar, String province,
                        String signature, int level, long createTime, String remark, UserInfoHeaderProtocol.VisibleData visibleData,
                        int rank, boolean isVerified, PracticeCardSourceData relation) {
        this.userId = userId;
        this.nickname = nickname;
        this.location = location;
        this.city = city;
        this.backgroundUrl = backgroundUrl;
        this.avatarUrl = avatar;
        this.province = province;
        this.signature = signature;
        this.level = level;
        this.createTime = createTime;
        this.remark = remark;
        this.visibleData = visibleData;
        this.rank = rank;
        this.isVerified = isVerified;
        this.relation = relation == null ? new PracticeCardSourceData(userId) : relation;
    }


    public String getNickname() {
        if (SwordSwitches.switches1 != null) {
            // Returns the proxy's result when it reports support, otherwise the stored field; the
            // getters below follow the same pattern.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25061134545418L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return nickname;
    }


    public String getSignature() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25086904349704L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return signature;
    }

    public String getAvatarUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25078314414606L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return avatarUrl;
    }

    public String getBackgroundUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25074019447309L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return backgroundUrl;
    }

    /**
     * The proxy result is unboxed from Integer, so a supporting proxy must return a non-null
     * Integer.
     */
    public int getRank() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25031069773835L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return rank;
    }

    /**
     * Returns "0" for objects built through either of the shorter constructors.
     */
    public String getProvince() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25082609381903L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return province;
    }

    public String getLocation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25065429512715L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return location;
    }

    /**
     * Returns the relation fixed in the constructor, which is never null unless the proxy supplies
     * a value.
     */
    public PracticeCardSourceData getRelation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25056839578121L);
            if (proxyResult.isSupported) {
                return (PracticeCardSourceData) proxyResult.result;
            }
        }
        return relation;
    }

    /**
     * As with getRank, a supporting proxy's result is unboxed from Integer.
     */
    public int getLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25091199317001L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return level;
    }

    public String getCity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25069724480012L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return city;
    }

    /**
     * A supporting proxy's result is unboxed from Long.
     */
    public long getUserId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25043954675726L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return userId;
    }

    /**
     * May be null, because the constructors pass visibleData through without a default.
     */
    public UserInfoHeaderProtocol.VisibleData getVisibleData() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25039659708429L);
            if (proxyResult.isSupported) {
                return (UserInfoHeaderProtocol.VisibleData) proxyResult.result;
            }
        }
        return visibleData;
    }

    /**
     * A supporting proxy's result is unboxed from Boolean.
     */
    public boolean isVerified() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25035364741132L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return isVerified;
    }

    public void setAvatarUrl(String avatarUrl) {
        // When the proxy reports support, the assignment is skipped and the old URL is kept.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(avatarUrl, this, 25095494284298L).isSupported) {
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        // When the proxy reports support, the assignment is skipped and the old URL is kept.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(backgroundUrl, this, 25099789251595L).isSupported) {
            return;
        }
        this.backgroundUrl = backgroundUrl;
    }

    /** The viewer's relation to this user (the page's user.relation), which the visibility rules read; 0 until set. */
    private int relationStatus;

    /**
     * Reads the field directly, with no proxy check.
     */
    public int getRelationStatus() {
        return relationStatus;
    }

    /**
     * Plain assignment with no proxy check, unlike the other setters.
     */
    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

}
