/*
 * Caches user info for a list of uids under the tag's processor. For each positive uid, it fetches
 * the user from the BaseDelegate found for the tag when loadUser returns null or force is set. Any
 * non-null result is saved through UikitMsgDao. The lookups and fetches are called in order on the
 * caller's thread.
 */
package com.zaltatro.common.msgcenter.uikitmsg.db;

import com.zaltatro.common.msgcenter.uikitmsg.model.UikitMsgBackgroudProcess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import msgdelegate.BaseDelegate;

public class UikitMsgUserUpdater {
    public static void updateUsers(String tag, long[] uids, int type, boolean force) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(tag, uids, type, force, null, 149250114223637L).isSupported) {
            return;
        }
        BaseDelegate processor = UikitMsgBackgroudProcess.getInstance().findProcessor(tag);
        if (processor == null) {
            return;
        }
        // Rewrites the tag to the processor's first tag when the processor lists it. With tags
        // ["a","b"] and tag "b", rows are looked up and stored under "a"; a tag not in the list
        // stays as given.
        if (processor.getTags().contains(tag)) {
            tag = (String) processor.getTags().get(0);
        }
        if (uids != null && uids.length >= 1) {
            for (long uid : uids) {
                // Non-positive uids are skipped, and a null or empty array does nothing.
                if (uid <= 0) {
                    continue;
                }
                if (UikitMsgDao.loadUser(tag, uid) == null || force) {
                    UserEntity user = processor.fetchUser(tag, uid, type);
                    if (user != null) {
                        UikitMsgDao.saveUser(tag, uid, user);
                    }
                }
            }
        }
    }
}
