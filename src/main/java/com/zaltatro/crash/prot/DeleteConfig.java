/*
 * Holds a list of entries identified by key and md5, each with a cursor id and a deleted flag.
 * getTarget finds an entry by matching both fields, and markDelete flags every live entry for a
 * key and counts the ones newer than a cursor.
 */
package com.zaltatro.crash.prot;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DeleteConfig implements INoProguard {
    public List<Bean> mbeans = new ArrayList<>();

    public Bean getTarget(String key, String md5) {
        Bean ret = null;
        for (int i = 0; i < mbeans.size(); i++) {
            // The first entry matching both key and md5 wins; null is returned when none match.
            if (mbeans.get(i).key.equals(key) && mbeans.get(i).md5.equals(md5)) {
                ret = mbeans.get(i);
                break;
            }
        }
        return ret;
    }

    public int markDelete(String key, @IntRange(to = Integer.MAX_VALUE) int nowCursorId) {
        int ret = 0;
        for (int i = 0; i < mbeans.size(); i++) {
            final Bean target = mbeans.get(i);
            if (target.key.equals(key)&&!target.deleted) {
                // Entries above nowCursorId are counted, and every live match is marked deleted
                // either way. For example, with nowCursorId 10 and live entries at 12 and 8, it
                // returns 1 and both entries end up deleted.
                if (target.cursorId > nowCursorId) {
                    ret++;
                } else {
                    DebugLog.logDebugWithPrefix("zgf_catch", "nowCursorId: " + nowCursorId + "\ttarget" + target.cursorId);
                }
                target.deleted = true;
            }
        }
        return ret;
    }

    public static class Bean implements INoProguard {
        public int cursorId;
        public String md5 = "";
        public String key = "";
        /**
         * New entries start as deleted, so needDelete is false until something sets deleted to
         * false.
         */
        public boolean deleted = true;


        public boolean needDelete() {
            return !deleted;
        }
    }
}
