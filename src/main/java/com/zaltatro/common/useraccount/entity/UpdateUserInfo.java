/*
 * Holds a user's editable profile (names, contact details, location, text fields and a few flags)
 * and carries it between Android components as a Parcelable. Most getters and setters first check
 * a shared static switch and, when it is set, let the SwordProxy call answer or absorb the call.
 * They fall back to the plain field only when the proxy does not report support. writeToParcel and
 * CREATOR.createFromParcel share one positional wire format: 22 strings, then a verified byte, the
 * age string and a needCalculate byte. CREATOR fills fields through package-private static setters
 * that skip the proxy check. Ten later fields are never written, so a rebuilt instance holds null
 * or false for them.
 */
package com.zaltatro.common.useraccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null and every
 * boolean false until a setter, CREATOR or direct field access assigns it. CREATOR relies on that
 * constructor.
 */
public class UpdateUserInfo implements Parcelable {
    /**
     * Declaration order from userName through cover, then verified, matches the order
     * writeToParcel writes and CREATOR reads. Keeping them aligned makes a mismatch in the parcel
     * code easier to spot.
     */
    private String userName;

    private String nickName;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String signature;
    private String avatarUrl;
    private String email;
    private String phone;
    private String address;
    private String company;
    private String occupation;
    private String school;
    private String hometown;
    private String intro;
    private String website;
    private String tag;
    private String level;
    private String status;
    private String constellation;
    private String cover;
    private boolean verified;
    /**
     * memo and the nine fields after it, up to and including needBroadcast, are not written by
     * writeToParcel. After a round trip through a Parcel, the strings come back null and
     * needBroadcast comes back false, whatever the sender held.
     */
    private String memo;
    private String maritalStatus;
    private String hobby;
    private String oftenAppear;
    private String contactStatus;
    private String qq;
    private String wechat;
    private String cityId;
    private String provinceId;
    private boolean needBroadcast;
    /** The age that the birthday gives, and whether the server works it out itself. */
    private String age;
    /**
     * Written as the last byte of the parcel. The reader maps any nonzero byte to true.
     */
    private boolean needCalculate;

