package app.push;

import com.zaltatro.common.msgcenter.IBaseExecuteMessage;
import com.zaltatro.common.msgcenter.IBridge;

/**
 * Returns the shared notification manager when asked for IBaseExecuteMessage and null for any
 * other interface, and stores a module id through a chainable setter.
 */
public class MessageBridge implements IBridge {
    private int moduleId;

    @Override
    public <T> T getService(Class serviceInterface) {
        if (serviceInterface == IBaseExecuteMessage.class) {
            return (T) PuluNotificationManager.getInstance();
        }
        return null;
    }

    public MessageBridge setModuleId(int moduleId) {
        this.moduleId = moduleId;
        return this;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }
}
