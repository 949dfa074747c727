/*
 * Lazily creates a singleton that holds app-wide state, here an EyeballState object, which init
 * initializes only in the foreground process.
 */
package com.zaltatro.common.app.state;

import android.app.Application;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AppState {
    private Application application;
    private EyeballState eyeballState;

    public AppState() {
        this.eyeballState = new EyeballState();
    }

    /**
     * Holder-class initialization gives lazy, thread-safe creation unless SwordProxy supplies the
     * instance.
     */
    public static AppState getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 162044821989392L);
            if (proxy.isSupported) { return (AppState) proxy.result;}
        }
        return InstanceHolder.instance;
    }

    /**
     * Returns the singleton's state object, which exists from construction but is initialized only
     * by init.
     */
    public static EyeballState getEyeballState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 162053411923986L);
            if (proxy.isSupported) { return (EyeballState) proxy.result;}
        }
        return getInstance().eyeballState;
    }

    public void init() {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy0Arg(this, 162049116956689L).isSupported) {
            return;
        }
        this.application = app.AppState.getApplication();
        // Background processes keep the application reference but leave EyeballState
        // uninitialized.
        if (app.AppState.isForeProcess()) {
            this.eyeballState.init(this.application);
        }
    }

    private static class InstanceHolder {
        static final AppState instance = new AppState();
    }
}
