/*
 * Walks Android view trees to build text signatures for views, find tagged or list ancestors, and
 * test layout facts such as matching the root's size or being covered by other views.
 * genAllViewShowTree builds a post-order list of a ViewGroup's descendants, and the longest-text,
 * same-path, index and cover checks scan that list. Path strings come from buildPath, which
 * records getViewDetail for the view and then each ancestor up to the root found by getRootView.
 * Callers reverse that list so the root-most entry comes first. Every method first offers its
 * arguments to SwordProxy when SwordSwitches.switches1 is set, and returns the proxy's result
 * instead if it reports isSupported. The static mAndroidId holds a device id that is kept across
 * calls.
 */
package com.zaltatro.common.datacollect.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.datacollect.IgnoreViewGroup;
import com.zaltatro.common.datacollect.vo.ViewRefHolder;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SecretAccess;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import config3.ConfigManager2;

public class ConnectorUtil {
    private static final String TAG = "ConnectorUtil";
    static int scaleValue = 2;
    /**
     * Filled by getADeviceId on its first call that finds it empty, then reused by later calls;
     * being static, it is shared by every caller in the process.
     */
    private static String mAndroidId;

    /**
     * Appends views in post-order: children are visited from the last index to the first, each
     * nested group is expanded before it is added, and the group itself comes after all its
     * children. For group G with children [A, B], where B is a group holding leaf C, the list
     * gains C, B, A, G.
     */
    private static void getChildShowTreeAt(ViewGroup viewGroup, ArrayList<View> views) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(viewGroup, views, null, 102727029316109L).isSupported) {
            return;
        }
        // genAllViewShowTree casts its argument straight to ViewGroup, so a null root reaches this
        // check and yields an empty list.
        if (viewGroup == null) {
            return;
        }
        for (int childIndex = viewGroup.getChildCount() - 1; childIndex >= 0; childIndex--) {
            View childAt = viewGroup.getChildAt(childIndex);
            if (childAt instanceof ViewGroup) {
                getChildShowTreeAt((ViewGroup) childAt, views);
            } else {
                views.add(childAt);
            }
        }
        views.add(viewGroup);
    }

    /**
     * Collects every descendant of view's first child in pre-order and returns the last one whose
     * size equals that first child's size, or null. Later matches overwrite earlier ones. A view
     * that is not a group leaves the list empty, so the loop and its cast never run and null is
     * returned.
     */
    private static View getTopFullScreenView(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102611065197578L);
            if (proxyOneArg.isSupported) {
                return (View) proxyOneArg.result;
            }
        }
        ArrayList descendants = new ArrayList();
        View topView = null;
        if (view instanceof ViewGroup) {
            // The first child serves as the reference root. A group with no children passes null
            // here, and the helper adds nothing for it.
            getTopViewGroup(((ViewGroup) view).getChildAt(0), descendants);
        }
        Iterator it = descendants.iterator();
        while (it.hasNext()) {
            View child = (View) it.next();
            // The first child is not in its own descendant list, so it can never match itself.
            if (isViewFullScreen(child, ((ViewGroup) view).getChildAt(0))) {
                topView = child;
            }
        }
        return topView;
    }

    /**
     * Pre-order walk that adds each child before descending into it, leaving out the starting
     * view. For G with children [A, B], where A holds C, it adds A, C, B. The return value is the
     * starting view unchanged, and both callers ignore it.
     */
    private static View getTopViewGroup(View view, List<View> descendants) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, descendants, null, 102606770230281L);
            if (proxyMoreArgs.isSupported) {
                return (View) proxyMoreArgs.result;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    descendants.add(viewGroup.getChildAt(i));
                    getTopViewGroup(viewGroup.getChildAt(i), descendants);
                } else {
                    descendants.add(viewGroup.getChildAt(i));
                }
            }
        }
        return view;
    }

    /**
     * Null-tolerant height read that gives 0 for null; isViewFullScreen compares against it.
     */
    public static int getRootViewHeight(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102692669577229L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        if (view == null) {
            return 0;
        }
        return view.getHeight();
    }

    /**
     * Width counterpart of getRootViewHeight, also giving 0 for null.
     */
    private static int getRootViewWidth(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102684079642635L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        if (view == null) {
            return 0;
        }
        return view.getWidth();
    }

    /**
     * Renders the list as lines. Entry 0 is written plain, and entry i starts a new line with i
     * dashes plus "->". Three views therefore give "X-\n-->Y-\n--->Z-", because each detail
     * already ends in "-". An empty list gives "".
     */
    public static String getPathFromViewTree(List<View> list, List<View> list2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(list, list2, null, 102645424936458L);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i);
            if (i != 0) {
                sb.append("\n");
                sb.append(getSpaceString(i) + "->");
            }
            sb.append(getViewDetail(view, list2, null));
        }
        return sb.toString();
    }

    /**
     * Builds count dashes; a count of zero or less gives "".
     */
    private static String getSpaceString(int count) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Integer.valueOf(count), null, 102666899772943L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < count; n++) {
            sb.append("-");
        }
        return sb.toString();
    }

    /**
     * Builds i - i2 dashes, giving "" whenever i2 >= i.
     */
    private static String getSpaceString(int i, int i2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(Integer.valueOf(i), Integer.valueOf(i2), null, 102671194740744L);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i3 = 0; i3 < i - i2; i3++) {
            sb.append("-");
        }
        return sb.toString();
    }

    /**
     * Keeps the text of the first TextView (Buttons included, as TextView subclasses) whose length
     * is strictly greater than the best so far, so ties go to the view met earlier in post-order.
     * Null text counts as empty, and a tree with no TextView gives "". view must be a ViewGroup or
     * null because genAllViewShowTree casts it.
     */
    public static String getDialogLongestText(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102718439381515L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        ArrayList<View> genAllViewShowTree = genAllViewShowTree(view);
        String longestText = "";
        for (int i = 0; i < genAllViewShowTree.size(); i++) {
            View child = genAllViewShowTree.get(i);
            // The negated test means: replace only when child is a non-null TextView whose text is
            // longer than the current best.
            if (!(child == null || !(child instanceof TextView) || (((TextView) child).getText() != null ? ((TextView) child).getText().toString() : "").length() <= longestText.length())) {
                longestText = ((TextView) child).getText() != null ? ((TextView) child).getText().toString() : "";
            }
        }
        return longestText;
    }

    /**
     * Concatenates the detail of every view in post-order. Each detail ends in "-", so entries
     * come out dash-separated, while IgnoreViewGroup views add nothing. The input must be a
     * ViewGroup or null.
     */
    public static String genAllViewShowTreePathString(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102722734348812L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        Iterator<View> it = genAllViewShowTree(view).iterator();
        String str = "";
        while (it.hasNext()) {
            str = str + getViewDetail(it.next(), null, null);
        }
        return str;
    }

    /**
     * Class name plus an optional id, always ending in "-". Views implementing IgnoreViewGroup
     * give "" and drop out of any joined path. The list and rootView arguments are not read.
     */
    public static String getViewDetail(View view, List<View> list, View rootView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy3Arg(view, list, rootView, null, 102701259511823L);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        if (view instanceof IgnoreViewGroup) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Class names containing this literal keep their package. All others are cut to the simple
        // name, so android.widget.TextView becomes TextView.
        if (view.getClass().getName().contains("kugou")) {
            sb.append(view.getClass().getName());
        } else {
            sb.append(view.getClass().getSimpleName());
        }
        // only ids above 0x7F040000 are appended
        if (!(view.getId() == -1 || view.getId() <= 2130968576)) {
            // Appended in decimal, giving for example "TextView&id=<n>-" once the trailing dash is
            // added.
            sb.append("&id=");
            sb.append(view.getId());
        }
        // The trailing dash is what separates details when paths are joined with no other
        // separator.
        return sb.append("-").toString();
    }

    /**
     * True only when the view's width and height equal those of rootView. A null rootView gives false.
     */
    private static boolean isViewFullScreen(View view, View rootView) {
        boolean fullScreen;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, rootView, null, 102705554479624L);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (rootView == null) {
            return false;
        }
        // Equality is exact. A 1080x1920 view matches a 1080x1920 root, but a 1080x1919 one does
        // not, and two views not yet laid out (both 0x0) also match.
        if (getRootViewHeight(rootView) != view.getHeight() || getRootViewWidth(rootView) != view.getWidth()) {
            fullScreen = false;
        } else {
            fullScreen = true;
        }
        return fullScreen;
    }

    /**
     * Gives a fuller description than the three-argument overload. It always uses the fully
     * qualified class name, then adds the id whenever one is set (no threshold), the tag via its
     * string form, a full-screen flag when the size matches rootView, and any TextView's text. It
     * has no trailing dash. A TextView with no id or tag, showing "OK" and smaller than the root,
     * gives "android.widget.TextView&text=OK". Null text is appended as "null".
     */
    public static String getViewDetail(View view, View rootView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, rootView, null, 102696964544526L);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(view.getClass().getName());
        if (view.getId() != -1) {
            sb.append("&id=");
            sb.append(view.getId());
        }
        if (view.getTag() != null) {
            sb.append("&tag=");
            sb.append(view.getTag());
        }
        if (isViewFullScreen(view, rootView)) {
            sb.append("&isFullScreen=");
            sb.append(true);
        }
        if (view instanceof TextView) {
            sb.append("&text=");
            sb.append(((TextView) view).getText());
        }
        return sb.toString();
    }

    /**
     * Public entry to the pre-order walk that starts at view's first child; a view that is not a
     * group gives an empty list.
     */
    public static List<View> getTopViewGroup(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102632540034063L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        ArrayList descendants = new ArrayList();
        if (view instanceof ViewGroup) {
            getTopViewGroup(((ViewGroup) view).getChildAt(0), descendants);
        }
        return descendants;
    }

    /**
     * Innermost-first details of the view and its ancestors below the root; getViewPathBy reverses
     * the list into one string.
     */
    public static List<String> getPath(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102662604805646L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        return buildPath(view, null);
    }

    /**
     * Class name of the page object, or "" for null.
     */
    private String getPageText(Object page) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(page, this, 102636835001864L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (page == null) {
            return "";
        }
        return page.getClass().getName();
    }

    /**
     * The TextView's text when it has one, otherwise the view's toString().
     */
    private String getViewText(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, this, 102641129969161L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return view.toString();
    }

    /**
     * Reverses buildPath so the root-most detail comes first: [TextView-, LinearLayout-,
     * FrameLayout-] becomes "FrameLayout-LinearLayout-TextView-". Two views give equal strings
     * whenever their chains of class names and kept ids match.
     */
    public static String getPathString(View view, List<View> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, list, null, 102658309838349L);
            if (proxyMoreArgs.isSupported) {
                return (String) proxyMoreArgs.result;
            }
        }
        List<String> buildPath = buildPath(view, list);
        StringBuilder sb = new StringBuilder();
        for (int size = buildPath.size() - 1; size >= 0; size--) {
            sb.append(buildPath.get(size));
        }
        return sb.toString();
    }

    /**
     * When the remote config value is 1, the id is read from SecretAccess on every call. Otherwise
     * the settings store returns or generates an id on the first call that finds the cache empty,
     * and later calls reuse the cached value. Outside the proxy path, a null id is turned into "",
     * so the result is never null.
     */
    public static String getADeviceId(Context context) {
        String deviceId;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(context, null, 102598180295183L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        if (ConfigManager2.getInstance().getConfigInt(KGConfigKeysBase.getAndroidId) == 1) {
            deviceId = SecretAccess.getAndroidId();
        } else if (TextUtils.isEmpty(mAndroidId)) {
            mAndroidId = CommonSettingPrefs.getInstance().getAndroidIdOrGenerate(context);
            deviceId = mAndroidId;
        } else {
            deviceId = mAndroidId;
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Returns the view followed by its View ancestors, nearest first, stopping before the
     * framework root from view.getRootView(). When view is itself the root, its non-View parent is
     * skipped and the list holds only view.
     */
    public static List<View> getParentViews(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102679784675338L);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        View rootView = view.getRootView();
        ArrayList parentViews = new ArrayList();
        if (rootView == null) {
            return parentViews;
        }
        ViewParent parent = view.getParent();
        parentViews.add(view);
        while (parent != rootView && parent != null) {
            // Any exception while climbing is logged and ends the walk, keeping the ancestors
            // gathered so far.
            try {
                if (parent instanceof View) {
                    parentViews.add((View) parent);
                }
                parent = parent.getParent();
            } catch (Exception e) {
                KGLog.logException(e);
                break;
            }
        }
        return parentViews;
    }

    /**
     * Innermost-first list: the view's detail, then each ancestor's detail, up to but not
     * including the root from getRootView. An empty list is returned only if that root is null.
     */
    private static List<String> buildPath(View view, List<View> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, list, null, 102675489708041L);
            if (proxyMoreArgs.isSupported) {
                return (List) proxyMoreArgs.result;
            }
        }
        View rootView = getRootView(view);
        ArrayList path = new ArrayList();
        if (rootView == null) {
            return path;
        }
        ViewParent parent = view.getParent();
        path.add(getViewDetail(view, list, rootView));
        while (parent != rootView && parent != null) {
            try {
                if (parent instanceof View) {
                    path.add(getViewDetail((View) parent, list, rootView));
                } else {
                    // A non-View parent can appear here only when view is itself the root, because
                    // getRootView stops climbing at the first non-View parent. In that case the
                    // window-level parent's class name is recorded.
                    path.add(parent.getClass().getName());
                }
                parent = parent.getParent();
            } catch (Exception e) {
                KGLog.logException(e);
                break;
            }
        }
        return path;
    }

    /**
     * Produces the same string as getPathString(view, null), because getPath builds the list with
     * a null list argument and getPathStringFromBy reverses it.
     */
    public static String getViewPathBy(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102649719903755L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return getPathStringFromBy(getPath(view));
    }

    /**
     * Joins the entries in reverse order with no separator, since each detail already ends in "-".
     * An empty list gives "".
     */
    public static String getPathStringFromBy(List<String> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(list, null, 102654014871052L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int size = list.size() - 1; size >= 0; size--) {
            sb.append(list.get(size));
        }
        return sb.toString();
    }

    /**
     * True when some view under topParentView produces exactly the same path string as the given view. The
     * cast inside genAllViewShowTree requires topParentView to be a ViewGroup.
     */
    public static boolean isSamePathInTopParentView(View view, View topParentView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, topParentView, null, 102623950099469L);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        // Distinct views can share a path, because IgnoreViewGroup views add "" and ids at or
        // below the threshold are dropped. A view that lies under topParentView always matches at
        // least itself.
        String pathString = getPathString(view, null);
        Iterator<View> it = genAllViewShowTree(topParentView).iterator();
        boolean found = false;
        while (it.hasNext()) {
            if (pathString.equals(getPathString(it.next(), null))) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Climbs while the parent is a View and stops at the first view whose parent is null or not a
     * View, such as the window's ViewRootImpl. A null input returns null.
     */
    public static View getRootView(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102688374609932L);
            if (proxyOneArg.isSupported) {
                return (View) proxyOneArg.result;
            }
        }
        while (view != null && view.getParent() != null && (view.getParent() instanceof View)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Gives the view's position in topParentView's post-order walk, or -1 if it is not there.
     */
    public static int getPathHasViewShowIndexWhenHasSamePath(View view, View topParentView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, topParentView, null, 102628245066766L);
            if (proxyMoreArgs.isSupported) {
                return ((Integer) proxyMoreArgs.result).intValue();
            }
        }
        // Lookup uses equals over the post-order list, and topParentView must be a ViewGroup or
        // null. A null topParentView gives -1.
        return genAllViewShowTree(topParentView).indexOf(view);
    }

    /**
     * Decides whether a view placed before view in the list fully encloses view's on-window
     * rectangle. It returns false when view is null, is not in the list, or has a parent that is
     * the window's ViewRootImpl, or whose parent or grandparent class name contains
     * "AdditionalLayout". view must have a parent, since its class is read directly.
     */
    private static boolean isCoverByOtherViews(View view, List<View> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, list, null, 102748504153098L);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (view == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent.getClass().getName().equals("android.view.ViewRootImpl")) {
            return false;
        }
        if (parent.getClass().getName().contains("AdditionalLayout")) {
            return false;
        }
        if ((parent.getParent() != null && parent.getParent().getClass().getName().contains("AdditionalLayout")) || list.indexOf(view) == -1) {
            return false;
        }
        // Only views before view are candidates. If the list comes from genAllViewShowTree, these
        // are view's own descendants plus the subtrees of siblings with higher child indexes at
        // each ancestor level, because children are listed last-to-first.
        for (int i = 0; i < list.indexOf(view); i++) {
            View otherView = list.get(i);
            // Candidates must be VISIBLE and either not be groups or be groups holding at least
            // one child.
            if (otherView.getVisibility() == View.VISIBLE && (!(otherView instanceof ViewGroup) || ((ViewGroup) otherView).getChildCount() != 0)) {
                // An other view whose path contains view's path sits under view or copies its
                // path, so it is not treated as covering view.
                if (getPathString(otherView, null).contains(getPathString(view, null))) {
                    continue;
                } else {
                    // Both rectangles are in window coordinates, with right and bottom found by
                    // adding width and height. A view at (100,200) sized 50x40 spans 100..150 by
                    // 200..240, so an other view at (0,0) sized 1080x1920 encloses it and the
                    // method returns true.
                    int[] location = {0, 0};
                    view.getLocationInWindow(location);
                    int left = location[0];
                    int right = location[0] + view.getWidth();
                    int top = location[1];
                    int bottom = location[1] + view.getHeight();
                    int[] otherLocation = {0, 0};
                    otherView.getLocationInWindow(otherLocation);
                    int otherLeft = otherLocation[0];
                    int otherRight = otherLocation[0] + otherView.getWidth();
                    int otherTop = otherLocation[1];
                    int otherBottom = otherLocation[1] + otherView.getHeight();
                    // an earlier view fully contains this one's bounds
                    if (otherLeft <= left && otherTop <= top && otherRight >= right && otherBottom >= bottom) {
                        // Logs both path strings at debug level under the "siganid" tag before
                        // reporting the cover.
                        Log.d("siganid", "覆盖别人的view: : " + getPathString(otherView, null));
                        Log.d("siganid", "当前view:" + getPathString(view, null));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unless the proxy supports it, this returns false for any input.
     */
    private static boolean isCoverByOtherViewsNew(View view, List<View> list) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(view, list, null, 102752799120395L);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * view must be a ViewGroup or null: any other View fails the cast, while null gives an empty
     * list.
     */
    public static ArrayList<View> genAllViewShowTree(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102714144414218L);
            if (proxyOneArg.isSupported) {
                return (ArrayList) proxyOneArg.result;
            }
        }
        ArrayList<View> views = new ArrayList<>();
        getChildShowTreeAt((ViewGroup) view, views);
        return views;
    }

    /**
     * Climbs from view's parent toward the framework root and returns the first ancestor below the
     * root that has a tag under the fixed key, wrapped with that tag in a ViewRefHolder. It
     * returns null when the grandparent is not a View or when no such ancestor exists.
     */
    public static ViewRefHolder findByChild(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102735619250703L);
            if (proxyOneArg.isSupported) {
                return (ViewRefHolder) proxyOneArg.result;
            }
        }
        try {
            if (!(view.getParent().getParent() instanceof View)) {
                KGLog.logErrorWithTag("siganid", "findByChild 父view为 impl");
                return null;
            }
            View parentView = (View) view.getParent();
            while (parentView != null && !parentView.equals(view.getRootView())) {
                // Uses the same key as findChildViewFragment. A tag that is not a String fails
                // this cast and lands in the catch, which returns null.
                String tag = (String) parentView.getTag(1342177279);
                if (tag != null) {
                    return new ViewRefHolder(tag, parentView);
                }
                // When the parent is not a View, parentView never changes and the loop does not end.
                if (parentView.getParent() instanceof View) {
                    parentView = (View) parentView.getParent();
                }
            }
            return null;
        } catch (Exception e) {
            Log.d("siganid", "findByChild：" + e.toString());
            KGLog.logException(e);
            return null;
        }
    }

    /**
     * Uses view only to reach its root. It picks the last direct child of the root that is a
     * ViewGroup and searches downward from it with findChildViewFragment. A root that is not a
     * ViewGroup fails the cast, and that or any other exception is logged and gives null.
     */
    public static ViewRefHolder findByParent(View view) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102739914218504L);
            if (proxyOneArg.isSupported) {
                return (ViewRefHolder) proxyOneArg.result;
            }
        }
        if (view == null) {
            return null;
        }
        try {
            ViewGroup rootGroup = (ViewGroup) view.getRootView();
            ViewGroup lastChildGroup = null;
            for (int i = 0; i < rootGroup.getChildCount(); i++) {
                View childAt = rootGroup.getChildAt(i);
                if (childAt != null && (childAt instanceof ViewGroup)) {
                    lastChildGroup = (ViewGroup) childAt;
                }
            }
            // If the root has no child group, null is passed down and null comes back.
            return findChildViewFragment(lastChildGroup);
        } catch (Exception e) {
            Log.d("siganid", "findByChild：" + e.toString());
            KGLog.logException(e);
            return null;
        }
    }

    /**
     * Depth-first down a single chain, taking only the first ViewGroup child at each level. It
     * returns the first group on that chain with a non-null tag under the key, otherwise null. For
     * root R with groups [A, B] where A has no group child, R and A are checked and B is never
     * looked at. The while loop runs at most once.
     */
    static ViewRefHolder findChildViewFragment(ViewGroup viewGroup) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(viewGroup, null, 102744209185801L);
            if (proxyOneArg.isSupported) {
                return (ViewRefHolder) proxyOneArg.result;
            }
        }
        while (viewGroup != null) {
            String tag = (String) viewGroup.getTag(1342177279);
            if (tag != null) {
                return new ViewRefHolder(tag, viewGroup);
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt != null && (childAt instanceof ViewGroup)) {
                    return findChildViewFragment((ViewGroup) childAt);
                }
            }
            // no tag here and no child group to descend into
            break;
        }
        return null;
    }

    /**
     * Returns false for a null view, for a view whose parent is the window's ViewRootImpl, or when
     * the parent is not in the list. The parent is cast to View, which holds for any parent other
     * than the window-level one excluded just before.
     */
    private static boolean isParentFullScreenAndCoverOtherViews(View view, List<View> list, View rootView) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy3Arg(view, list, rootView, null, 102731324283406L);
            if (proxyMoreArgs.isSupported) {
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        if (view == null) {
            return false;
        }
        if (view.getParent().getClass().getName().equals("android.view.ViewRootImpl")) {
            return false;
        }
        // The parent must match the size of rootView. The check passes if any visible Button or
        // TextView appears in the list from the parent's index onward.
        if (!isViewFullScreen((View) view.getParent(), rootView)) {
            return false;
        }
        int indexOf = list.indexOf(view.getParent());
        if (indexOf == -1) {
            return false;
        }
        // Scanning starts at the parent's own position. If the list comes from genAllViewShowTree,
        // the entries from there on are the parent, then the subtrees of its lower-index siblings
        // and further ancestors.
        for (int i = indexOf; i < list.size(); i++) {
            if (list.get(i).getVisibility() == View.VISIBLE) {
                if (list.get(i) instanceof Button) {
                    return true;
                }
                if (list.get(i) instanceof TextView) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts at the view itself when it is a ViewParent, so a ListView or RecyclerView passed in
     * counts as its own list; otherwise it starts at the parent. It climbs until null or the root
     * from getRootView. The root itself is never tested, so a list that is the root gives false.
     */
    public static boolean isInListView(View view) {
        ViewParent viewParent;
        ViewParent listParent = null;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102615360164875L);
            if (proxyOneArg.isSupported) {
                return ((Boolean) proxyOneArg.result).booleanValue();
            }
        }
        if (view instanceof ViewParent) {
            viewParent = (ViewParent) view;
        } else {
            viewParent = view.getParent();
        }
        for (; viewParent != null && viewParent != getRootView(view); viewParent = viewParent.getParent()) {
            if (viewParent instanceof ListView || viewParent instanceof RecyclerView) {
                listParent = viewParent;
                break;
            }
        }
        return listParent != null;
    }

    /**
     * Same climb as isInListView, but it starts at view only when view is a ViewGroup, and returns
     * the first ListView or RecyclerView found, or null. Both of those classes are ViewGroups, so
     * the final cast holds for any match.
     */
    public static ViewGroup getParentListView(View view) {
        ViewParent viewParent;
        ViewParent listParent = null;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(view, null, 102602475262984L);
            if (proxyOneArg.isSupported) {
                return (ViewGroup) proxyOneArg.result;
            }
        }
        if (view instanceof ViewGroup) {
            viewParent = (ViewGroup) view;
        } else {
            viewParent = view.getParent();
        }
        for (; viewParent != null && viewParent != getRootView(view); viewParent = viewParent.getParent()) {
            if (viewParent instanceof ListView || viewParent instanceof RecyclerView) {
                listParent = viewParent;
                break;
            }
        }
        return (ViewGroup) listParent;
    }

    // Walks up from the view and returns the ancestor directly below the given parent.
    public static ViewParent findParentViewBelowListView(ViewParent viewParent, View view) {
        ViewParent current;
        ViewParent next;
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxy2Arg(viewParent, view, null, 102619655132172L);
            if (proxyMoreArgs.isSupported) {
                return (ViewParent) proxyMoreArgs.result;
            }
        }
        // For the chain TextView→Row→ListView with viewParent set to the ListView, current goes
        // from Row to ListView and below ends as Row. When view is itself viewParent, viewParent
        // is returned. viewParent must lie on view's parent chain, otherwise current reaches null
        // and equals throws.
        if (view instanceof ViewParent) {
            current = (ViewParent) view;
        } else {
            current = view.getParent();
        }
        ViewParent below = current;
        for (; !current.equals(viewParent); current = next) {
            next = current.getParent();
            below = current;
        }
        return below;
    }

    /**
     * Logs at error level under TAG; nothing is logged when the proxy reports support.
     */
    private void log(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 102709849446921L).isSupported) {
            return;
        }
        Log.e(TAG, msg);
    }
}
