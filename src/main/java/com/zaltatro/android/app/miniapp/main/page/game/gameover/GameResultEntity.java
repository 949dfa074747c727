/*
 * Holds the outcome of one finished game so it can be passed between Android components as a
 * Parcelable: game id, name and icon URL, a try-again state code, progress, score change, two win
 * counts, a follow flag, two UserInfo records and a list of ResultBean rows. Each nested type
 * writes its fields to a Parcel in a fixed order and rebuilds itself by reading that same order
 * back. The outer writeToParcel nests each UserInfo through writeParcelable and the ResultBean
 * rows through writeTypedList. Most accessors first offer the call to SwordProxy and fall back to
 * the plain field only when that proxy does not handle it.
 */
package com.zaltatro.android.app.miniapp.main.page.game.gameover;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level Parcelable. Its UserInfo fields are named mine and other, so one instance
 * describes two players. Its ResultBean list carries per-user score and result rows.
 */
public class GameResultEntity implements Parcelable, INoProguard {

    /**
     * A per-player record whose Parcel layout is one long, then three ints, then two strings, then
     * a list of Integers. Its Parcel constructor and writeToParcel must keep that layout in the
     * same order.
     */
    public static class UserInfo implements INoProguard, Parcelable {

        private long mUserId;
        private int mLevel;
        private int mScore;
        private int mSex;
        private String mAvatarUrl;
        private String mNickName;
        /**
         * Written with writeList and read back into a new ArrayList. After unparcelling, this
         * field therefore holds a list object even when the writer had none.
         */
        private List<Integer> mScorePointList;

        public long getUserId() {
            // When SwordSwitches.switches1 is non-null, the call is first handed to SwordProxy
            // with this instance and a long constant. If the returned result reports isSupported,
            // its value is cast, unboxed and returned, and the field is never read. Otherwise,
            // including whenever switches1 is null, the field value comes back. Most methods below
            // open with this same guard, passing their arguments through proxy1Arg or proxy2Arg.
            // The Parcel constructors and ResultBean.toString have no such guard.
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22067542295561L);
                if (proxyResult.isSupported) {
                    return (Long) proxyResult.result;
                }
            }

