/*
 * Lazily created, process-wide singleton that maps the config keys "public_set" and "account_set"
 * to proxies built by two producers and owns a WorkScheduler subclass. getInstance uses
 * double-checked locking on a volatile field, so construction, which fills the map, creates the
 * scheduler and runs setupParams, happens once. The sync entry points take an int source tagged
 * with SynSource and, like setupParams and handleInstruction, write a debug log line unless
 * SwordProxy takes the call.
 */
package com.zaltatro.common.userconfig.manager;

import com.zaltatro.common.userconfig.factory.IConfigProxy;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import app.config2.AltConfigProducer;
import app.config2.ProxyConfigProducer;

/**
 * 配置同步管理类
 */
public class UserConfigSynManager {

    /**
     * Has no members and RUNTIME retention, so reflection can see it on the int source parameters.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SynSource {

    }


    /**
     * volatile makes a fully constructed instance visible to other threads reading it outside the
     * lock.
     */
    private volatile static UserConfigSynManager instance;
    private int syncStatus = 0;
    private float ratio = 1;
    private boolean enabled = true;

    private HashMap<String, IConfigProxy> proxies = new HashMap<>();
    private ConfigSynScheduler scheduler;

    public static UserConfigSynManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            // The receiver is null because this method is static.
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 178163834491409L);
            if (proxy.isSupported) {
                return (UserConfigSynManager) proxy.result;
            }
        }
        if (instance == null) {
            synchronized (UserConfigSynManager.class){
                // Checked again inside the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new UserConfigSynManager();
                }
            }
        }
        return instance;
    }

    private UserConfigSynManager() {
        proxies.put( "public_set", new AltConfigProducer().createConfigProxy() );
        proxies.put( "account_set", new ProxyConfigProducer().createConfigProxy() );
        scheduler = new ConfigSynScheduler();
        setupParams();
    }

    private void setupParams() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 178159539524112L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix( "cleancode", "UserConfigSynManager#setupParams" );
    }

    public void scheduleStartSyn(@SynSource int source) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(source, this, 178176719393300L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix( "cleancode", "UserConfigSynManager#scheduleStartSyn" );
    }

    public void startSync(@SynSource int source){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(source, this, 178168129458706L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix( "cleancode", "UserConfigSynManager#start" );
    }

    private class ConfigSynScheduler extends WorkScheduler {

        @Override
        public void handleInstruction(Instruction what) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(what, this, 178155244556311L).isSupported) {
                return;
            }
            KGLog.logDebugWithPrefix( "cleancode", "ConfigSynWorkScheduler#handleInstruction" );

        }
    }
}
