/*
 * Adds a url, a name and an int size to the TrackInfo it extends, each with a getter and a setter.
 * Every accessor first offers the call to SwordProxy when SwordSwitches.switches1 is non-null, and
 * a supported result replaces the getter's return value or skips the setter's store. With
 * switches1 null, each method reads or writes only its own field.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DownloadItem2 extends TrackInfo {
    private String url;
    private String name;
    private int size;

    public String getUrl()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95365455261195L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return url;
    }

    public String getName()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95356865326601L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return name;
    }

    public int getSize()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95374045195789L);
            if (result.isSupported) {
                return (int)(Integer)result.result;
            }
        }

        return size;
    }

    public void setUrl(String url)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 95369750228492L).isSupported) {
            return;
        }

        this.url = url;
    }

    public void setName(String name)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 95361160293898L).isSupported) {
            return;
        }

        this.name = name;
    }

    public void setSize(int size)
    {
        // The int is boxed to pass to the proxy; if the proxy takes the call, size keeps its
        // previous value, which starts at 0.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(size, this, 95378340163086L).isSupported) {
            return;
        }

        this.size = size;
    }
}
