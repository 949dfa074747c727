/*
 * Implements IModuleMultiProvider. getName returns a fixed module name, and getSandProvider
 * returns the volatile sandProvider field as it stands.
 */
package app.provider;

import com.zaltatro.framework.communicate.IModuleMultiProvider;
import com.zaltatro.framework.service.ipc.iservice.sands.ISandProvider;

public class ModuleProvider implements IModuleMultiProvider {

    private volatile ISandProvider sandProvider;

    @Override
    public String getName() {
        return "kugou";
    }

    @Override
    public ISandProvider getSandProvider() {
        if (sandProvider == null) {
            // nothing is created here; the field is never assigned
            synchronized (this) {
            }
        }
        return sandProvider;
    }
}
