/*
 * Holds five share strings set once in the constructor and exposes them through getters. Each
 * getter first checks SwordSwitches.switches1. When it is set and SwordProxy reports the call as
 * supported, the getter returns the proxy's result cast to String. Otherwise it returns the stored
 * field.
 */
package app.share;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ShareContent {

    private final String title;
    private final String imageUrl;
    private final String qrCode;
    private final String content;
    private final String link;

    /**
     * The argument order is title, content, imageUrl, link, qrCode, which differs from the field
     * order, so callers must pass them by this position.
     */
    public ShareContent(String title, String content, String imageUrl, String link, String qrCode) {
        this.title = title;
        this.qrCode = qrCode;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            // The proxy's result replaces the field only when isSupported is true; otherwise
            // execution falls through to the stored title.
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24996710034955L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getQrCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24992415067658L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return qrCode;
    }

    public String getImageUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,25005299969549L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return imageUrl;
    }

    public String getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,25001005002252L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return content;
    }

    public String getLink() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24988120100361L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return link;
    }
}
