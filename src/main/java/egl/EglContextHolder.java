/*
 * Holds a replaceable EGLContext behind a getter and setter. Each one first lets SwordProxy take
 * over the call when SwordSwitches.switches3 is set and the proxy reports support. DEFAULT is an
 * empty holder pinned to EGL14.EGL_NO_CONTEXT.
 */
package egl;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class EglContextHolder {
    public EGLContext context;

    /**
     * Being the empty subclass, setContext on it leaves EGL_NO_CONTEXT in place, though the public
     * field can still be assigned directly.
     */
    public static EglContextHolder DEFAULT = new EmptyEglContextHolder();

    public EGLContext getContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 275728311504925L);
            if (result.isSupported) {
                return (EGLContext) result.result;
            }
        }
        return context;
    }

    public void setContext(EGLContext context) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(context, this,
                    275732606472222L);
            if (result.isSupported) {
                return;
            }
        }
        this.context = context;
    }

    public static class EmptyEglContextHolder extends EglContextHolder {

        public EmptyEglContextHolder() {
            context = EGL14.EGL_NO_CONTEXT;
        }

        /**
         * Overrides without assigning, so after the proxy check the call has no effect.
         */
        @Override
        public void setContext(EGLContext context) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(context, this,
                        275496383267359L);
                if (result.isSupported) {
                    return;
                }
            }
        }
    }

}
