/*
 * Releases the references an Android view hierarchy holds, such as listeners, adapters and
 * drawable callbacks, after an activity or fragment is done with its views. watchActivity and
 * watchFragment post a ViewReleaseTask to a main-looper Handler that runs 10 seconds later. The
 * task holds the view only weakly and calls releaseView. releaseView walks the tree through
 * unbindView, which hands each view to the type-specific clear helpers and recurses through
 * unbindChildren, then removes the root's children. Every method first checks
 * SwordSwitches.switches2; if it is set and SwordProxy reports the call as supported, the method
 * returns the proxy's result and skips its own body.
 */
package app.support;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class LeakFixer {
    /**
     * Bound to the main looper, so release tasks run on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Boxed so that null means "not yet set"; isEnabled turns null into false the first time it is
     * read.
     */
    private static Boolean enabled;

    /**
     * Keeps only a weak reference, so the pending task does not itself keep the tree reachable
     * during the 10 s delay; if the view has already been collected, run does nothing.
     */
    private static class ViewReleaseTask implements Runnable {
        private final WeakReference<View> viewRef;

        ViewReleaseTask(View view) {
            super();
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view != null) {
                LeakFixer.releaseView(view);
            }
        }
    }

    /**
     * Holder idiom: the singleton is built when this class is first loaded by getInstance, and the
     * JVM's class initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        static LeakFixer instance = new LeakFixer();
    }

    private LeakFixer() {
        // no-op
    }

    public static void releaseView(View view) {
        releaseViewTree(view);
    }

    /**
     * Clears the hint, then reads TextView's private mListeners field by reflection and empties it
     * when it is an ArrayList, which drops text watchers still attached to the field. Any failure,
     * such as the field being absent on a given platform version, is swallowed.
     */
    private static void clearEditTextListeners(TextView view) {
        // Shared guard pattern: SwordProxy is consulted only when the switch object exists, and a
        // supported result short-circuits the method.
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161572375579666L);
            if(result.isSupported) {
                return;
            }
        }

        if (view == null) {
            return;
        }

        try {
            view.setHint("");

            Field listenersField = TextView.class.getDeclaredField("mListeners");
            listenersField.setAccessible(true);
            Object listeners = listenersField.get(view);
            if (listeners instanceof ArrayList<?>) {
                ((ArrayList<?>) listeners).clear();
            }
        } catch (Throwable throwable) {
            // ignored
        }
    }

    public static LeakFixer getInstance() {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161529425906192L);
            if(result.isSupported) {
                return (LeakFixer)result.result;
            }
        }

        return InstanceHolder.instance;
    }

    /**
     * Unless the proxy answers, returns the stored flag. While the flag is false, both watch
     * methods return without scheduling anything.
     */
    private static boolean isEnabled() {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161533720873489L);
            if(result.isSupported) {
                return (Boolean)result.result;
            }
        }

        if (enabled == null) {
            enabled = false;
        }

        return enabled;
    }

    /**
     * Detaches the callback before removing the foreground, and only when a foreground exists.
     */
    private static void clearForeground(FrameLayout view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161585260481557L);
            if(result.isSupported) {
                return;
            }
        }

        if (view != null) {
            Drawable d = view.getForeground();
            if (d != null) {
                d.setCallback(null);
                view.setForeground(null);
            }
        }
    }

    /**
     * Clears the drawable's callback first, so the drawable stops pointing back at this view even
     * if something else still holds it, then removes the image.
     */
    private static void clearImage(ImageView view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161563785645072L);
            if(result.isSupported) {
                return;
            }
        }

        if (view == null) {
            return;
        }

        Drawable d = view.getDrawable();
        if (d != null) {
            d.setCallback(null);
        }

        view.setImageDrawable(null);
    }

    private static void clearDivider(LinearLayout view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161589555448854L);
            if(result.isSupported) {
                return;
            }
        }

        if (view == null) {
            return;
        }

        Drawable d = view.getDividerDrawable();
        if (d != null) {
            d.setCallback(null);
            view.setDividerDrawable(null);
        }
    }

    /**
     * Has no null check, so it relies on unbindView having rejected null. Each reset sits in its
     * own try, so one failing setter does not skip the rest. The adapter is reset only when one is
     * present.
     */
    private static void clearListView(ListView view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161580965514260L);
            if(result.isSupported) {
                return;
            }
        }

        Drawable selector = view.getSelector();
        if (null != selector) {
            selector.setCallback(null);
        }

        try {
            if (view.getAdapter() != null) {
                view.setAdapter(null);
            }
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnScrollListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnItemClickListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnItemLongClickListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnItemSelectedListener(null);
        } catch (Throwable throwable) {
            // ignored
        }
    }

    /**
     * Handles the progress and indeterminate drawables separately, since either may be absent.
     * Each is removed from the bar and then loses its callback.
     */
    private static void clearProgressBars(ProgressBar view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161576670546963L);
            if(result.isSupported) {
                return;
            }
        }

        Drawable d = view.getProgressDrawable();
        if (d != null) {
            view.setProgressDrawable(null);
            d.setCallback(null);
        }

        d = view.getIndeterminateDrawable();
        if (null != d) {
            view.setIndeterminateDrawable(null);
            d.setCallback(null);
        }
    }

    /**
     * Clears the callbacks of all four compound drawables, removes them, and resets editor, key
     * and movement handling. EditText instances also go through clearEditTextListeners to drop
     * their text watchers.
     */
    private static void clearTextView(TextView view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161568080612369L);
            if(result.isSupported) {
                return;
            }
        }

        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null) {
                d.setCallback(null);
            }
        }

        view.setCompoundDrawables(null, null, null, null);
        view.setOnEditorActionListener(null);
        view.setKeyListener(null);
        view.setMovementMethod(null);
        if (view instanceof EditText) {
            clearEditTextListeners(view);
        }
    }

    /**
     * Each listener reset is wrapped separately, so a view subclass that throws from one setter
     * still has the others cleared. The background's callback is cleared before the background is
     * removed, and the drawing cache is destroyed last.
     */
    private static void clearViewListeners(View view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161559490677271L);
            if(result.isSupported) {
                return;
            }
        }

        if (view == null) {
            return;
        }

        try {
            view.setOnClickListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnFocusChangeListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnKeyListener(null);
        } catch (Throwable throwable) {
            // ignored
        }
        try {
            view.setOnLongClickListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnClickListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        try {
            view.setOnTouchListener(null);
        } catch (Throwable throwable) {
            // ignored
        }

        if (view.getBackground() != null) {
            try {
                view.getBackground().setCallback(null);
                view.setBackgroundDrawable(null);
            } catch (Throwable throwable) {
                // ignored
            }
        }

        try {
            view.destroyDrawingCache();
        } catch (Throwable throwable) {
            // ignored
        }
    }

    private static void unbindChildren(ViewGroup viewGroup) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(viewGroup, null, 161593850416151L);
            if(result.isSupported) {
                return;
            }
        }

        // The child count is read once before the loop. unbindView never adds or removes children,
        // so the indexes stay valid, and the recursion depth equals the depth of the tree.
        final int count = viewGroup.getChildCount();
        for (int i = 0; i < count; ++i) {
            unbindView(viewGroup.getChildAt(i));
        }
    }

    private static void unbindView(View view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161555195709974L);
            if(result.isSupported) {
                return;
            }
        }

        if (view == null) {
            return;
        }

        // A view without a context is skipped entirely, and so are its children.
        if (view.getContext() == null) {
            return;
        }

        clearViewListeners(view);

        // These are separate ifs, not else-ifs, so a view matching several types gets every
        // matching cleanup. For example, a ListView is also a ViewGroup, so its adapter is dropped
        // and its children are then visited. Recursion comes last, so a parent is cleared before
        // its children.
        if (view instanceof ImageView) {
            clearImage((ImageView) view);
        }

        if (view instanceof TextView) {
            clearTextView((TextView) view);
        }

        if (view instanceof ProgressBar) {
            clearProgressBars((ProgressBar) view);
        }

        if (view instanceof ListView) {
            clearListView((ListView) view);
        }
        if (view instanceof FrameLayout) {
            clearForeground((FrameLayout) view);
        }
        if (view instanceof LinearLayout) {
            clearDivider((LinearLayout) view);
        }

        if (view instanceof ViewGroup) {
            unbindChildren((ViewGroup) view);
        }
    }

    private static void releaseViewTree(View view) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, null, 161550900742677L);
            if(result.isSupported) {
                return;
            }
        }

        // Any throwable from the whole walk is caught and only logged, and only when debug logging
        // is on. removeAllViews runs after the unbind, so the children are cleaned while they are
        // still reachable through the parent.
        try {
            unbindView(view);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.removeAllViews();
            }
        }
        catch (Throwable e) {
            if (DebugLog.LOGGING_ACTIVE) {
                DebugLog.logWarning("LeakFixer", String.format("caught unexpected exception when unbind drawables.", e));
            }
        }
    }

    /**
     * peekDecorView returns the decor view only if it already exists, so an activity whose window
     * has no view yet schedules nothing. Its root view is released 10000 ms later.
     */
    public void watchActivity(Activity activity) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 161546605775380L);
            if(result.isSupported) {
                return;
            }
        }

        if (!isEnabled()) {
            return;
        }

        if (activity != null && activity.getWindow() != null && activity.getWindow().peekDecorView()!=null) {
            View view = activity.getWindow().peekDecorView();
            view = view.getRootView();
            handler.postDelayed(new ViewReleaseTask(view), 10000);
        }
    }

    public void watchFragment(Fragment fragment) {
        if(SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 161542310808083L);
            if(result.isSupported) {
                return;
            }
        }

        if (!isEnabled()) {
            return;
        }

        // Schedules nothing when the fragment has no view, for example before its view is created
        // or after it is destroyed.
        if (fragment != null && fragment.getView()!=null) {
            View view = fragment.getView();
            handler.postDelayed(new ViewReleaseTask(view), 10000);
        }
    }
}
