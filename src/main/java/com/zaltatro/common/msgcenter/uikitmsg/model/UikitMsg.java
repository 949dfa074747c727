/*
 * Checks message tags against the constant names declared in ModelTag, found by reflection.
 * isMsgTagLegal matches tags by exact name or by prefix. findModelTag first strips a process
 * suffix from the tag, then returns the matching name. Both methods first ask SwordProxy and
 * return its result instead when the switch is set and the proxy reports support.
 */
package com.zaltatro.common.msgcenter.uikitmsg.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import process2.ProcessNameUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class UikitMsg {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelTag {
        /**
         * Both lookups compare against field names, not values, so renaming this constant changes
         * which tags match even if its value stays "yjpt".
         */
        String yjpt = "yjpt";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MSGType {

    }

    /**
     * Returns true at the first field that matches and false if none does. For example,
     * "yjpt_chat" passes when equal is false because it starts with "yjpt", but fails when equal
     * is true.
     */
    public static boolean isMsgTagLegal(@NonNull String msgTag, boolean equal) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(msgTag, equal, null, 149542172004369L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean yes = false;
        for (Field field : ModelTag.class.getFields()) {
            if (field != null) {
                String modelTag = field.getName();
                if (DebugLog.loggingActive) {
                    DebugLog.logDebugWithPrefix("UikitMsgController", "isMsgTagLeagal() equal: " + equal + ", field: " + modelTag + ", msgTag: " + msgTag);
                }
                if (equal) {
                    yes = msgTag.equals(modelTag);
                } else {
                    yes = msgTag.startsWith(modelTag);
                }
                if (yes) {
                    return true;
                }
            }
        }
        return yes;
    }

    /**
     * Returns null when no name equals the stripped tag or when anything in the loop throws; such
     * throwables are reported, not rethrown. TextUtils.equals tolerates a null result from
     * stripProcessSuffix.
     */
    public static String findModelTag(@NonNull String msgTag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(msgTag, null, 149546466971666L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Field[] fields = ModelTag.class.getFields();
        try {
            for (Field field : fields) {
                if (field != null) {
                    String modelTag = field.getName();
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("UikitMsgController", "isTagStartsWith() field: " + modelTag + ", msgTag: " + msgTag);
                    }
                    if (TextUtils.equals(ProcessNameUtil.stripProcessSuffix(msgTag), modelTag)) {
                        return modelTag;
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.reportError(e);
        }
        return null;
    }
}
