/*
 * Holds one price text entry mapped by Gson. Its text and jumpUrl fields take explicit JSON names,
 * and it also carries a resource id, policy and update types, and a middle text. Equality and
 * hashing use only text, jumpUrl and resId, while toString prints every field.
 */
package app.svip;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Objects;

public class SvipPriceTextInfo {
    @SerializedName("text")
    private String text;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    private int resId;
    /**
     * Starts at -1 until set otherwise, and plays no part in equals or hashCode.
     */
    private int policyType = -1;
    private int updateType;
    private String midText;

    /**
     * getResId and getText return the SwordProxy result when the proxy supports the call;
     * getMidText reads its field directly.
     */
    public int getResId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 91010358358029L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return this.resId;
    }

    public String getText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy0Arg(this, 91018948292623L);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        return this.text;
    }

    public String getMidText() {
        return this.midText;
    }

    /**
     * The lint suppression covers java.util.Objects, which Android added at API 19.
     */
    @Override
    @SuppressLint({"NewApi"})
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SvipPriceTextInfo that = (SvipPriceTextInfo) o;
        // Two entries that differ only in policyType, updateType or midText count as equal, and
        // hashCode agrees by hashing the same three fields.
        if (this.resId != that.resId || !Objects.equals(this.text, that.text) || !Objects.equals(this.jumpUrl, that.jumpUrl)) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint({"NewApi"})
    public int hashCode() {
        return Objects.hash(this.text, this.jumpUrl, Integer.valueOf(this.resId));
    }

    @Override
    public String toString() {
        return "SVIPPriceTextInfo{text='" + this.text + "', jumpUrl='" + this.jumpUrl + "', resId=" + this.resId + ", policyType=" + this.policyType + ", updateType=" + this.updateType + ", midText='" + this.midText + "'}";
    }
}
