/*
 * Holds the outcome of one network request as plain values: request type, data source, HTTP
 * status, business result code, error message, position and a report key. Callers fill it through
 * the setters and read it back through the getters. Type, source, httpStatusCode, resultCode and
 * position are package-private, so code in app.apm2 can also read or write them directly without
 * going through the proxy check. Every getter and setter first consults SwordProxy while
 * SwordSwitches.switches2 is non-null, and when the proxy reports isSupported its answer replaces
 * the field access.
 */
package app.apm2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NetApmData {
    /**
     * Type and source start as the empty string rather than null, so getType, getSource and
     * toString give "" until a setter or the three-argument constructor assigns them.
     */
    String type = "";//请求类型
    String source = "";//数据源
    int httpStatusCode = 0;//http状态值
    int resultCode = 0;//业务返回码
    /**
     * Unlike type and source, errMsg has no initializer and stays null until setErrMsg is called,
     * so toString prints errMsg='null' for an instance where it was never set.
     */
    private String errMsg;
    int position = 0;//位置
    private long startTime = 0;
    /**
     * Also null until setReportKey is called, and toString does not include it.
     */
    private String reportKey;

    public NetApmData(){
    }

    /**
     * Sets only type, source and position; httpStatusCode and resultCode keep their default of 0,
     * and errMsg and reportKey stay null.
     */
    public NetApmData(String type, String source, int position){
        this.type = type;
        this.source = source;
        this.position = position;
    }

    /**
     * 业务返回码
     */
    public int getResultCode() {
        // When the proxy accepts the call, its result is cast and returned in place of the field;
        // otherwise the stored resultCode is read. Each getter below repeats this pattern with its
        // own id.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186324272475157L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return resultCode;
    }

    public String getErrMsg() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186337157377552L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return errMsg;
    }

    public String getReportKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186281322801683L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return reportKey;
    }

    /**
     * 数据源
     */
    public String getSource() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186298502670871L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return source;
    }

    /**
     * http状态值
     */
    public int getHttpStatusCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186315682540563L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return httpStatusCode;
    }

    /**
     * 位置
     */
    public int getPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186307092605969L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return position;
    }

    /**
     * 请求类型
     */
    public String getType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 186289912736277L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return type;
    }

    public void setResultCode(int resultCode) {
        // When the proxy accepts the call the assignment is skipped and the field keeps its old
        // value; each setter below follows the same rule.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(resultCode, this, 186328567442454L).isSupported) {
            return;
        }
        this.resultCode = resultCode;
    }

    public void setErrMsg(String errMsg) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errMsg, this, 186332862409751L).isSupported) {
            return;
        }
        this.errMsg = errMsg;
    }

    public void setReportKey(String reportKey) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(reportKey, this, 186285617768980L).isSupported) {
            return;
        }
        this.reportKey = reportKey;
    }

    public void setSource(String source) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(source, this, 186302797638672L).isSupported) {
            return;
        }
        this.source = source;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(httpStatusCode, this, 186319977507860L).isSupported) {
            return;
        }
        this.httpStatusCode = httpStatusCode;
    }

    public void setPosition(int position) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(position, this, 186311387573266L).isSupported) {
            return;
        }
        this.position = position;
    }

    public void setType(String type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(type, this, 186294207703574L).isSupported) {
            return;
        }
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints type under the label te and source under fs. It reads the fields directly, so the
        // proxy hooks in the getters are bypassed; resultCode and reportKey are not part of the
        // output.
        return "NetApmData{" +
                "te='" + type + '\'' +
                ", fs='" + source + '\'' +
                ", httpStatusCode=" + httpStatusCode +
                ", position=" + position +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
