/*
 * Holds a code, a message and a detail. The message and detail accessors first offer the call to
 * SwordProxy when SwordSwitches.switches1 is non-null and honor a supported result; the code
 * accessors touch the field directly.
 */
package userdata;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UserInfo2 {
    private int code;
    /**
     * message and detail start as the text "null", code as 0.
     */
    private String message = "null";
    private String detail = "null";

    public int getCode() {
        return code;
    }

    public String getMessage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17300128525835L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }
        return message;
    }

    public void setDetail(String detail) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(detail, this, 17308718460429L);
            // When the proxy reports isSupported, detail keeps its previous value.
            if (swordProxyResult.isSupported) return;
        }

        this.detail = detail;
    }

    public void setCode(int code) {
        // Assigned directly, like getCode.
        this.code = code;
    }



    public void setMessage(String message) {

        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(message, this, 17304423493132L);
            if (swordProxyResult.isSupported) return;
        }

        this.message = message;
    }

}
