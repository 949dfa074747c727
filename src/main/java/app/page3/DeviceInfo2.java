package app.page3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.base.page.PageInfoAnnotation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page ids of the statistics: a page class names its id with PageInfoAnnotation; 528178838 is the
 * id of a page that names none.
 */
public class DeviceInfo2 {

    public static final int UNKNOWN_PAGE_ID = 528178838;

    /**
     * A null class, or one without PageInfoAnnotation, gives UNKNOWN_PAGE_ID.
     */
    public static int pageIdOfClass(Class<?> cls) {
        if (cls == null) {
            return UNKNOWN_PAGE_ID;
        }
        PageInfoAnnotation info = cls.getAnnotation(PageInfoAnnotation.class);
        return info == null ? UNKNOWN_PAGE_ID : info.id();
    }

    public static int pageIdOfFragment(Fragment fragment) {
        return fragment == null ? UNKNOWN_PAGE_ID : pageIdOfClass(fragment.getClass());
    }

    /** The page tag of an activity: its page id. */
    public static int getActivityTag(Activity activity) {
        return activity == null ? UNKNOWN_PAGE_ID : pageIdOfClass(activity.getClass());
    }

    /** The page tag of a fragment page: its page id. */
    public static int getFragmentTag(Fragment fragment) {
        return pageIdOfFragment(fragment);
    }

    /** The id of the activity that shows the view. */
    public static int pageIdOfView(View view) {
        if (view == null) {
            return UNKNOWN_PAGE_ID;
        }
        Context context = view.getContext();
        // A view's context may wrap the activity, for example in a theme wrapper. Base contexts
        // are unwrapped until an Activity or a non-wrapper is reached, and a view on the
        // application context ends at UNKNOWN_PAGE_ID.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? pageIdOfClass(context.getClass()) : UNKNOWN_PAGE_ID;
    }

    /** The page tag of a loading view: the id of the page that shows it. */
    public static int getLoadingTag(View loading) {
        return pageIdOfView(loading);
    }

    /**
     * Keys are weak, so an entry goes when its view is collected and the map keeps no view alive.
     */
    private static final Map<View, Long> firstSeen = new WeakHashMap<>();

    /** When a loading view was first timed (elapsed realtime): the start of its loading. */
    public static synchronized long getTimestamp(View loading) {
        Long time = firstSeen.get(loading);
        if (time == null) {
            time = SystemClock.elapsedRealtime();
            firstSeen.put(loading, time);
        }
        return time;
    }
}
