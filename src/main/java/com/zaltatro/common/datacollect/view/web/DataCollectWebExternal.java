/*
 * Bridge object whose @JavascriptInterface methods let page JavaScript send JSON payloads that
 * become collected view events or a shared pairing bean. The two-argument superCall acts only when
 * inter is 197. It parses the JSON into a WebBean, saves type 1 to DataCollector's fore collector
 * as a ViewEvent, and stores type 2 in the static webPairBean read by getWebPairBean. Apart from a
 * proxied result, the page always gets an empty string back.
 */
package com.zaltatro.common.datacollect.view.web;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;
import com.zaltatro.common.datacollect.vo.ViewEvent;
import com.zaltatro.common.datacollect.vo.web.WebBean;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class DataCollectWebExternal {
    /**
     * Maps each view path to the time in milliseconds it was last saved, used to drop quick
     * repeats.
     */
    Map<String, Long> viewEventCache = new HashMap<>();

    /**
     * Static, so it is shared by every instance and outlives the page that set it; the latest type
     * 2 call wins.
     */
    static WebBean webPairBean;

    @JavascriptInterface
    public String superCall(int inter, String str) throws JSONException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(inter, str, this, 106880261217300L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        KGLog.logDebugWithPrefix("siganid","superCall:" + inter + " str: " +str);
        // Any other inter value falls through to the empty-string return with no effect.
        switch (inter) {
            case 197:
                try {
                    Gson gson = new Gson();
                    WebBean bean;
                    try{
                        // Gson returns null for a null or empty string, so getType below then
                        // throws and the outer catch reports it.
                        bean = gson.fromJson(str, WebBean.class);
                    }catch(Exception e){
                        KGLog.reportError(e);
                        return "";
                    }

                    if(bean.getType()== 1){
                        AnalyticsEvent viewEvent = new ViewEvent(bean);
                        // skip the same view path reported again within 100 ms
                        if (viewEventCache.get(viewEvent.getViewPath()) != null && (System.currentTimeMillis() - viewEventCache.get(viewEvent.getViewPath())) < 100) {
                            return "";
                        }
                        // The timestamp is stored only after a save. Saves at 0 ms and 150 ms with
                        // a call at 80 ms dropped show that a dropped call does not extend the
                        // window.
                        DataCollector.getForeCollector().saveEvent(viewEvent);
                        viewEventCache.put(viewEvent.getViewPath(), System.currentTimeMillis());
                    }else if(bean.getType()== 2){
                       // Types other than 1 and 2 are parsed and then ignored.
                       setWebPairBean(bean);
                    }

                } catch (Exception e) {
                    KGLog.reportError(e);
                }

                break;
        }
        return "";
    }

    @JavascriptInterface
    public String superCall(int inter) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(inter, this, 106884556184597L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Unless proxied, the single-argument variant ignores inter and answers an empty string.
        return "";
    }

    public static WebBean getWebPairBean() {
        if (SwordSwitches.switches2 != null) {
            // Static accessor, so the proxy receives null in place of an instance.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 106875966250003L);
            if (result.isSupported) {
                return (WebBean) result.result;
            }
        }
        return webPairBean;
    }

    public static void setWebPairBean(WebBean bean) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bean, null, 106871671282706L);
            if (result.isSupported) {
                return;
            }
        }
        DataCollectWebExternal.webPairBean = bean;
    }
}
