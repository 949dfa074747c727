/*
 * Reads and writes the message-list and user-info rows behind UikitMsgProvider through the app's
 * ContentResolver. insertMsg turns one UikitMsgEntity into a row under its msg_tag. saveUser and
 * loadUser share the same user_id and msg_tag filter, so a user saved under one tag is found again
 * only under that tag. Each method first asks SwordProxy: when SwordSwitches.switches2 is non-null
 * and the proxy reports isSupported, the proxy's result, or nothing, replaces the body below.
 */
package com.zaltatro.common.msgcenter.uikitmsg.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.zaltatro.common.utils.CursorUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

public class UikitMsgDao {
    /**
     * All database calls in this class go through here. Without a proxy result it uses the
     * resolver of the context that AppState holds.
     */
    private static ContentResolver getResolver() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 149318833701397L);
            if (result.isSupported) {
                return (ContentResolver) result.result;
            }
        }
        return AppState.getContext().getContentResolver();
    }

    static void insertMsg(String tag, UikitMsgEntity entity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(tag, entity, null, 149323128668694L).isSupported) {
            return;
        }
        // Twelve columns are filled, which is under the initial capacity of 16. Each call issues a
        // fresh insert and does not check for an existing msg_id first.
        ContentValues contentValues = new ContentValues(16);
        contentValues.put("msg_tag", tag);
        contentValues.put("msg_id", entity.getMsgid());
        contentValues.put("addtime", entity.getAddtime());
        contentValues.put("group_uid", entity.getGroupuid());
        contentValues.put("his_uid", entity.getHisuid());
        contentValues.put("my_uid", entity.getMyuid());
        contentValues.put("owner", entity.getOwner());
        contentValues.put("message", entity.getMessage());
        contentValues.put("type", entity.getMsgtype());
        contentValues.put("state_read", entity.getReadState());
        contentValues.put("state_send", entity.getSendState());
        contentValues.put("state_delete", entity.isDelete());
        getResolver().insert(UikitMsgProvider.msgListUri, contentValues);
    }

    /* user info */
    public static void saveUser(String tag, long userId, UserEntity userEntity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(tag, userId, userEntity, null, 149361783374871L).isSupported) {
            return;
        }
        Cursor c = null;
        try {
            ContentValues cv = new ContentValues();
            cv.put("user_id", userId);
            cv.put("msg_tag", tag);
            cv.put("user_name", userEntity.nickName);
            cv.put("user_avatar", userEntity.avatarUrl);
            cv.put("user_sex", userEntity.gender);
            // getExtra never returns null, so user_extra always holds the Extra2 JSON, for example
            // {"age":0} when no age was set.
            cv.put("user_extra", userEntity.getExtra().toJson());
            // The lookup matches on user_id and msg_tag, as loadUser does.
            String where = "user_id=? AND msg_tag=?";
            String[] whereValue = new String[]{String.valueOf(userId), tag};
            Uri uri = UikitMsgProvider.userInfoUri;
            // Looks up rows with this user_id and tag. Exactly one match turns the write into an
            // update with the same filter; otherwise a new row is inserted.
            c = getResolver().query(
                    uri,
                    null,
                    where,
                    whereValue,
                    null);
            boolean update = false;
            // Zero or several matches both lead to insert, so duplicate rows for a user_id and tag
            // can accumulate.
            if (c != null && c.moveToFirst() != false && c.getCount() == 1) {
                update = true;
            }
            if (update) {
                getResolver().update(
                        uri,
                        cv,
                        where,
                        whereValue);
            } else {
                getResolver().insert(uri, cv);
            }
        } catch (Exception e) {
            // A failure in the query or the write is printed and dropped, and the caller gets no
            // signal. The finally block still closes the cursor on every path.
            e.printStackTrace();
        } finally {
            CursorUtils.close(c);
        }
    }

    /**
     * Builds a UserEntity from the first row that matches user_id and tag. It returns null when
     * there is no row, when the cursor is null, or on any exception, such as getColumnIndexOrThrow
     * finding no such column. The result carries only name, avatar and gender, and its extra is
     * created empty on the first getExtra.
     */
    @Nullable
    public static UserEntity loadUser(String tag, long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tag, userId, null, 149400438081552L);
            if (result.isSupported) {
                return (UserEntity) result.result;
            }
        }
        Cursor cursor = null;
        try {
            cursor = getResolver().query(
                    UikitMsgProvider.userInfoUri,
                    null,
                    "user_id=? AND msg_tag=?",
                    new String[]{String.valueOf(userId), tag},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    String uwface = cursor.getString(cursor
                            .getColumnIndexOrThrow("user_avatar"));
                    int sex = cursor.getInt(cursor
                            .getColumnIndexOrThrow("user_sex"));
                    String uname = cursor.getString(cursor
                            .getColumnIndexOrThrow("user_name"));
                    int age = cursor.getInt(cursor.getColumnIndexOrThrow("user_age"));
                    return new UserEntity(userId, uname, uwface, sex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }
}
