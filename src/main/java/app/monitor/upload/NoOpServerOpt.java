/*
 * Implements the monitor upload interface with methods that do nothing, and reports itself as
 * disabled because isEnabled returns false.
 */
package app.monitor.upload;

import com.zaltatro.monitorupload.IServerOpt;

public class NoOpServerOpt implements IServerOpt {
    @Override
    public void reportResult(Object ext, boolean result, float cost, int retry) {
    }

    @Override
    public void reportProgress(Object ext, float progress, int code) {
    }

    @Override
    public void upload(Object obj) {
    }

    @Override
    public void reportLeak(boolean result, String title) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
