/*
 * Sorts incoming push messages by category and numeric message type into PushRule entries, and
 * decides which ones are dropped. isKnownMessage reads msgtype from the JSON payload and passes it
 * to findRule, and isFilteredOut uses findRule before checking the pushtype bits. Each public
 * method first calls SwordProxy with its arguments and a fixed id when SwordSwitches.switches2 is
 * non-null. If the proxy reports isSupported, its result is returned and the local logic is
 * skipped.
 */
package message.inbox;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class PushFilter {
    /**
     * The fixed set of names that isValidCategory accepts; it is wrapped unmodifiable so callers
     * cannot change it.
     */
    public static final List<String> categories = Collections.unmodifiableList(
            Arrays.asList(
                    "official",
                    "system",
                    "new_followers",
                    "likes_and_favorites"
            )
    );

    public static boolean isValidCategory(String category) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(category, null, 150061863054866L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // A null category returns false, because the list holds no null.
        return categories.contains(category);
    }

    public static boolean isPuluProduct(String category) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(category, null, 150048978152471L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Calling equals on the constant means a null category returns false instead of throwing.
        return "pulu_product".equals(category);
    }

    public static boolean isKnownMessage(String category, JSONObject data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(category, data, null, 150053273120272L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        Object msgTypeValue;
        if (data == null) {
            return false;
        }
        // opt gives null for a missing key, which fails the instanceof test below, so the method
        // returns false.
        msgTypeValue = data.opt("msgtype");
        if (msgTypeValue instanceof Number) {
            final Number number = (Number) msgTypeValue;
            final int msgType = number.intValue();
            // Only whole-number message types are accepted
            if (number.doubleValue() != msgType) {
                return false;
            }
            return findRule(category, msgType) != null;
        }
        return false;
    }

    public static PushRule findRule(String category, int msgType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(category, msgType, null, 150044683185174L);
            if (result.isSupported) {
                return (PushRule) result.result;
            }
        }
        // Each listed type maps to a target category, a name and a filterable flag. For example,
        // 2001 becomes a non-filterable like under likes_and_favorites, and an unlisted type
        // returns null.
        if ("pulu_product".equals(category)) {
            switch (msgType) {
                case 125:
                    return new PushRule("system", "ai_task_result", true);
                case 2001:
                    return new PushRule("likes_and_favorites", "like", false);
                case 2101:
                    return new PushRule("new_followers", "new_follower", false);
                case 2201:
                    return new PushRule("likes_and_favorites", "favorite", false);
            }
            return null;
        }
        // A category starting with mchat: knows only types 1001 and 1101, and both give filterable
        // official rules; a null category falls through to null.
        if (category != null && !category.isEmpty() && category.startsWith("mchat:")) {
            if (msgType == 1001) {
                return new PushRule("official", "official_activity", true);
            }
            if (msgType == 1101) {
                return new PushRule("official", "official_operation", true);
            }
        }
        return null;
    }

    public static boolean isFilteredOut(String category, int msgType, JSONObject data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(category, msgType, data, null, 150057568087569L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // Example: for a filterable rule with pushtype 6, 6 & 4 is 4, so the message is filtered;
        // pushtype 2 or a missing pushtype keeps it.
        PushRule rule = findRule(category, msgType);
        // Unknown messages are always filtered; known ones only when the rule checks the push type and bit 4 is set
        return rule == null || (rule.filterable && data != null && data.has("pushtype") && (data.optInt("pushtype", 0) & 4) != 0);
    }

    /**
     * Immutable result of findRule, created only inside PushFilter through the private
     * constructor; filterable decides whether pushtype bit 4 can drop the message.
     */
    public static final class PushRule {
        public final String category;
        public final String name;
        public final boolean filterable;

        private PushRule(String category, String name, boolean filterable) {
            this.category = category;
            this.name = name;
            this.filterable = filterable;
        }
    }
}
