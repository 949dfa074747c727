/*
 * Identifies a page by id, path, stack and hierarchy, and converts to and from a small JSON form.
 * Instances come only from parse or the static factories. toJson writes page_id, and under
 * ppage_id it writes the stack path from getStackPath, which turns slashes into commas and removes
 * this page's own id. parse reads those two keys back, so a parsed key carries that cleaned stack,
 * an empty path and a null hierarchy.
 */
package app.page4;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class PageKey {
    private String pagePath;
    private int pageId;
    private String pageStack;
    private String pageHierarchy;

    private PageKey(String pagePath, int pageId, String pageStack, String pageHierarchy) {
        this.pagePath = pagePath;
        this.pageId = pageId;
        this.pageStack = pageStack;
        this.pageHierarchy = pageHierarchy;
    }

    /**
     * Leaves pageHierarchy null; only parse uses this constructor.
     */
    private PageKey(String pagePath, int pageId, String pageStack) {
        this.pagePath = pagePath;
        this.pageId = pageId;
        this.pageStack = pageStack;
    }

    public static PageKey parse(String jsonStr) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonStr, null, 118261924721174L);
            if (result.isSupported) return (PageKey) result.result;
        }

        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(jsonStr)) return null;

        try {
            JSONObject obj = new JSONObject(jsonStr);
            int pageId = obj.optInt("page_id", 0);
            String pageStack = obj.optString("ppage_id", "");
            // A missing, zero or negative page_id yields null, as malformed JSON does; a missing
            // ppage_id becomes an empty stack.
            if (pageId > 0) {
                return new PageKey("", pageId, pageStack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static PageKey createWithStack(String pagePath, int pageId, String pageStack) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(pagePath, pageId, pageStack, null, 118249039819283L);
            if (result.isSupported) return (PageKey) result.result;
        }

        // Hierarchy is filled with a fixed constant string, not a caller value; createFull takes
        // one from the caller.
        return new PageKey(pagePath, pageId, pageStack, "528178838");
    }

    public static PageKey createFull(String pagePath, int pageId, String pageStack, String pageHierarchy) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(pagePath, pageId, pageStack, pageHierarchy, null, 118244744851986L);
            if (result.isSupported) return (PageKey) result.result;
        }

        return new PageKey(pagePath, pageId, pageStack, pageHierarchy);
    }

    public String getPageHierarchy() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118236154917392L);
            if (result.isSupported) return (String) result.result;
        }

        return this.pageHierarchy;
    }

    public int getPageId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118223270014997L);
            if (result.isSupported) return (Integer) result.result;
        }

        return this.pageId;
    }

    public String getPagePath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118227564982294L);
            if (result.isSupported) return (String) result.result;
        }

        return this.pagePath;
    }

    public String getPageStack() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118231859949591L);
            if (result.isSupported) return (String) result.result;
        }

        return this.pageStack;
    }

    public String getStackPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118240449884689L);
            if (result.isSupported) return (String) result.result;
        }

        // A null or empty stack gives an empty path.
        if (pageStack == null || pageStack.length() == 0) return "";

        String stack = pageStack;
        stack = stack.replaceAll("/", ",");
        // Worked example: stack "12/34/56" with pageId 56 becomes "12,34,56", then "12,34," after
        // removing "56", then "12,34" once the trailing comma is dropped.
        stack = stack.replaceAll("" + pageId, "");

        if (stack.startsWith(",")) stack = stack.substring(1, stack.length());
        if (stack.endsWith(",")) stack = stack.substring(0, stack.length() - 1);
        // The second trailing strip handles a stack ending in a slash: "12/56/" with pageId 56
        // gives "12,,", which takes two passes to reach "12"; only one leading comma is ever
        // removed.
        if (stack.endsWith(",")) stack = stack.substring(0, stack.length() - 1);

        return stack;
    }

    public String toJson() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118253334786580L);
            if (result.isSupported) return (String) result.result;
        }

        return "{" + toJsonFields() + "}";
    }

    public String toJsonFields() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118257629753877L);
            if (result.isSupported) return (String) result.result;
        }

        // With pageId 56 and stack "12/34/56" this yields "page_id":56,"ppage_id":"12,34", and
        // toJson adds the braces.
        return "\"page_id\":" + this.pageId + "," + "\"ppage_id\":" + "\"" + getStackPath() + "\"";
    }

    @Override
    public String toString() {
        return "PageKey{" +
                "pagePath='" + pagePath + '\'' +
                ", pageId=" + pageId +
                ", pageStack='" + pageStack + '\'' +
                ", pageHierarchy='" + pageHierarchy + '\'' +
                '}';
    }
}
