/*
 * Builds an Apache HTTP header array that carries a tracking mark. createTrackingHeaders delegates
 * to appendTrackingHeaders with no source headers and a zero size. appendTrackingHeaders copies
 * the non-null source headers and appends one anonymous header. That header computes its value
 * each time getValue is called, reading the app id and version code then. Each method first offers
 * the call to SwordProxy and returns the proxy's result when it reports support.
 */
package http;

import app.AppState;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

public class TrackingHeaders {
    public static Header[] createTrackingHeaders(final int trackType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(trackType, null, 110389249550357L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }
        // A width and height of 0 make the appended header use the short value form, without the W
        // and H parts.
        return appendTrackingHeaders(null, trackType, 0, 0);
    }

    public static Header[] appendTrackingHeaders(Header[] srcHeaders, final int trackType, final int width, final int height) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(srcHeaders, trackType, width, height, null, 110393544517654L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }
        List<Header> headerList = new ArrayList<>();
        // A null source array is treated as empty, and null entries inside it are dropped rather
        // than copied.
        if (null != srcHeaders) {
            for (Header header : srcHeaders) {
                if(header != null){
                    headerList.add(header);
                }
            }
        }
        headerList.add(new Header() {
            @Override
            public HeaderElement[] getElements() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 110384954583060L);
                    if (result.isSupported) {
                        return (HeaderElement[]) result.result;
                    }
                }
                // No header elements are exposed; only the name and value carry the mark.
                return new HeaderElement[0];
            }

            @Override
            public String getName() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 110376364648466L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                return "KG-Tracking-Mark";
            }

            @Override
            public String getValue() {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 110380659615763L);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                }
                // Both sizes must be positive to be included. For example, trackType 3 with width
                // 0 and height 720 still gives the short form ending in S:3.
                if (width > 0 && height > 0) {
                    return String.format("A:%s-V:%s-S:%s-W:%s-H:%s", SystemUtils.getAppId(), SystemUtils.getVersionCode(AppState.getContext()), trackType, width, height);
                }
                return String.format("A:%s-V:%s-S:%s", SystemUtils.getAppId(), SystemUtils.getVersionCode(AppState.getContext()), trackType);
            }
        });
        // The result is a new array, and the source array is left unmodified.
        return headerList.toArray(new Header[0]);
    }
}
