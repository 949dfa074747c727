/*
 * Wraps FileObserver start and stop calls so that, while ScreenshotRule is enabled, each observer
 * is recorded through a weak reference and actually watches only in the states the rule allows.
 * When the rule is disabled, calls go straight to the observer.
 */
package screenshot.monitor;

import android.os.FileObserver;

import com.zaltatro.qmethod.pandoraex.api.PandoraEx;
import com.zaltatro.qmethod.pandoraex.core.ext.IExtReport;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ref.WeakKeyReference;
import logging.Logger;

public class FileObserverRegistry {

    private static final Object lock = new Object();

    private static final CopyOnWriteArrayList<WeakKeyReference<FileObserver>> observers = new CopyOnWriteArrayList<>();

    private static final AtomicBoolean hooked = new AtomicBoolean(false);

    private static IExtReport reporter = null;

    /**
     * True only when PandoraEx.a().a() is true and the rule state allows background watching.
     */
    private static boolean isMonitoringActive() {
        return PandoraEx.a().a()
                && ScreenshotRule.getInstance().isBackgroundAllowed();
    }

    public static void startMonitor(FileObserver fo) {
        if (fo == null) {
            return;
        }

        if (!ScreenshotRule.getInstance().enabled) {
            fo.startWatching();
            return;
        }

        if (PandoraEx.l()) {
            Logger.info("ScreenshotMonitor.File", "startWatching fo:" + fo + " rule=" + ScreenshotRule.getInstance().getState() + " fg=" + PandoraEx.a().a());
        }

        synchronized (lock) {
            observers.add(new WeakKeyReference<>(fo));
            // In the default back_ban_and_front_normal state, watching starts only if
            // PandoraEx.a().a() is true; the observer is recorded either way.
            if (ScreenshotRule.getInstance().isFullyNormal() || isMonitoringActive()) {
                fo.startWatching();
            }
        }
    }

    public static void stopMonitor(FileObserver fo) {
        if (fo == null) {
            return;
        }

        if (!ScreenshotRule.getInstance().enabled) {
            fo.stopWatching();
            return;
        }

        if (PandoraEx.l()) {
            Logger.info("ScreenshotMonitor.File", "stopWatching fo:" + fo + " rule=" + ScreenshotRule.getInstance().getState() + " fg=" + PandoraEx.a().a());
        }

        synchronized (lock) {
            observers.remove(new WeakKeyReference<>(fo));
            // In the back_ban_and_front_ban state, the observer is dropped from the list but
            // stopWatching is not called.
            if (!ScreenshotRule.getInstance().isBackgroundBanned()) {
                fo.stopWatching();
            }
        }
    }
}
