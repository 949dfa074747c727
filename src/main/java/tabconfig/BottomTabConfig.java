package tabconfig;

import com.zaltatro.common.base.entity.BottomTabEntity;

import theme.ThemeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tabs of the main bottom bar, in their order: the listening home ("ting"), video and mine.
 * A tab's index is its position here.
 */
public final class BottomTabConfig {

    /**
     * Unmodifiable, so callers cannot reorder it: an index always stays a position here.
     */
    private static final List<BottomTabEntity> TABS = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
            tab("ting", "首页"),
            tab("video", "视频"),
            tab("mine", "我的"))));

    private static volatile boolean initialized;

    private static BottomTabEntity tab(String type, String name) {
        // Every tab gets the TING kind, so all tabs share the same normal and selected colours.
        return new BottomTabEntity(type, name, 0, 0, 0, ThemeType.Kind.TING, "", "", 0);
    }

    private BottomTabConfig() {
    }

    /** Marks whether the bar has been built once since the app started. */
    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static List<BottomTabEntity> getTabs() {
        return TABS;
    }

    /** The type of the tab at the index, or null when there is none. */
    public static String getTypeByIndex(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && index < TABS.size() ? TABS.get(index).getType() : null;
    }

    /** The index of the tab of the type, or -1 when the bar has none. */
    public static int getIndexOfType(String type) {
        for (int i = 0; i < TABS.size(); i++) {
            // The tab's type is the receiver, so a null type just matches nothing. The first match
            // wins.
            if (TABS.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean containsType(String type) {
        return getIndexOfType(type) >= 0;
    }
}
