/*
 * Builds a slash-delimited path of page ids describing where a view sits in the active fragment
 * stack, and formats scene codes as labels. buildPagePath walks the host's fragments from bottom
 * to top, appending each page id plus, for container fragments, the current child's id and page
 * index, then appends the target page id of the view or class if the walk did not already end on
 * it. Both methods defer to SwordProxy when switches2 is set.
 */
package app.page3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.app.MainFragmentPage;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.FragmentSnapshot;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PagePathBuilder {
    public static String buildPagePath(Class cls, View view) {
        AbsFrameworkFragment[] fragments;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(cls, view, null, 120091580816912L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        FragmentSnapshot fragmentSnapshot = null;
        try {
            fragmentSnapshot = AgreementPageLauncher.getActiveHost();
        } catch (Exception e) {
            DebugLog.reportError(e);
            // On failure the path becomes /-1 and, with no snapshot, the method returns /-1/.
            sb.append(-1);
        }
        if (fragmentSnapshot == null || (fragments = fragmentSnapshot.fragments) == null) {
            // No host or no fragment array gives just //.
            return sb.append("/").toString();
        }
        // 528178838 表示未取到页面id
        int targetId = DeviceInfo2.pageIdOfView(view);
        // Falls back from the view's page id to the class's when the view has none.
        if (targetId == 528178838) {
            targetId = DeviceInfo2.pageIdOfClass(cls);
        }
        int targetAppended = 0;
        int lastIndex = fragments.length - 1;
        boolean first = true;
        int pageId = 528178838;
        int pageIndex = -1;
        int childId = -1;
        for (int index = 0; index <= lastIndex; index++) {
            AbsFrameworkFragment fragment = fragments[index];
            // The top fragment is skipped when it is null or leaving; lower ones are visited even
            // when null, and each still appends a page id.
            if (index != lastIndex || (fragment != null && !fragment.isLeaving())) {
                if (fragment != null) {
                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        pageId = DeviceInfo2.pageIdOfView(fragmentView);
                    }
                    if (pageId == 528178838) {
                        pageId = DeviceInfo2.pageIdOfFragment(fragment);
                    }
                    if (fragment instanceof MainFragmentContainer) {
                        Fragment childFragment = ((MainFragmentContainer) fragment).getCurrentFragment();
                        if (childFragment != null) {
                            // Delegate children look up their id from the fragment first and the
                            // view second; other children use the reverse order.
                            if (childFragment instanceof DelegateFragment) {
                                childId = DeviceInfo2.pageIdOfFragment(childFragment);
                                if (childId == 528178838) {
                                    View childView = childFragment.getView();
                                    if (childView != null) {
                                        childId = DeviceInfo2.pageIdOfView(childView);
                                    }
                                }
                            } else {
                                View childView = childFragment.getView();
                                if (childView != null) {
                                    childId = DeviceInfo2.pageIdOfView(childView);
                                }
                                if (childId == 528178838) {
                                    childId = DeviceInfo2.pageIdOfFragment(childFragment);
                                }
                            }
                            // The page index is kept only when the child is not itself the target.
                            if ((childFragment instanceof MainFragmentPage) && targetId != childId) {
                                pageIndex = ((MainFragmentPage) childFragment).getPageIndex();
                            }
                        }
                    }
                }
                if (first) {
                    sb.append(pageId);
                    first = false;
                } else {
                    sb.append("/");
                    sb.append(pageId);
                }
                if (childId > 0) {
                    sb.append("/");
                    sb.append(childId);
                    if (pageIndex > 0) {
                        sb.append("/");
                        sb.append(pageIndex);
                    }
                    // Only a single-fragment stack can mark the target as already written, via a
                    // match on the child id or the page index.
                    targetAppended = (lastIndex == 0 && (targetId == childId || targetId == pageIndex)) ? 1 : 0;
                    // Reset so a child's values do not carry into the next fragment's segment.
                    pageIndex = -1;
                    childId = -1;
                }
            }
        }
        // Example: page ids 10 then 20 with target 30 give /10/20/30/; with target 20 the last
        // page already is the target, giving /10/20/. A single container 10 whose child has id 5
        // and index 2, with target 7, gives /10/5/2/7/.
        if (targetId != 528178838 && targetId != pageId && targetAppended == 0) {
            sb.append("/");
            sb.append(targetId);
        }
        return sb.append("/").toString();
    }


    public static String formatSceneCode(long sceneCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(sceneCode, null, 120095875784209L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Three fixed codes map to fixed labels; any other value becomes ESP_ followed by its
        // decimal value, so 5 gives ESP_5.
        if (sceneCode == 134217728) {
            return "ESP_\u731c\u4f60\u559c\u6b22";
        }
        if (sceneCode == 268435456) {
            return "ESP_\u8dd1\u6b65\u6a21\u5f0f";
        }
        if (sceneCode == 1024) {
            return "ESP_\u672a\u77e5";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ESP_");
        sb.append(sceneCode);
        return sb.toString();
    }
}