            return mUserId;
        }

        public void setUserId(long userId) {
            if (SwordSwitches.switches1 != null) {
                // In setters, a supported proxy result returns early, so the field keeps its old
                // value.
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userId, this, 22071837262858L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mUserId = userId;
        }

        public int getLevel() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22076132230155L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return mLevel;
        }

        public void setLevel(int level) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(level, this, 22080427197452L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mLevel = level;
        }

        public int getScore() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22084722164749L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return mScore;
        }

        public void setScore(int score) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(score, this, 22089017132046L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mScore = score;
        }

        public int getSex() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22119081903629L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return mSex;
        }

        public void setSex(int sex) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sex, this, 22127671838223L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mSex = sex;
        }

        public String getAvatarUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22093312099343L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }

            return mAvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(avatarUrl, this, 22097607067144L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mAvatarUrl = avatarUrl;
        }

        public String getNickName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22101902034441L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }

            return mNickName;
        }

        /**
         * The parameter has the same name as the field, so the assignment below needs the this
         * qualifier. Without it, the parameter would be assigned to itself and the field would
         * stay unchanged.
         */
        public void setNickName(String mNickName) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mNickName, this, 22106197001738L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mNickName = mNickName;
        }

        /**
         * Returns the same list object this record holds, not a copy. Changes made through it show
         * up here and in the next writeToParcel.
         */
        public List<Integer> getScorePointList() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22110491969035L);
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
            }

            return mScorePointList;
        }

        public void setScorePointList(List<Integer> scorePointList) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(scorePointList, this, 22114786936332L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mScorePointList = scorePointList;
        }

        /**
         * Returns 0 because no field is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit
         * applies.
         */
        @Override
        public int describeContents() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22123376870926L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return 0;
        }

        /**
         * Leaves every field at its Java default: zero for numbers and null for the strings and
         * the list.
         */
        public UserInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: the user id as a long, then level,
         * score and sex as ints, then avatar URL and nickname, then the list. Swapping any two
         * reads would shift every value after them. For example, reading score before level would
         * put the level into mScore.
         */
        public UserInfo(Parcel in) {
            this.mUserId = in.readLong();
            this.mLevel = in.readInt();
            this.mScore = in.readInt();
            this.mSex = in.readInt();
            this.mAvatarUrl = in.readString();
            this.mNickName = in.readString();
            // readList appends into the list it is given, so a list must exist before the call. A
            // fresh one also means nothing from an earlier state is mixed in.
            this.mScorePointList = new ArrayList();
            in.readList(mScorePointList, Integer.class.getClassLoader());
        }

        /**
         * Writes the layout the Parcel constructor reads. Adding a field means adding a write here
         * and a read there at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 22131966806024L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            dest.writeLong(this.mUserId);
            dest.writeInt(this.mLevel);
            dest.writeInt(this.mScore);
            dest.writeInt(this.mSex);
            dest.writeString(this.mAvatarUrl);
            dest.writeString(this.mNickName);
            dest.writeList(mScorePointList);
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds a UserInfo, as in
         * the readParcelable calls of the outer class.
         */
        public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel source) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 22170621512201L);
                    if (proxyResult.isSupported) {
                        return (UserInfo) proxyResult.result;
                    }
                }

                return new UserInfo(source);
            }

            @Override
            public UserInfo[] newArray(int size) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 22174916479498L);
                    if (proxyResult.isSupported) {
                        return (UserInfo[]) proxyResult.result;
                    }
                }

                // Returns an array of the requested size with every slot null.
                return new UserInfo[size];
            }
        };
    }

    /**
     * One row of the outer result list: a user id, that user's score, and an int result code whose
     * values are not defined here.
     */
    public static class ResultBean implements Parcelable, INoProguard {

        private long mUserId;
        private int mUserScore;
        private int mResult;

        public long getUserId() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22136261773321L);
                if (proxyResult.isSupported) {
                    return (Long) proxyResult.result;
                }
            }

            return mUserId;
        }

        public void setUserId(long userId) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userId, this, 22140556740618L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mUserId = userId;
        }

        public int getUserScore() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22144851707915L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return mUserScore;
        }

        public void setUserScore(int userScore) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userScore, this, 22149146675212L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mUserScore = userScore;
        }

        public int getResult() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22153441642509L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return mResult;
        }

        public void setResult(int result) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 22157736609806L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.mResult = result;
        }

        public ResultBean() {
        }

        /**
         * Reads one long and then two ints, the same order writeToParcel writes them.
         */
        public ResultBean(Parcel in) {
            this.mUserId = in.readLong();
            this.mUserScore = in.readInt();
            this.mResult = in.readInt();
        }

        /**
         * Has no proxy guard, so it always formats the three fields directly. For example, id 7,
         * score 3 and result 1 give ResultBean{userId=7, userScore=3, result=1}.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "userId=" + mUserId +
                    ", userScore=" + mUserScore +
                    ", result=" + mResult +
                    '}';
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22162031577103L);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }

            return 0;
        }

        /**
         * Writes the long id and then score and result as ints, matching the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 22166326544904L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            dest.writeLong(this.mUserId);
            dest.writeInt(this.mUserScore);
            dest.writeInt(this.mResult);
        }

        /**
         * Used by the outer class through createTypedArrayList, which calls createFromParcel once
         * per stored row.
         */
        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 22179211446795L);
                    if (proxyResult.isSupported) {
                        return (ResultBean) proxyResult.result;
                    }
                }

                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 22183506414092L);
                    if (proxyResult.isSupported) {
                        return (ResultBean[]) proxyResult.result;
                    }
                }

                return new ResultBean[size];
            }
        };
    }

    /**
     * An instance built with the no-arg constructor starts in STATE_NORMAL, which is 1. The Parcel
     * constructor overwrites this with whatever was written. The initializer may name constants
     * declared below it because they are compile-time constants.
     */
    private int mTryAgainState = GameResultEntity.STATE_NORMAL;
    /**
     * Six state codes, 1 to 6. Nothing in this class checks that mTryAgainState holds one of them.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_GONE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_CONFIRM = 4;
    public static final int STATE_FAIL = 5;
    public static final int STATE_CHANGE_GAME = 6;

    private int mProgress;
    private int mScoreChanged;
    private int mMineTotalWinCount;
    private int mOtherTotalWinCount;
    /**
     * Starts false and travels through the Parcel as a single byte.
     */
    private boolean mIsFollow = false;

    private int mGameId;
    private String mGameName;
    private String mGameIconUrl;
    /**
     * Either UserInfo may be null. Parcel.writeParcelable accepts null, and readParcelable then
     * gives null back.
     */
    private UserInfo mMineUserInfo;
    private UserInfo mOtherUserInfo;

    /**
     * Written with writeTypedList, so only ResultBean objects belong here. A null list is written
     * as null and comes back as null from createTypedArrayList.
     */
    private List<ResultBean> mResultBeanList;

    public int getTryAgainState() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22230751054863L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mTryAgainState;
    }

    /**
     * Stores any int as given, without checking it against the STATE constants.
     */
    public void setTryAgainState(int tryAgainState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tryAgainState, this, 22235046022664L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mTryAgainState = tryAgainState;
    }

    public int getProgress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22239340989961L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mProgress;
    }

    public void setProgress(int mProgress) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mProgress, this, 22243635957258L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mProgress = mProgress;
    }

    public int getScoreChanged() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22213571185675L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mScoreChanged;
    }

    public void setScoreChanged(int mScoreChanged) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mScoreChanged, this, 22217866152972L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mScoreChanged = mScoreChanged;
    }

    public int getMineTotalWinCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22265110793743L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mMineTotalWinCount;
    }

    public void setMineTotalWinCount(int mineTotalWinCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mineTotalWinCount, this, 22269405761544L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mMineTotalWinCount = mineTotalWinCount;
    }

    public int getOtherTotalWinCount() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22273700728841L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mOtherTotalWinCount;
    }

    public void setOtherTotalWinCount(int otherTotalWinCount) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(otherTotalWinCount, this, 22277995696138L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mOtherTotalWinCount = otherTotalWinCount;
    }

    public int getGameId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22187801381389L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return mGameId;
    }

    public void setGameId(int mGameId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mGameId, this, 22192096348686L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mGameId = mGameId;
    }

    public String getGameName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22204981251081L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return mGameName;
    }

    public void setGameName(String mGameName) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mGameName, this, 22209276218378L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mGameName = mGameName;
    }

    public String getGameIconUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22196391315983L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return mGameIconUrl;
    }

    public void setGameIconUrl(String mGameIconUrl) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mGameIconUrl, this, 22200686283784L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mGameIconUrl = mGameIconUrl;
    }

    /**
     * Returns the held UserInfo itself, so setters called on it change this entity's state too.
     */
    public UserInfo getMineUserInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22247930924555L);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
        }

        return mMineUserInfo;
    }

    public void setMineUserInfo(UserInfo mineUserInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mineUserInfo, this, 22252225891852L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mMineUserInfo = mineUserInfo;
    }

    public UserInfo getOtherUserInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22256520859149L);
            if (proxyResult.isSupported) {
                return (UserInfo) proxyResult.result;
            }
        }

        return mOtherUserInfo;
    }

    public void setOtherUserInfo(UserInfo otherUserInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(otherUserInfo, this, 22260815826446L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mOtherUserInfo = otherUserInfo;
    }

    public List<ResultBean> getResultBeanList() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22282290663435L);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }

        return mResultBeanList;
    }

    public void setResultBeanList(List<ResultBean> resultBeanList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(resultBeanList, this, 22286585630732L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mResultBeanList = resultBeanList;
    }

    /**
     * A supported proxy result is cast to Boolean and unboxed to the primitive return value.
     */
    public boolean isFollow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22222161120269L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return mIsFollow;
    }

    public void setFollow(boolean follow) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(follow, this, 22226456087566L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        this.mIsFollow = follow;
    }

    /**
     * Leaves mTryAgainState at STATE_NORMAL, mIsFollow at false, and every other field at zero or
     * null.
     */
    public GameResultEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: five ints, one byte, one int, two strings, two
     * UserInfo parcelables, then the typed list. Any change to one side must be mirrored on the
     * other at the same position, or later fields read the wrong bytes.
     */
    public GameResultEntity(Parcel in) {
        this.mTryAgainState = in.readInt();
        this.mProgress = in.readInt();
        this.mScoreChanged = in.readInt();
        this.mMineTotalWinCount = in.readInt();
        this.mOtherTotalWinCount = in.readInt();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        this.mIsFollow = in.readByte() != 0;
        this.mGameId = in.readInt();
        this.mGameName = in.readString();
        this.mGameIconUrl = in.readString();
        // writeParcelable stores the class name first, and this class loader is used to resolve
        // that name back to UserInfo before its CREATOR runs.
        this.mMineUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.mOtherUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
        // Uses ResultBean.CREATOR directly because writeTypedList stores no class name per
        // element. Each row is rebuilt by the ResultBean Parcel constructor, and the list comes
        // back as a new ArrayList.
        this.mResultBeanList = in.createTypedArrayList(ResultBean.CREATOR);
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 22290880598029L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        return 0;
    }

    /**
     * The same flags given here are passed on to both nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(dest, flags, this, 22295175565326L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        dest.writeInt(this.mTryAgainState);
        dest.writeInt(this.mProgress);
        dest.writeInt(this.mScoreChanged);
        dest.writeInt(this.mMineTotalWinCount);
        dest.writeInt(this.mOtherTotalWinCount);
        // A boolean is written as the byte 1 for true and 0 for false, which the Parcel
        // constructor turns back into true or false.
        dest.writeByte(this.mIsFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mGameId);
        dest.writeString(this.mGameName);
        dest.writeString(this.mGameIconUrl);
        dest.writeParcelable(this.mMineUserInfo, flags);
        dest.writeParcelable(this.mOtherUserInfo, flags);
        // Writes the row count and then each ResultBean through its own writeToParcel. This is the
        // last write, matching the last read in the Parcel constructor.
        dest.writeTypedList(this.mResultBeanList);
    }

    /**
     * Rebuilds a whole entity by calling the Parcel constructor, unless the proxy supplies a
     * result first.
     */
    public static final Parcelable.Creator<GameResultEntity> CREATOR = new Parcelable.Creator<GameResultEntity>() {
        @Override
        public GameResultEntity createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 22058952360463L);
                if (proxyResult.isSupported) {
                    return (GameResultEntity) proxyResult.result;
                }
            }

            return new GameResultEntity(source);
        }

        @Override
        public GameResultEntity[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 22063247328264L);
                if (proxyResult.isSupported) {
                    return (GameResultEntity[]) proxyResult.result;
                }
            }

            // Returns an array of the requested size whose slots are all null until filled by the
            // caller.
            return new GameResultEntity[size];
        }
    };
}
