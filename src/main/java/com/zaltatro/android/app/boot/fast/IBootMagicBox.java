/*
 * Abstract boot-state API with completion and stable callback interfaces, reached through
 * getInstance. The holder class is initialized on the first getInstance call, and that creates
 * BootMagicBoxImpl by reflection under the JVM's class-initialization guarantee.
 */
package com.zaltatro.android.app.boot.fast;

import android.graphics.drawable.Drawable;

import com.zaltatro.common.utils.DebugLog;

public abstract class IBootMagicBox {

    public interface BootCompleteListener {
        void onBootComplete();
    }

    public interface BootStableListener {
        void onBootStable();
    }

    public abstract void addCompleteListener(BootCompleteListener bootCompleteListener);

    public abstract void addStableListener(BootStableListener bootStableListener);

    public abstract Drawable getBootDrawable(boolean clear);

    public abstract long getBootTime();

    public abstract boolean isBooted();

    public abstract void removeCompleteListener(BootCompleteListener bootCompleteListener);

    public abstract void removeStableListener(BootStableListener bootStableListener);

    public static IBootMagicBox getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        public static IBootMagicBox INSTANCE;

        static {
            try {
                // If construction throws, the error is reported and INSTANCE stays null, so every
                // getInstance call returns null.
                INSTANCE = (IBootMagicBox) BootMagicBoxImpl.class.newInstance();
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }

        private InstanceHolder() {
        }
    }
}
