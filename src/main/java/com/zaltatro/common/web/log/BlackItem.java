/*
 * Holds one blacklist rule, a match mode in methodName and a pattern in value, which WebLogger's
 * worker reads to drop matching log lines. Each accessor first checks switches2, and when the
 * proxy hook reports isSupported, the hook's result replaces the field read or write.
 */
package com.zaltatro.common.web.log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 *
 * @description 黑名单配置
 *
 */
public class BlackItem {
    // 匹配方式
    String methodName;
    // 匹配字符
    String value;

    /**
     * The worker switches on this string: "startsWith" and "endWith" select prefix and suffix
     * tests, and any other string, including "contains", selects a substring test.
     */
    public String getMethodName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185555473317906L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.methodName;
    }

    public String getValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 185564063252500L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.value;
    }

    public void setValue(String value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 185559768285203L).isSupported) {
            return;
        }
        this.value = value;
    }
}
