/*
 * Base for PendingResult listeners; onEvent does nothing unless overridden.
 */
package eventbus;

import app.model2.PendingResult;

/**
 * 统一事件监听类
 */
public abstract class EventListener2 {
    public void onEvent(PendingResult event){}
}
