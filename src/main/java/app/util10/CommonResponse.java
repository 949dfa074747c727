/*
 * Generic server-style response holding an integer status, an error code, an error text and a
 * payload of type T. Success is read from status alone, and each accessor or setter with a proxy
 * check can be answered or skipped by SwordProxy before touching the field.
 */
package app.util10;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CommonResponse<T> {
    private int status = 0; // 0 fail 1 success
    private int errcode;
    private String error;
    protected T data;

    public T getData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156044752587283L);
            if (proxyResult.isSupported) {
                // Unchecked cast: a proxy result of the wrong type fails later, where the caller
                // uses it as T.
                return (T) proxyResult.result;
            }
        }
        return data;
    }

    public boolean isSuccess() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156036162652689L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Any status other than 1 is failure, including the default 0 and values such as 2 or -1.
        return this.status == 1;
    }

    public void setData(T data) {
        // The field is assigned only when no proxy is installed or the proxy declines the call.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(data, this, 156053342521877L).isSupported) {
            this.data = data;
        }
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Used for logging; error is wrapped in single quotes, so a missing value prints as
     * error='null'.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CommonResponse{");
        builder.append("status=");
        builder.append(this.status);
        builder.append(", errcode=");
        builder.append(this.errcode);
        builder.append(", error='");
        builder.append(this.error);
        builder.append('\'');
        builder.append(", data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }
}
