/*
 * Holds one user's id, nickname, avatar URL, gender and an Extra2 of extra fields, as written to
 * and read from the user-info table. equals looks only at class and userId. Extra2 is created on
 * the first getExtra call and turned into JSON for storage.
 */
package com.zaltatro.common.msgcenter.uikitmsg.db;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEntity implements INoProguard {
    /**
     * A source-only marker for gender ints; it lists no values, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }

    public long userId; // 用户ID
    public String nickName; // 用户昵称
    public String avatarUrl; // 用户头像URl
    public int gender; // 用户性别
    private Extra2 extra; // 扩展字段
    /**
     * Constructors that take no gender leave it at 0, and every constructor leaves extra null
     * until getExtra is called.
     */
    public UserEntity(long userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
    public UserEntity(long userId, String nickName, String avatarUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public UserEntity(long userId, String nickName, String avatarUrl, @Gender int gender) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two entities with the same userId are equal even when name, avatar or gender differ. An
        // instance of a subclass never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;
        return ((UserEntity) o).userId == userId;
    }

    public Extra2 getExtra() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149413322983443L);
            if (result.isSupported) {
                return (Extra2) result.result;
            }
        }
        if (extra == null) {
            extra = new Extra2();
        }
        return extra;
    }

    @Override
    public int hashCode() {
        // Starts from the hash of userId's decimal string and folds in name, avatar and gender
        // with the factor 31, counting a null string as 0.
        int result = String.valueOf(userId).hashCode();
        result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = 31 * result + gender;
        return result;
    }

    @Override
    public String toString() {
        // Prints the extra field directly, so it shows null until getExtra has been called.
        return "UserEntity{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sex=" + gender +
                ", extra=" + extra +
                '}';
    }

    public static class Extra2 {
        public int age;

        public String toJson() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 149537877037072L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            // Produces a single key, for example {"age":25}. A JSONException is printed, and the
            // object is returned without the key.
            JSONObject object = new JSONObject();
            try {
                object.put("age", age);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "age=" + age +
                    '}';
        }
    }
}