    /**
     * Shared pattern for the proxied getters. When SwordSwitches.switches1 is null, the field is
     * returned directly. Otherwise the proxy is asked with this instance and a fixed per-method
     * id. If it reports isSupported, its result is cast to the return type and returned instead of
     * the field. If it does not, execution falls through to the field.
     */
    public String getPhone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94162864400395L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.phone;
    }

    public String getTag() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94124209694218L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.tag;
    }

    public String getHometown() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94128504661515L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.hometown;
    }

    public String getCompany() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94158569433098L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.company;
    }

    public String getAddress() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94171454334989L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.address;
    }

    public String getProvince() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94051195249161L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.province;
    }

    /**
     * The proxy result is cast to Boolean and auto-unboxed to the primitive return type. The field
     * is only used when the proxy does not claim the call.
     */
    public boolean isVerified() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94008245575183L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }
        return this.verified;
    }

    public String getUserName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94016835510281L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.userName;
    }

    public String getIntro() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94137094596109L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.intro;
    }

    public String getAvatarUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94076965052943L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.avatarUrl;
    }

    public String getCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94098439889932L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.cover;
    }

    public String getSex() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94034015379469L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.sex;
    }

    public String getLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94115619759624L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.level;
    }

    public String getSchool() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94141389563406L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.school;
    }

    public String getNickName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94025425444875L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.nickName;
    }

    public String getCity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94059785183755L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.city;
    }

    public String getEmail() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94085554988041L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.email;
    }

    public String getStatus() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94107029824526L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.status;
    }

    /**
     * Shared pattern for the proxied setters. When the switch is set and the proxy reports
     * isSupported for this value, the method returns early and the field keeps its old value.
     * Otherwise the field is assigned.
     */
    public void setSignature(String signature) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(signature, this, 94072670085646L).isSupported) return;
        }
        this.signature = signature;
    }

    public void setPhone(String phone) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(phone, this, 94167159367692L).isSupported) return;
        }
        this.phone = phone;
    }

    public void setVerified(boolean verified) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(verified, this, 94012540542984L).isSupported) return;
        }
        this.verified = verified;
    }

    public void setUserName(String userName) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(userName, this, 94021130477578L).isSupported) return;
        }
        this.userName = userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(avatarUrl, this, 94081260020744L).isSupported) return;
        }
        this.avatarUrl = avatarUrl;
    }

    public void setNickName(String nickName) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(nickName, this, 94029720412172L).isSupported) return;
        }
        this.nickName = nickName;
    }

    /**
     * setSex, setBirthday, setAge and setNeedCalculate assign directly with no proxy check, so
     * they always change the field regardless of SwordSwitches.switches1.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setNeedCalculate(boolean needCalculate) {
        this.needCalculate = needCalculate;
    }

    /**
     * Instance overload of the static setCity(UpdateUserInfo, String) further down. Callers
     * holding an instance go through the proxy check here. The static form used by CREATOR assigns
     * without it.
     */
    public void setCity(String city) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(city, this, 94064080151052L).isSupported) return;
        }
        this.city = city;
    }

    /**
     * Returns 0 unless the proxy supplies a value. Under the Parcelable contract, 0 means the
     * parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94094144922635L);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
        }
        return 0;
    }

    public String getSignature() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94068375118349L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.signature;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy handles the call, nothing is written at all. The reading side still
        // expects 22 strings followed by the verified flag, age and needCalculate.
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy2Arg(dest, flags, this, 94175749302286L).isSupported) return;
        }
        // The order of these writes is the wire format. createFromParcel reads the same values
        // back in the same sequence with no field tags, so adding, removing or reordering a write
        // here must be mirrored there. Otherwise every later field shifts into the wrong property.
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.signature);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.company);
        dest.writeString(this.occupation);
        dest.writeString(this.school);
        dest.writeString(this.hometown);
        dest.writeString(this.intro);
        dest.writeString(this.website);
        dest.writeString(this.tag);
        dest.writeString(this.level);
        dest.writeString(this.status);
        dest.writeString(this.constellation);
        // The verified flag, age and needCalculate follow the strings, so an instance rebuilt by
        // CREATOR keeps the values the sender held.
        dest.writeString(this.cover);
        // Parcel is written with a byte per boolean. true becomes 1 and false becomes 0, and
        // createFromParcel turns any nonzero byte back into true.
        dest.writeByte((byte) (this.verified ? 1 : 0));
        // age may be null. Parcel.writeString accepts null and readString returns null for it, so
        // a missing age survives the round trip as null rather than an empty string.
        dest.writeString(this.age);
        dest.writeByte((byte) (this.needCalculate ? 1 : 0));
    }

    public String getBirthday() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94042605314063L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.birthday;
    }

    public String getConstellation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94102734857229L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.constellation;
    }

    /**
     * Android locates this field by its exact name CREATOR when unparcelling. Renaming it or
     * making it non-static would break reconstruction from a Parcel.
     */
    public static final Creator<UpdateUserInfo> CREATOR = new Parcelable.Creator<UpdateUserInfo>() {
        @Override
        public UpdateUserInfo createFromParcel(Parcel source) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, this, 95039037741583L);
                if (proxyResult.isSupported) return (UpdateUserInfo) proxyResult.result;
            }
            // The instance is built with the implicit constructor and then filled field by field.
            // The static two-argument setters are used, so the per-setter proxy checks are never
            // consulted while reading.
            UpdateUserInfo user = new UpdateUserInfo();
            // Each readString consumes the next string in the sequence writeToParcel produced.
            // This call gets the first one, userName, and the next 21 calls map one to one onto
            // the remaining string writes, ending with cover.
            UpdateUserInfo.setUserName(user, source.readString());
            UpdateUserInfo.setNickName(user, source.readString());
            UpdateUserInfo.setSex(user, source.readString());
            UpdateUserInfo.setBirthday(user, source.readString());
            UpdateUserInfo.setProvince(user, source.readString());
            UpdateUserInfo.setCity(user, source.readString());
            UpdateUserInfo.setSignature(user, source.readString());
            UpdateUserInfo.setAvatarUrl(user, source.readString());
            UpdateUserInfo.setEmail(user, source.readString());
            UpdateUserInfo.setPhone(user, source.readString());
            UpdateUserInfo.setAddress(user, source.readString());
            UpdateUserInfo.setCompany(user, source.readString());
            UpdateUserInfo.setOccupation(user, source.readString());
            UpdateUserInfo.setSchool(user, source.readString());
            UpdateUserInfo.setHometown(user, source.readString());
            UpdateUserInfo.setIntro(user, source.readString());
            UpdateUserInfo.setWebsite(user, source.readString());
            UpdateUserInfo.setTag(user, source.readString());
            UpdateUserInfo.setLevel(user, source.readString());
            UpdateUserInfo.setStatus(user, source.readString());
            UpdateUserInfo.setConstellation(user, source.readString());
            UpdateUserInfo.setCover(user, source.readString());
            // verified, age and needCalculate are assigned straight to the fields, which the
            // anonymous class can reach because it is nested in UpdateUserInfo. The two bytes are
            // read as nonzero-means-true.
            user.verified = source.readByte() != 0;
            user.age = source.readString();
            user.needCalculate = source.readByte() != 0;
            // Fields not present in the parcel, memo through needBroadcast, are still at their
            // constructor defaults on this returned object.
            return user;
        }

        @Override
        public UpdateUserInfo[] newArray(int size) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(size, this, 95034742774286L);
                if (proxyResult.isSupported) return (UpdateUserInfo[]) proxyResult.result;
            }
            return new UpdateUserInfo[size];
        }
    };

    public String getOccupation() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 94149979498504L);
            if (proxyResult.isSupported) return (String) proxyResult.result;
        }
        return this.occupation;
    }

    /**
     * Package-private static setters assign the field with no proxy check. CREATOR uses them to
     * fill a fresh instance. Several fields, for example province, email, school and cover, have
     * no instance setter, so these methods are the only setters for them and only code in this
     * package can call them.
     */
    static void setSchool(UpdateUserInfo updateUserInfo, String school) {
        updateUserInfo.school = school;
    }

    static void setTag(UpdateUserInfo updateUserInfo, String tag) {
        updateUserInfo.tag = tag;
    }

    static void setCover(UpdateUserInfo updateUserInfo, String cover) {
        updateUserInfo.cover = cover;
    }

    static void setEmail(UpdateUserInfo updateUserInfo, String email) {
        updateUserInfo.email = email;
    }

    /**
     * Static overload of the instance setCity. It takes the target object explicitly and bypasses
     * the proxy. Calling it with a null updateUserInfo throws NullPointerException on the field
     * assignment.
     */
    static void setCity(UpdateUserInfo updateUserInfo, String city) {
        updateUserInfo.city = city;
    }

    static void setCompany(UpdateUserInfo updateUserInfo, String company) {
        updateUserInfo.company = company;
    }

    static void setProvince(UpdateUserInfo updateUserInfo, String province) {
        updateUserInfo.province = province;
    }

    static void setSignature(UpdateUserInfo updateUserInfo, String signature) {
        updateUserInfo.signature = signature;
    }

    static void setHometown(UpdateUserInfo updateUserInfo, String hometown) {
        updateUserInfo.hometown = hometown;
    }

    static void setIntro(UpdateUserInfo updateUserInfo, String intro) {
        updateUserInfo.intro = intro;
    }

    static void setUserName(UpdateUserInfo updateUserInfo, String userName) {
        updateUserInfo.userName = userName;
    }

    static void setBirthday(UpdateUserInfo updateUserInfo, String birthday) {
        updateUserInfo.birthday = birthday;
    }

    static void setNickName(UpdateUserInfo updateUserInfo, String nickName) {
        updateUserInfo.nickName = nickName;
    }

    static void setPhone(UpdateUserInfo updateUserInfo, String phone) {
        updateUserInfo.phone = phone;
    }

    static void setWebsite(UpdateUserInfo updateUserInfo, String website) {
        updateUserInfo.website = website;
    }

    static void setOccupation(UpdateUserInfo updateUserInfo, String occupation) {
        updateUserInfo.occupation = occupation;
    }

    static void setSex(UpdateUserInfo updateUserInfo, String sex) {
        updateUserInfo.sex = sex;
    }

    static void setStatus(UpdateUserInfo updateUserInfo, String status) {
        updateUserInfo.status = status;
    }

    static void setAvatarUrl(UpdateUserInfo updateUserInfo, String avatarUrl) {
        updateUserInfo.avatarUrl = avatarUrl;
    }

    static void setConstellation(UpdateUserInfo updateUserInfo, String constellation) {
        updateUserInfo.constellation = constellation;
    }

    static void setAddress(UpdateUserInfo updateUserInfo, String address) {
        updateUserInfo.address = address;
    }

    static void setLevel(UpdateUserInfo updateUserInfo, String level) {
        updateUserInfo.level = level;
    }

    /**
     * Getters from here to the end return the field directly with no proxy check, so their results
     * never depend on SwordSwitches.switches1.
     */
    public String getMemo() {
        return memo;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getHobby() {
        return hobby;
    }

    public String getOftenAppear() {
        return oftenAppear;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * cityId and provinceId are separate from the city and province strings, and only the latter
     * two are included in the parcel. An unparcelled instance can therefore have a city name with
     * a null cityId.
     */
    public String getCityId() {
        return cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    /** Whether a successful update marks the user in the white list. */
    public boolean isNeedBroadcast() {
        return needBroadcast;
    }
}
