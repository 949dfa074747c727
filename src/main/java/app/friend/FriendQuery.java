/*
 * Looks up one friend record by user id through the app's content resolver and turns cursor rows
 * into FriendEntity objects. queryFriend runs the query and keeps only the first mapped row, while
 * readFriends walks the cursor and copies columns into entity setters. Each method first offers
 * its call to SwordProxy when SwordSwitches.switches2 is set, and returns the proxy's result
 * instead whenever it reports isSupported.
 */
package app.friend;

import android.database.Cursor;
import android.text.TextUtils;

import app.AppState;
import app.provider3.FriendsContract;

import com.zaltatro.common.userinfo.entity.FriendEntity;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class FriendQuery {
    public static FriendEntity queryFriend(String userid, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userid, type, null, 110741436873751L);
            if (proxyResult.isSupported)
                return (FriendEntity) proxyResult.result;
        }
        // A null or empty id returns null without touching the provider.
        if (TextUtils.isEmpty(userid))
            return null;
        Cursor cursor = null;
        try {
            // Rows are filtered on friend_id and sorted by _id, so when several rows share an id
            // the one with the lowest _id wins.
            cursor = AppState.getContext().getContentResolver().query(
                    FriendsContract.friendsPathUri, null, "friend_id =?", new String[]{userid}, "_id");
            List list = readFriends(cursor, type);
            // An empty list, including one cut short by a read error, yields null.
            if (list != null && list.size() > 0)
                return (FriendEntity) list.get(0);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.reportError(e);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * A null cursor gives an empty list, never null.
     */
    private static ArrayList<FriendEntity> readFriends(Cursor cursor, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(cursor, type, null, 110762911710740L);
            if (proxyResult.isSupported)
                return (ArrayList) proxyResult.result;
        }
        ArrayList<FriendEntity> friends;
        friends = new ArrayList<FriendEntity>();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FriendEntity friend = FriendEntity.createEmpty();
                    friend.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("friend_id")));
                    friend.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("headurl_ting")));
                    friend.setMobile(cursor.getString(cursor.getColumnIndexOrThrow("headurl_kan")));
                    friend.setSource(cursor.getString(cursor.getColumnIndexOrThrow("headurl_chang")));
                    friend.setDeprecatedAlias(cursor.getString(cursor.getColumnIndexOrThrow("headurl_wan")));
                    friend.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("name_ting")));
                    friend.setCity(cursor.getString(cursor.getColumnIndexOrThrow("name_kan")));
                    friend.setProvince(cursor.getString(cursor.getColumnIndexOrThrow("name_chang")));
                    friend.setSignature(cursor.getString(cursor.getColumnIndexOrThrow("name_wan")));
                    // Nickname and avatar URL are not read from their own columns but copied from
                    // the values just set from name_ting and headurl_ting.
                    friend.setNickName(friend.getRemark());
                    friend.setAvatarUrl(friend.getGroupName());
                    friends.add(friend);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception mid-walk ends the loop but keeps the rows already mapped, so a failure
            // on the third row still returns two entities.
            DebugLog.reportError(e);
        } finally {
            // The cursor is closed here, so it cannot be read again once this method returns.
            if (cursor != null)
                cursor.close();
        }
        return friends;
    }

}
