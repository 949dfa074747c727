/*
 * Finds the list row that holds a list's stored accessibility focus and moves accessibility focus
 * onto it or off it. The host's adapter supplies an IKtvListPersistAccessibilityFocus, either
 * directly or through a provider; the adapter is unwrapped first when it is a WrapperListAdapter.
 * createFocusHolder wraps that focus source. locateView maps the stored offset onto a visible
 * child, passes that child and the stored persist-focus position to ViewUtils.findView, and
 * repeats the search inside any nested list it reaches. restoreFocus and clearFocus each build a
 * fresh holder per call, so nothing is kept between calls.
 */
package app.accessibility2;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.WrapperListAdapter;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.ktv.accessiblity.IKtvListPersistAccessibilityFocus;
import com.zaltatro.ktv.accessiblity.IKtvListPersistAccessibilityFocusProvider;

/**
 * 维护无障碍焦点
 *
 */
public abstract class AccessibilityFocusHelper {

    /**
     * Pairs a focus source with the lookup; when the focus source is null, every lookup returns
     * null.
     */
    private static class FocusHolder {
        private final IKtvListPersistAccessibilityFocus focus;

        private FocusHolder(IKtvListPersistAccessibilityFocus focus) {
            this.focus = focus;
        }

        static View findFocusedView(FocusHolder holder, ViewGroup host) {
            return holder.locateView(host);
        }

        private View locateView(ViewGroup host) {
            if (host == null) {
                return null;
            }
            // A persist-focus position of -1 means nothing is stored, so no view is looked up.
            if (focus == null || focus.getPersistFocusPosition() == -1) {
                return null;
            }
            int position = focus.getPersistFocusOffset();
            View target = null;

            if (host instanceof AdapterView) {
                int firstVisiblePosition = ((AdapterView) host).getFirstVisiblePosition();
                // Adapter positions become child indexes by subtracting the first visible
                // position. With first visible 10 and offset 12, child 2 is chosen when at least 3
                // children exist; an offscreen row leaves target null.
                int loc = position - firstVisiblePosition;
                if (loc >= 0 && loc < host.getChildCount()) {
                    target = host.getChildAt(loc);
                }
            } else if (host instanceof RecyclerView) {
                RecyclerView.LayoutManager manager = ((RecyclerView) host).getLayoutManager();
                if (manager != null) {
                    // Layout managers other than LinearLayoutManager are treated as starting at
                    // position 0, so the offset is used directly as the child index.
                    int firstVisiblePos = 0;
                    if (manager instanceof LinearLayoutManager) {
                        firstVisiblePos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    }
                    int loc = position - firstVisiblePos;
                    if (loc >= 0 && loc < manager.getChildCount()) {
                        target = manager.getChildAt(loc);
                    }
                }
            }

            // target can still be null here, when the row is offscreen or the host is neither list
            // type.
            View findView = ViewUtils.findView(target, focus.getPersistFocusPosition());

            // A matched ViewGroup may itself be a list with its own focus source, so the search
            // repeats inside it. The outer match is kept when the inner search finds nothing, as
            // happens for a plain ViewGroup whose holder gets a null focus.
            if (findView instanceof ViewGroup) {
                FocusHolder holder = getFocusHolder((ViewGroup) findView);
                View holderView = holder.locateView((ViewGroup) findView);
                if (holderView != null) {
                    findView = holderView;
                }
            }

            return findView;
        }

    }

    static FocusHolder getFocusHolder(ViewGroup host) {
        return createFocusHolder(host);
    }

    /**
     * 复位无障碍焦点
     * <br>注意：目标view必须处于focusable=true,visibility=VISIBLE状态
     */
    @SuppressLint("NewApi")
    public static void restoreFocus(ViewGroup host) {
        FocusHolder holder = createFocusHolder(host);
        View view = FocusHolder.findFocusedView(holder, host);
        // The focus action is attempted only on a match that is visible; a missing or hidden view
        // is skipped.
        if (view != null && view.getVisibility() == View.VISIBLE)
            view.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * 清除无障碍焦点
     */
    @SuppressLint("NewApi")
    public static boolean clearFocus(ViewGroup host) {
        FocusHolder holder = createFocusHolder(host);
        View view = FocusHolder.findFocusedView(holder, host);
        // The return value tells the caller whether the found view held accessibility focus before
        // this call cleared it.
        boolean hasFocus = view != null && view.isAccessibilityFocused();
        if (hasFocus) {
            view.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        }
        return hasFocus;
    }

    @NonNull
    private static FocusHolder createFocusHolder(ViewGroup host) {
        Object adapter = null;
        if (host instanceof AdapterView) {
            adapter = ((AdapterView) host).getAdapter();
            // A wrapping adapter, such as one that adds list headers, hides the adapter that
            // implements the focus interface, so it is unwrapped one level.
            if (adapter instanceof WrapperListAdapter) {
                adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
            }
        } else if (host instanceof RecyclerView) {
            adapter = ((RecyclerView) host).getAdapter();
        }
        IKtvListPersistAccessibilityFocus focus = null;
        // The adapter may hold the focus itself or hand it out as a provider; any other adapter,
        // or none, yields a holder with a null focus.
        if (adapter instanceof IKtvListPersistAccessibilityFocus) {
            focus = (IKtvListPersistAccessibilityFocus) adapter;
        } else if (adapter instanceof IKtvListPersistAccessibilityFocusProvider) {
            focus = ((IKtvListPersistAccessibilityFocusProvider) adapter).getAccessibilityFocus();
        }
        return new FocusHolder(focus);
    }

}
