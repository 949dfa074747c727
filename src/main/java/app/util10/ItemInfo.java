/*
 * Read-only description of one listed item: name, description, links, label, count, type, tag,
 * extra data and source. All ten fields are set together by the constructor and never changed
 * afterwards, since the class has no setters. Each getter can be answered by SwordProxy first and
 * falls back to the stored field. description has no getter, so it is held but cannot be read
 * through this class.
 */
package app.util10;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ItemInfo {
    /**
     * The only numeric field; every other field is a String and may be null if the caller passed
     * null.
     */
    private int count;
    private String description;
    private String extra;
    private String iconUrl;
    private String label;
    private String name;
    private String source;
    private String tag;
    private String type;
    private String url;

    /**
     * Parameter order differs from field order: name, description, url, iconUrl, label, count,
     * type, tag, extra, source. Nine positional String arguments mean a swapped pair still
     * compiles, so callers must follow this order exactly.
     */
    public ItemInfo(String name, String description, String url, String iconUrl, String label, int count, String type, String tag, String extra, String source) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.iconUrl = iconUrl;
        this.label = label;
        this.count = count;
        this.type = type;
        this.tag = tag;
        this.extra = extra;
        this.source = source;
    }

    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            // Passes this instance to the proxy, so a handler can base its answer on the item; the
            // same pattern applies to every getter below.
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156285270759443L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.url;
    }

    public String getTag() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156319630498323L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.tag;
    }

    public String getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156311040563729L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.type;
    }

    public String getExtra() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156328220432917L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.extra;
    }

    public String getName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156268090889751L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.name;
    }

    public int getCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156345400302609L);
            if (proxyResult.isSupported) {
                // The proxy result is unboxed with intValue; a result that is not an Integer
                // throws ClassCastException here.
                return ((Integer) proxyResult.result).intValue();
            }
        }
        return this.count;
    }

    public String getLabel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156302450628631L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.label;
    }

    public String getIconUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156293860694037L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.iconUrl;
    }

    public String getSource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156336810367511L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Returns the value given as the last constructor argument, unchanged.
        return this.source;
    }
}
