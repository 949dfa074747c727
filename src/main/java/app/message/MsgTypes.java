/*
 * Classifies message tags and builds conversation keys. isFxType, isKtvType and isIgnored compare
 * a tag against fixed tables by exact equality. isSystem instead accepts any tag that starts with
 * a table entry. isIgnored also consults a set that addIgnored fills at run time and all threads
 * share. The key builders produce "chat:", "mchat:" and "singer:" tags, and parseTypeId reads back
 * the number after a single colon.
 */
package app.message;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTypes {

    /**
     * Used by isSystem as real prefixes, so "systemfoo" or "mchat:42" both count as system tags.
     */
    public static final String[] systemPrefixes = new String[]{
            "system",
            "gfmsys",
            "fxassi",
            "kassi",
            "game",
            "kulivenewfollow",
            "fxvideo_operation",
            "mchat:",
            "ys_reward"
    };

    /**
     * isIgnored compares these entries with the whole tag for equality, not as prefixes.
     */
    public static final String[] ignoredPrefixes = new String[]{
            "system",
            "fxfollow",
            "fxradioroom",
            "fxwaken",
            "xyffollow",
            "kulivenewfollow",
            "fxdailytasklucky",
            "ktveventnotify",
            "gfm_notify",
            "kliveroom",
            "kphone",
            "fxvideo_operation",
            "k_room",
            "rl_new_opus",
    };

    /**
     * Compared by exact equality in isKtvType, so "k_" matches only the tag "k_" itself and not
     * "k_review" or "k_other".
     */
    public static final String[] ktvPrefixes = new String[]{
            "kassi",
            "kgift",
            "krank",
            "k_",
            "k_review",
            "k_for",
            "k_star",
            "kphone",
            "kcompetition",
            "kjudgeinfo",
            "k_general",
            "ktveventnotify",
            "kliveroom",
            "k_room",
            "ktvfriendfeed",
            "rl_new_opus",
            "ktvsystem",
            "lx_kgift",
            "lx_comments",
            "lx_star",
            "lx_listen_opus",
            "lx_ktvnewopus",
            "lx_chorusopus",
            "ktvoperate"
    };

    /**
     * Compared by exact equality in isFxType.
     */
    public static final String[] fxPrefixes = new String[]{
            "fxassi",
            "fxfollow",
            "fxwaken",
            "xyffollow",
            "kulivenewfollow",
            "fxradioroom",
            "fxeventnotify",
            "fxdailytasklucky",
            "fxvideo",
            "fxvideo_operation",
            "fx_song_coupon",
            "fx_coupon",
    };

    /**
     * Shared across threads as a thread-safe set; entries are added by addIgnored.
     */
    private static Set<String> dynamicIgnored = new CopyOnWriteArraySet<>();

    public static boolean isFxType(String id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 152939491186192L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Null and empty ids are never fx types.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (String prefix : fxPrefixes) {
            if (prefix.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKtvType(String id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 152935196218391L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (!TextUtils.isEmpty(id)) {
            for (String prefix : ktvPrefixes) {
                if (prefix.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMchat(String id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 152922311316500L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Unlike the table lookups, mchat detection is by prefix, so "mchat:123" returns true.
        return id.startsWith("mchat:");
    }

    /**
     * Applied by isSpecialJump to the type field of a jump object; only types 3 and 18 qualify.
     */
    public static boolean isSpecialType(int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(type), null, 152926606283797L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return type == 3 || type == 18;
    }

    public static boolean isSpecialJump(String json) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(json, null, 152930901251094L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // jump holds JSON nested as text, so it is parsed a second time;
            // {"jump":"{\"type\":3}"} returns true. An empty jump, malformed JSON or a missing
            // type all end in false.
            final String jumpJson = jsonObject.optString("jump");
            if (!TextUtils.isEmpty(jumpJson)) {
                JSONObject jsonJump = new JSONObject(jumpJson);
                int type = jsonJump.getInt("type");
                return isSpecialType(type);
            }
        } catch (JSONException ex) {
            // ignore error.
        }
        return false;
    }

    public static boolean isIgnored(String id) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(id, null, 152866476740631L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null id counts as ignored, whereas the other checks return false for null.
        if (id == null) {
            return true;
        }
        for (String prefix : ignoredPrefixes) {
            if (prefix.equals(id)) {
                return true;
            }
        }
        // Skips iterating the run-time set while nothing has been added to it.
        if (dynamicIgnored.size() <= 0) {
            return false;
        }
        for (String prefix : dynamicIgnored) {
            if (prefix.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static String buildChatKey(long sender, long receiver) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(Long.valueOf(sender), Long.valueOf(receiver), null, 152909426414609L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The smaller id always comes first, so both directions of a conversation share one key:
        // (9, 4) and (4, 9) both give "chat:4_9".
        if (sender > receiver) {
            return "chat:" + receiver + "_" + sender;
        }
        return "chat:" + sender + "_" + receiver;
    }

    public static String buildKey(long sender, long receiver, int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(Long.valueOf(sender), Long.valueOf(receiver), Integer.valueOf(type), null, 152913721381906L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Type 1 and type 2 keys depend only on receiver. Any other type falls back to the same
        // ordered chat key that buildChatKey builds.
        if (type == 1) {
            return "mchat:" + receiver;
        }
        if (type == 2) {
            return "singer:" + receiver;
        }
        if (sender > receiver) {
            return "chat:" + receiver + "_" + sender;
        }
        return "chat:" + sender + "_" + receiver;
    }

    public static boolean isSystem(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 152862181773334L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (tag == null) {
            return false;
        }
        for (String prefix : systemPrefixes) {
            // Any tag that begins with an entry matches, for example "gfmsys_x".
            if (prefix.equals(tag) || tag.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static void addIgnored(String tag) {
        // The tag is added only when the proxy is off or does not handle the call. Adding a tag
        // twice leaves a single entry, since the store is a set.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(tag, null, 152870771708432L).isSupported) {
            dynamicIgnored.add(tag);
        }
    }

    public static int parseTypeId(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 152875066675729L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Only a tag with exactly one colon and digits after it yields a number. "mchat:12" gives
        // 12, while "a:b:c" and "mchat:" give -1. A non-numeric suffix is reported, and then -1 is
        // returned.
        if (tag != null && tag.contains(":")) {
            String[] items = tag.split(":");
            if (items.length == 2) {
                try {
                    int t = Integer.valueOf(items[1]);
                    return t;
                } catch (NumberFormatException ex) {
                    KGLog.reportError(ex);
                }
            }
        }
        return -1;
    }
}
