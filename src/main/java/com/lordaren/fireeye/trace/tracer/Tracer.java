package com.lordaren.fireeye.trace.tracer;

import com.lordaren.fireeye.lib.base.lifecycle.ProcessUILifecycleOwner;

/**
 * Base of the trace plug-in's tracers: onStartTrace brings a valid tracer alive once, onCloseTrace
 * ends it, and the plug-in hands on each change of the process's foreground.
 */
public abstract class Tracer {

    private volatile boolean alive = false;
    /**
     * Read once at construction; afterwards only onForeground changes it.
     */
    private volatile boolean foreground = ProcessUILifecycleOwner.isProcessForeground();

    public abstract boolean isValid();

    public void onAlive() {
    }

    public void onDead() {
    }

    /**
     * Synchronized with onCloseTrace, so the onAlive and onDead pair never overlap; an invalid
     * tracer never comes alive.
     */
    public final synchronized void onStartTrace() {
        if (!alive && isValid()) {
            // Set before onAlive runs, so a second start is ignored.
            alive = true;
            onAlive();
        }
    }

    public final synchronized void onCloseTrace() {
        if (alive) {
            alive = false;
            onDead();
        }
    }

    public boolean isAlive() {
        return alive;
    }

    public void onForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
