/*
 * Turns a request into parameters: subclasses supply the parameter names and a map of object
 * values. The string-valued variant returns null unless overridden or taken over by SwordProxy.
 */
package protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

/**
 * 请求参数结构
 */
public abstract class RequestParamProvider<Request> {


    /**
     * 获取参数名
     */
    @NonNull
    public abstract String[] getParamNames();

    /**
     * 构建参数
     */
    @Nullable
    public abstract Map<String, Object> buildParams(@NonNull Request request);


    /**
     * 构建字符串类型的参数
     * 如果有需要特殊处理的请重载
     */
    @Nullable
    public Map<String, String> buildStringParams(@NonNull Request request) {
        // When SwordSwitches.switches1 is set and the proxy reports support, its result is cast
        // unchecked to a string map.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 61894774624778L);
            if (result.isSupported) {
                return (Map<String, String>) result.result;
            }
        }
        // Default result, so callers must handle a null map.
        return null;
    }


}
