/*
 * Holds a page's path, numeric id and stack string, which nothing here changes after construction.
 * Instances come only from create, so the SwordProxy hook can substitute one; only the id can be
 * read back out.
 */
package app.page4;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PageInfo {
    private String pagePath;
    private int pageId;
    private String pageStack;

    private PageInfo(String pagePath, int pageId, String pageStack) {
        this.pagePath = pagePath;
        this.pageId = pageId;
        this.pageStack = pageStack;
    }

    public static PageInfo create(String pagePath, int pageId, String pageStack) {
        if (SwordSwitches.switches2 != null) {
            // The proxy gets the three arguments plus null, since a static call has no instance.
            SwordProxyResult result = SwordProxy.proxy3Arg(pagePath, pageId, pageStack, null, 118279104590866L);
            if (result.isSupported) return (PageInfo) result.result;
        }

        return new PageInfo(pagePath, pageId, pageStack);
    }

    public int getPageId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 118266219688471L);
            if (result.isSupported) return (Integer) result.result;
        }

        return this.pageId;
    }
}
