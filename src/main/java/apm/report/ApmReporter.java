/*
 * A lazily created single instance that turns a labelled config into one flat string map and sends
 * it. report looks up the translator classes registered for the label and creates each in array
 * order. It passes the same map through their translate calls, so later translators see and may
 * overwrite keys from earlier ones. The final map goes to ApmSender.sendDefault once.
 */
package apm.report;

import app.apm.ApmSender;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import mapping2.MappingConfig;

import java.util.HashMap;
import java.util.Map;

public class ApmReporter {

    /**
     * Maps each label to its ordered array of translator classes; only report reads it.
     */
    ClassRegistry registry = new ClassRegistry();
    private ApmReporter() {
    }
    static ApmReporter instance;
    public static ApmReporter getInstance(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 186178243585043L);
            if (proxyResult.isSupported) {
                return (ApmReporter) proxyResult.result;
            }
        }
        // Created on the first call and returned on every later one.
        if(instance == null){
            instance = new ApmReporter();
        }
        return instance;
    }

    public void report(String label, MappingConfig config) {
        // When the proxy switch is set and the proxy reports the call as supported, report ends
        // here and nothing is sent.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(label, config, this, 186182538552340L).isSupported) {
            return;
        }
        Class<? extends ReportTranslator>[] translateClass = registry.getHandlers().get(label);
        Map<String, String> result = new HashMap<String, String>();
        result.put("type",label);
        // An unregistered label or an empty array returns before sending, so nothing is reported
        // for it.
        if(translateClass == null || translateClass.length==0)
            return;
        try {
            //依次转换
            for (Class<? extends ReportTranslator> translator : translateClass) {
                try {
                    // A fresh instance is built per report through the no-argument constructor. A
                    // translator that fails to construct or throws is skipped, and the map keeps
                    // what earlier translators put in it.
                    ReportTranslator tlr = translator.newInstance();
                    result = tlr.translate(config, result);
                } catch (Exception e) {
                }
            }
        }catch(Exception e){
            DebugLog.reportError(e);
        }
        //一次性上报
        ApmSender.sendDefault(result);
    if(DebugLog.DEBUG)
        DebugLog.logDebugWithPrefix("autoapm", "translate result.size() :  " + result.size());

    }
}
