/*
 * Reads and writes view tags that link on-screen views to page data and fragment names, and builds
 * a bracketed list of view ids for the current fragment stack. setViewId stores the long id that
 * buildSourceStack later reads from each fragment's view. findFragmentName and buildSourceStack
 * both read a fragment name string stored under a second tag key. buildSourceStack takes its
 * fragments from AgreementPageLauncher.getActiveHost and builds its readable name trace only when
 * KGLog.loggingActive is set.
 */
package com.zaltatro.common.datacollect.util;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.FragmentSnapshot;
import com.zaltatro.common.utils.KGLog;
import pageinfo.PageInfo;

public class ViewTagHelper {
    /**
     * Null views are skipped silently, so callers get no sign that nothing was stored.
     */
    public static void setPageInfo(View newView, PageInfo pageInfo) {
        if (newView != null) {
            newView.setTag(Integer.MAX_VALUE, pageInfo);
        }
    }

    /**
     * The id is boxed as a Long because buildSourceStack casts the tag it reads under this same
     * key to Long.
     */
    public static void setViewId(View view, long viewId) {
        if (view != null) {
            view.setTag(-1879048193, Long.valueOf(viewId));
        }
    }

    /**
     * Walks up from the parent, not the view itself, and stops before the root view. It returns
     * the first ancestor tag name that contains one of the four listed fragment names, and null
     * otherwise. A view that is itself the root has a non-View parent, so the cast throws, the
     * error is reported and null comes back.
     */
    public static String findFragmentName(View view) {
        if (view == null) {
            return null;
        }
        try {
            View p = (View) view.getParent();
            String name;
            while (p != null && !p.equals(view.getRootView())) {
                name = (String) p.getTag(1342177279);
                KGLog.logDebugWithPrefix("siganid-fragmentName", "fragmentName:" + name);
                if (name != null && (name.contains("MineMainFragment") || name.contains("XTingMainFragment") || name.contains("KanMainFragment") || name.contains("KtvXMainFragment"))) {
                    return name;
                }
                p = (View) p.getParent();
            }
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        return null;
    }

    public static String buildSourceStack() {
        StringBuilder strStack = new StringBuilder();
        StringBuilder stackBuilder = new StringBuilder();
        FragmentSnapshot snapshot;
        stackBuilder.append("[");
        boolean first = true;
        View view = null;
        try {
            // If getting the host throws, -1 becomes the only entry and the method returns "[-1]".
            snapshot = AgreementPageLauncher.getActiveHost();
        } catch (Exception e3) {
            KGLog.reportError(e3);
            stackBuilder.append(-1);
            snapshot = null;
        }
        if (snapshot != null) {
            AbsFrameworkFragment[] fragments = snapshot.fragments;
            if (fragments != null) {
                int topIndex = fragments.length - 1;
                // Walks from the top of the stack down, so the output lists the top fragment first
                // and an empty stack gives "[]".
                for (int i = topIndex; i >= 0; i--) {
                    AbsFrameworkFragment current = fragments[i];
                    // the top fragment is skipped when it is missing or leaving
                    if (i != topIndex || current != null && !current.isLeaving()) {
                        if (current != null) {
                            view = current.getView();
                        }
                        // The entry is 1 while view is null, 2 when the view has no id tag, and
                        // the stored Long otherwise. Three fragments with a leaving top one, a
                        // middle view tagged 7 and an untagged bottom view give "[7,2]".
                        long sourceStackIndex = 1;
                        if (view != null) {
                            Object tag = view.getTag(-1879048193);
                            if (tag == null) {
                                tag = 2L;
                            }
                            sourceStackIndex = ((Long) tag).longValue();
                        }
                        if (first) {
                            stackBuilder.append(sourceStackIndex);
                            first = false;
                        } else {
                            stackBuilder.append(",");
                            stackBuilder.append(sourceStackIndex);
                        }
                        if (KGLog.loggingActive) {
                            String tagOfView = "null";
                            if (view == null) {
                                strStack.append("null");
                            } else {
                                Object tagFragmentName = view.getTag(1342177279);
                                if (tagFragmentName != null) {
                                    tagOfView = (String) tagFragmentName;
                                }
                                if (!TextUtils.isEmpty(tagOfView)) {
                                    // Keeps only the text after the last dot, so a tag
                                    // "a.b.HomeFragment" is logged as "/HomeFragment".
                                    String[] parts = tagOfView.split("\\.");
                                    if (parts != null && parts.length > 0) {
                                        tagOfView = parts[parts.length - 1];
                                    }
                                }
                                strStack.append("/" + tagOfView);
                            }
                        }
                    }
                }
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("burone-source", "StrStack = " + strStack.toString());
        }
        stackBuilder.append("]");
        return stackBuilder.toString();
    }
}
