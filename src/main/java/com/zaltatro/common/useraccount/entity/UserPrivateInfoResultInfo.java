/*
 * Holds a user's profile and account fields and carries them between Android components through
 * the Parcelable contract. Nearly every public setter and getter first checks
 * SwordSwitches.switches1; when it is non-null, SwordProxy is asked to handle the call, and if the
 * result is supported the local assignment or field read is skipped in favour of the proxy's
 * outcome. writeToParcel emits a fixed sequence of ints, strings and one nested parcelable.
 * CREATOR reads that same sequence back in the same order through the static fill helpers, which
 * assign fields without any proxy check. setBirthday is the only setter that transforms its input,
 * reparsing it as a date.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Fields are declared in several groups scattered through the body, and their declaration order
 * carries no meaning. The parcel layout is fixed only by the order of calls in writeToParcel and
 * createFromParcel.
 */
public class UserPrivateInfoResultInfo implements Parcelable{
	private String zipCode;
	private String phone;
	private String address;
	private String mobile;
	private int status;


    /**
     * Pattern shared by the one-argument setters. When switches1 is null, the proxy is never
     * consulted and the field is assigned. Otherwise, the value, this and a per-method id go to
     * proxy1Arg, and the assignment happens only if the returned result reports the call as not
     * supported.
     */
    public void setAddress(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94515051723789L).isSupported) {
            this.address = value;
        }
    }

    public void setEmail(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94828584341006L).isSupported) {
            this.email = value;
        }
    }

    public void setLoginCount(int value) {
        // Primitive arguments are boxed with Integer.valueOf because proxy1Arg takes objects; on
        // the local path the field still receives the plain int.
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94519346691086L).isSupported) {
            this.loginCount = value;
        }
    }

    public void setSessionId(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94536526560778L).isSupported) {
            this.sessionId = value;
        }
    }

    public void setEnabled(boolean value) {
        // The boolean is boxed with Boolean.valueOf for the proxy call. The stored flag later
        // travels through the parcel as 1 or 0.
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Boolean.valueOf(value), this, 94562296365064L).isSupported) {
            this.enabled = value;
        }
    }

    public void setRank(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94845764210698L).isSupported) {
            this.rank = value;
        }
    }

    public void setRefreshToken(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94545116495372L).isSupported) {
            this.refreshToken = value;
        }
    }

    public void setCityCode(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94579476234252L).isSupported) {
            this.cityCode = value;
        }
    }

    public void setHometown(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94588066168846L).isSupported) {
            this.hometown = value;
        }
    }

    public void setVersion(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94665375581704L).isSupported) {
            this.version = value;
        }
    }

    public void setArea(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94794224602126L).isSupported) {
            this.area = value;
        }
    }

    public void setGender(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94669670549001L).isSupported) {
            this.gender = value;
        }
    }

    public void setSortOrder(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94678260483595L).isSupported) {
            this.sortOrder = value;
        }
    }

    /**
     * Getter pattern: the proxy is asked first, and if supported its result object is cast and
     * unboxed to the return type; otherwise the field is returned. On a freshly constructed
     * instance this yields 100, the field's initializer value.
     */
    public int getPageSize() {
        if(SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94527936626184L);
            if(result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }

        return this.pageSize;
    }

    /**
     * Returns the stored reference as is, which is null until setPhone assigns a value.
     */
    public String getPhone() {
        if(SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94493576887304L);
            if(result.isSupported) {
                return (String)result.result;
            }
        }

        return this.phone;
    }

    /**
     * Defaults to false. After a parcel round trip it is true only if the int written for it was
     * exactly 1.
     */
    public boolean isEnabled() {
        if(SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94558001397263L);
            if(result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        return this.enabled;
    }

	/**
	 * Non-static inner class holding public mutable fields and no behaviour. Code outside the
	 * outer class needs an enclosing instance to create one, as in outer.new ItemInfo().
	 */
	public class ItemInfo {
		public String desc;
		public int weight;
		public String title;
		public boolean checked;
	}
	private int level;
	private String token;
	private String avatar;
	private int friendCount;//朋友数
	private int likeCount;

    /**
     * Stores the passed reference itself, so later changes made to that object are visible through
     * this field.
     */
    public void setBirthInfo(BirthInfoEntity value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94467807083018L).isSupported) {
            this.birthInfo = value;
        }
    }

	/**
	 * The only field that is itself Parcelable; writeToParcel writes it last with writeParcelable.
	 */
	private BirthInfoEntity birthInfo;
	private String nickname;
	private String country;
	private String signature;
	private int score;
	private String nation;
	private String city;
	private String email;
	private int rank;
	private String weibo;
	private String qq;
	private String wechat;
	private String blog;
	private String headUrl;

    // Normalizes the date to yyyy-MM-dd; an unparsable value clears it.
    public void setBirthday(String value) {
        // The proxy check is written out in full here so that the parsing block below runs only
        // when the proxy does not take the call.
        if(SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 94635310810121L);
            if(result.isSupported) {
                return;
            }
        }

        try {
            // A new SimpleDateFormat is built on each call and is lenient by default. Single-digit
            // months or days are accepted and come back zero-padded to two digits, and a month of
            // 13 rolls into January of the following year instead of failing.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.parse reads only from the start of the string, so trailing text after a
            // valid date, such as a time part, is silently dropped rather than raising an error.
            this.birthday = format.format(format.parse(value));
        } catch (Exception e) {
            this.birthday = "";
        }

    }

    public void setCompany(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94652490679309L).isSupported) {
            this.company = value;
        }
    }

    public void setLevel(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94785634667532L).isSupported) {
            this.level = value;
        }
    }

    public void setToken(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94858649112589L).isSupported) {
            this.token = value;
        }
    }

    /**
     * Returns 0, meaning the flattened form holds no file descriptors, unless the proxy supplies a
     * different value.
     */
    @Override
    public int describeContents() {
        if(SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94871534014984L);
            if(result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }

        return 0;
    }

    public void setAvatar(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94751274928652L).isSupported) {
            this.avatar = value;
        }
    }

    public void setFriendCount(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94819994406412L).isSupported) {
            this.friendCount = value;
        }
    }

    public void setLikeCount(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94811404471818L).isSupported) {
            this.likeCount = value;
        }
    }

    public void setUserName(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94570886299658L).isSupported) {
            this.userName = value;
        }
    }

    public void setLanguage(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94854354145292L).isSupported) {
            this.language = value;
        }
    }

    /**
     * Replaces the default of 100 that the field initializer sets.
     */
    public void setPageSize(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94532231593481L).isSupported) {
            this.pageSize = value;
        }
    }

    public void setProvince(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94734095059464L).isSupported) {
            this.province = value;
        }
    }

    public void setJob(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94656785646606L).isSupported) {
            this.job = value;
        }
    }

    public void setMobile(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94506461789195L).isSupported) {
            this.mobile = value;
        }
    }

    public void setPhone(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94497871854601L).isSupported) {
            this.phone = value;
        }
    }

    public void setCount(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94768454798344L).isSupported) {
            this.count = value;
        }
    }

    public void setVipLevel(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94472102050315L).isSupported) {
            this.vipLevel = value;
        }
    }

    public void setPhotoUrl(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94596656103944L).isSupported) {
            this.photoUrl = value;
        }
    }

    public void setNickname(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94759864863246L).isSupported) {
            this.nickname = value;
        }
    }

    public void setCountry(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94742684994058L).isSupported) {
            this.country = value;
        }
    }

    public void setSignature(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94716915189772L).isSupported) {
            this.signature = value;
        }
    }

    public void setSchool(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94643900744715L).isSupported) {
            this.school = value;
        }
    }

    public void setScore(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94777044732938L).isSupported) {
            this.score = value;
        }
    }

    public void setNation(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94802814537224L).isSupported) {
            this.nation = value;
        }
    }

    /**
     * createFromParcel starts from this empty constructor and then fills every parceled field.
     * Field initializers still run, so pageSize begins at 100.
     */
    public UserPrivateInfoResultInfo() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every write must line up one for one with a read in createFromParcel. Inserting,
        // removing or reordering a write without the matching change there shifts every later read
        // onto the wrong value or type.
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(parcel, Integer.valueOf(flags), this, 94875828982281L).isSupported) {
            // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
            // true. The same encoding is used for vip further down.
            parcel.writeInt(this.enabled?1:0);
            parcel.writeString(this.userName);
            parcel.writeString(this.cityCode);
            parcel.writeString(this.hometown);
            parcel.writeString(this.photoUrl);
            parcel.writeString(this.qq);
            parcel.writeString(this.weibo);
            parcel.writeString(this.headUrl);
            parcel.writeString(this.backgroundUrl);
            // The birthday string is written exactly as stored, which after setBirthday is either
            // yyyy-MM-dd or empty.
            parcel.writeString(this.birthday);
            parcel.writeString(this.school);
            parcel.writeString(this.company);
            parcel.writeString(this.job);
            parcel.writeString(this.hobby);
            parcel.writeString(this.remark);
            parcel.writeInt(this.version);
            parcel.writeString(this.occupation);
            parcel.writeString(this.bio);
            parcel.writeString(this.wechat);
            parcel.writeString(this.blog);
            parcel.writeInt(this.loginCount);
            parcel.writeInt(this.fansCount);
            parcel.writeString(this.sessionId);
            parcel.writeString(this.refreshToken);
            parcel.writeInt(this.age);
            parcel.writeInt(this.followCount);
            parcel.writeInt(this.vip?1:0);
            parcel.writeInt(this.friendCount);
            parcel.writeInt(this.likeCount);
            parcel.writeString(this.nation);
            parcel.writeString(this.area);
            parcel.writeInt(this.level);
            parcel.writeInt(this.score);
            parcel.writeInt(this.count);
            parcel.writeString(this.nickname);
            parcel.writeString(this.avatar);
            parcel.writeString(this.city);
            parcel.writeString(this.province);
            parcel.writeString(this.country);
            parcel.writeString(this.signature);
            parcel.writeString(this.email);
            parcel.writeInt(this.gender);
            parcel.writeInt(this.sortOrder);
            parcel.writeInt(this.rank);
            parcel.writeString(this.language);
            parcel.writeString(this.token);
            parcel.writeInt(this.vipLevel);
            // Written last with the same flags. writeParcelable records the object's class name so
            // the reader can find its creator, and a null birthInfo is accepted and reads back as
            // null.
            parcel.writeParcelable(this.birthInfo, flags);
        }
    }

	private String language;
	private int sortOrder;
	private int gender;
	private String province;
	private int count;
	private int vipLevel;
	private String area;
	private String remark;
	private int version;
	private String hometown;
	private String cityCode;
	private String sessionId;
	private String refreshToken;
	private int age;

	/**
	 * Android locates this public static final field by name to rebuild instances. Both methods
	 * route through the proxy first, and inside this anonymous class this refers to the Creator,
	 * not to a UserPrivateInfoResultInfo.
	 */
	public static final Creator<UserPrivateInfoResultInfo> CREATOR = new Creator<UserPrivateInfoResultInfo>() {
		@Override
		public UserPrivateInfoResultInfo createFromParcel(final Parcel source) {
		    if(SwordSwitches.switches1 != null) {
		        SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 95335390489612L);
		        if(result.isSupported) {
		            return (UserPrivateInfoResultInfo)result.result;
		        }
		    }

			// The object is filled through the static fill helpers rather than the public setters.
			// As a result, no per-field proxy check runs, and birthday is stored exactly as read,
			// without the reformatting setBirthday would apply.
			final UserPrivateInfoResultInfo self = new UserPrivateInfoResultInfo();
			{
				// Reads mirror writeToParcel in the same order; any int other than 1 decodes to
				// false.
				UserPrivateInfoResultInfo.fillEnabled(self, source.readInt() == 1);
				UserPrivateInfoResultInfo.fillUserName(self, source.readString());
				UserPrivateInfoResultInfo.fillCityCode(self, source.readString());
				UserPrivateInfoResultInfo.fillHometown(self, source.readString());
				UserPrivateInfoResultInfo.fillPhotoUrl(self, source.readString());
				UserPrivateInfoResultInfo.fillQq(self, source.readString());
				UserPrivateInfoResultInfo.fillWeibo(self, source.readString());
				UserPrivateInfoResultInfo.fillHeadUrl(self, source.readString());
				UserPrivateInfoResultInfo.fillBackgroundUrl(self, source.readString());
				UserPrivateInfoResultInfo.fillBirthday(self, source.readString());
				UserPrivateInfoResultInfo.fillSchool(self, source.readString());
				UserPrivateInfoResultInfo.fillCompany(self, source.readString());
				UserPrivateInfoResultInfo.fillJob(self, source.readString());
				UserPrivateInfoResultInfo.fillHobby(self, source.readString());
				UserPrivateInfoResultInfo.fillRemark(self, source.readString());
				UserPrivateInfoResultInfo.fillVersion(self, source.readInt());
				UserPrivateInfoResultInfo.fillOccupation(self, source.readString());
				UserPrivateInfoResultInfo.fillBio(self, source.readString());
				UserPrivateInfoResultInfo.fillWechat(self, source.readString());
				UserPrivateInfoResultInfo.fillBlog(self, source.readString());
				UserPrivateInfoResultInfo.fillLoginCount(self, source.readInt());
				UserPrivateInfoResultInfo.fillFansCount(self, source.readInt());
				UserPrivateInfoResultInfo.fillSessionId(self, source.readString());
				UserPrivateInfoResultInfo.fillRefreshToken(self, source.readString());
				UserPrivateInfoResultInfo.fillAge(self, source.readInt());
				UserPrivateInfoResultInfo.fillFollowCount(self, source.readInt());
				// Second boolean in the stream, decoded the same way as enabled.
				UserPrivateInfoResultInfo.fillVip(self, source.readInt() == 1);
				UserPrivateInfoResultInfo.fillFriendCount(self, source.readInt());
				UserPrivateInfoResultInfo.fillLikeCount(self, source.readInt());
				UserPrivateInfoResultInfo.fillNation(self, source.readString());
				UserPrivateInfoResultInfo.fillArea(self, source.readString());
				UserPrivateInfoResultInfo.fillLevel(self, source.readInt());
				UserPrivateInfoResultInfo.fillScore(self, source.readInt());
				UserPrivateInfoResultInfo.fillCount(self, source.readInt());
				UserPrivateInfoResultInfo.fillNickname(self, source.readString());
				UserPrivateInfoResultInfo.fillAvatar(self, source.readString());
				UserPrivateInfoResultInfo.fillCity(self, source.readString());
				UserPrivateInfoResultInfo.fillProvince(self, source.readString());
				UserPrivateInfoResultInfo.fillCountry(self, source.readString());
				UserPrivateInfoResultInfo.fillSignature(self, source.readString());
				UserPrivateInfoResultInfo.fillEmail(self, source.readString());
				UserPrivateInfoResultInfo.fillGender(self, source.readInt());
				UserPrivateInfoResultInfo.fillSortOrder(self, source.readInt());
				UserPrivateInfoResultInfo.fillRank(self, source.readInt());
				UserPrivateInfoResultInfo.fillLanguage(self, source.readString());
				UserPrivateInfoResultInfo.fillToken(self, source.readString());
				UserPrivateInfoResultInfo.fillVipLevel(self, source.readInt());
				// The class loader of BirthInfoEntity is passed so readParcelable can resolve the
				// class name written by writeParcelable. A null written on the other side comes
				// back as null here.
				UserPrivateInfoResultInfo.fillBirthInfo(self, (BirthInfoEntity)source.readParcelable(BirthInfoEntity.class.getClassLoader()));
			}
			return self;
		}

		@Override
		public UserPrivateInfoResultInfo[] newArray(final int size) {
		    if(SwordSwitches.switches1 != null) {
		        SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 95331095522315L);
		        if(result.isSupported) {
		            return (UserPrivateInfoResultInfo[])result.result;
		        }
		    }

			return new UserPrivateInfoResultInfo[size];
		}
	};
	private String backgroundUrl;
	private String bio;
	private String job;
	private String userName;
	private String school;
	private String birthday;
	private String hobby;
	private boolean enabled;
	private int loginCount;
	private int fansCount;
	private int followCount;
	private boolean vip;
	private String photoUrl;
	private String occupation;
	private String company;
	/**
	 * Public list that starts as null until a caller assigns it. Its elements need an enclosing
	 * UserPrivateInfoResultInfo to be created.
	 */
	public ArrayList<ItemInfo> items;

	/**
	 * The only field with an initializer; every other field starts at null, 0 or false.
	 */
	private int pageSize = 100;

    /**
     * Static helpers used by CREATOR. Each assigns one field of the given instance directly, with
     * no proxy check and no conversion, and being package-private they can also be called from
     * elsewhere in the same package.
     */
    static void fillGender(UserPrivateInfoResultInfo info, int value) {
        info.gender = value;
    }

    static void fillCityCode(UserPrivateInfoResultInfo info, String value) {
        info.cityCode = value;
    }

    static void fillFansCount(UserPrivateInfoResultInfo info, int value) {
        info.fansCount = value;
    }

    static void fillHometown(UserPrivateInfoResultInfo info, String value) {
        info.hometown = value;
    }

    static void fillOccupation(UserPrivateInfoResultInfo info, String value) {
        info.occupation = value;
    }

    static void fillVersion(UserPrivateInfoResultInfo info, int value) {
        info.version = value;
    }

    static void fillCount(UserPrivateInfoResultInfo info, int value) {
        info.count = value;
    }

    static void fillVipLevel(UserPrivateInfoResultInfo info, int value) {
        info.vipLevel = value;
    }

    static void fillHobby(UserPrivateInfoResultInfo info, String value) {
        info.hobby = value;
    }

    static void fillNickname(UserPrivateInfoResultInfo info, String value) {
        info.nickname = value;
    }

    static void fillCountry(UserPrivateInfoResultInfo info, String value) {
        info.country = value;
    }

    static void fillSignature(UserPrivateInfoResultInfo info, String value) {
        info.signature = value;
    }

    static void fillScore(UserPrivateInfoResultInfo info, int value) {
        info.score = value;
    }

    static void fillNation(UserPrivateInfoResultInfo info, String value) {
        info.nation = value;
    }

    static void fillCity(UserPrivateInfoResultInfo info, String value) {
        info.city = value;
    }

    static void fillEmail(UserPrivateInfoResultInfo info, String value) {
        info.email = value;
    }

    static void fillRank(UserPrivateInfoResultInfo info, int value) {
        info.rank = value;
    }

    static void fillWechat(UserPrivateInfoResultInfo info, String value) {
        info.wechat = value;
    }

    static void fillBlog(UserPrivateInfoResultInfo info, String value) {
        info.blog = value;
    }

    static void fillBio(UserPrivateInfoResultInfo info, String value) {
        info.bio = value;
    }

    static void fillArea(UserPrivateInfoResultInfo info, String value) {
        info.area = value;
    }

    static void fillSortOrder(UserPrivateInfoResultInfo info, int value) {
        info.sortOrder = value;
    }

    /**
     * May receive null when the writing side had no birthInfo.
     */
    static void fillBirthInfo(UserPrivateInfoResultInfo info, BirthInfoEntity value) {
        info.birthInfo = value;
    }

    static void fillLevel(UserPrivateInfoResultInfo info, int value) {
        info.level = value;
    }

    static void fillToken(UserPrivateInfoResultInfo info, String value) {
        info.token = value;
    }

    static void fillAvatar(UserPrivateInfoResultInfo info, String value) {
        info.avatar = value;
    }

    static void fillFriendCount(UserPrivateInfoResultInfo info, int value) {
        info.friendCount = value;
    }

    static void fillLikeCount(UserPrivateInfoResultInfo info, int value) {
        info.likeCount = value;
    }

    static void fillLanguage(UserPrivateInfoResultInfo info, String value) {
        info.language = value;
    }

    static void fillProvince(UserPrivateInfoResultInfo info, String value) {
        info.province = value;
    }

    static void fillFollowCount(UserPrivateInfoResultInfo info, int value) {
        info.followCount = value;
    }

    static void fillVip(UserPrivateInfoResultInfo info, boolean value) {
        info.vip = value;
    }

    /**
     * Stores the string untouched; unlike setBirthday, it neither parses, reformats nor blanks an
     * invalid value.
     */
    static void fillBirthday(UserPrivateInfoResultInfo info, String value) {
        info.birthday = value;
    }

    static void fillCompany(UserPrivateInfoResultInfo info, String value) {
        info.company = value;
    }

    static void fillUserName(UserPrivateInfoResultInfo info, String value) {
        info.userName = value;
    }

    static void fillQq(UserPrivateInfoResultInfo info, String value) {
        info.qq = value;
    }

    static void fillRemark(UserPrivateInfoResultInfo info, String value) {
        info.remark = value;
    }

    static void fillJob(UserPrivateInfoResultInfo info, String value) {
        info.job = value;
    }

    static void fillHeadUrl(UserPrivateInfoResultInfo info, String value) {
        info.headUrl = value;
    }

    static void fillAge(UserPrivateInfoResultInfo info, int value) {
        info.age = value;
    }

    static void fillPhotoUrl(UserPrivateInfoResultInfo info, String value) {
        info.photoUrl = value;
    }

    static void fillBackgroundUrl(UserPrivateInfoResultInfo info, String value) {
        info.backgroundUrl = value;
    }

    static void fillSchool(UserPrivateInfoResultInfo info, String value) {
        info.school = value;
    }

    static void fillWeibo(UserPrivateInfoResultInfo info, String value) {
        info.weibo = value;
    }

    static void fillLoginCount(UserPrivateInfoResultInfo info, int value) {
        info.loginCount = value;
    }

    static void fillSessionId(UserPrivateInfoResultInfo info, String value) {
        info.sessionId = value;
    }

    /**
     * Receives the already decoded boolean, true only when the parcel held exactly 1.
     */
    static void fillEnabled(UserPrivateInfoResultInfo info, boolean value) {
        info.enabled = value;
    }

    static void fillRefreshToken(UserPrivateInfoResultInfo info, String value) {
        info.refreshToken = value;
    }

    /**
     * Same proxy-guarded assignment as the other one-argument setters.
     */
    public void setZipCode(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94489281919503L).isSupported) {
            this.zipCode = value;
        }
    }

    public void setStatus(int value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(Integer.valueOf(value), this, 94837174276104L).isSupported) {
            this.status = value;
        }
    }

    /**
     * Same proxy-guarded assignment. The city value set here is written by writeToParcel and
     * restored through fillCity.
     */
    public void setCity(String value) {
        if(SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(value, this, 94725505124366L).isSupported) {
            this.city = value;
        }
    }
}
