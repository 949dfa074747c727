/*
 * Supplies the trace that MiniAppDownloader.executeOfflineQuery uses around each offline-package
 * query: one recordStep before executing, one recordResult with the outcome, then finish.
 * createTrace returns the proxy's object when SwordProxy reports isSupported, otherwise a new
 * DefaultTrace, so no two traces share state.
 */
package com.zaltatro.android.app.miniapp.engine.download;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.apm2.NetApmData;

class OfflinePkgApmTrace {

    public interface ITrace {

        void recordStep(String key);

        /**
         * In the shown caller, extraCode is "03" when a response arrived and "04" after an
         * IOException; success is the HTTP success flag and metrics come from the response or the
         * exception.
         */
        void recordResult(boolean success, String extraCode, String url, String pid, NetApmData metrics);

        void finish();

        void recordFailure(String reason);

        void recordEvent(String extra);
    }

    static ITrace createTrace(boolean preInstall) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(preInstall, null, 21410412289544L);
            if (result.isSupported) {
                return (ITrace) result.result;
            }
        }
        return new DefaultTrace();
    }

    // Records nothing itself; only the Sword proxy hook runs.
    static class DefaultTrace implements ITrace {

        @Override
        public void recordStep(String key) {
            if (SwordSwitches.switches1 != null) {
                // Whatever the proxy answers, nothing else runs, and the local isSupported value
                // is not read again.
                boolean isSupported = SwordProxy.proxy1Arg(key, this, 21388937452555L).isSupported;
            }
        }

        @Override
        public void recordResult(boolean success, String extraCode, String url, String pid, NetApmData metrics) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy5Arg(success, extraCode, url, pid, metrics, this, 21393232419852L).isSupported;
            }
        }

        @Override
        public void finish() {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy0Arg(this, 21406117321743L).isSupported;
            }
        }

        @Override
        public void recordFailure(String reason) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(reason, this, 21401822354446L).isSupported;
            }
        }

        @Override
        public void recordEvent(String extra) {
            if (SwordSwitches.switches1 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(extra, this, 21397527387149L).isSupported;
            }
        }
    }
}
