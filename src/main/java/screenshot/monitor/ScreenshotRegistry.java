/*
 * Wraps content observer registration for the case where ScreenshotRule is enabled and
 * PandoraEx.b() is non-null. In that case, observers of the external images URI are recorded with
 * their notifyForDescendants flag and registered with the resolver only in the states the rule
 * allows. All other registrations and unregistrations go straight to the resolver.
 */
package screenshot.monitor;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.qmethod.pandoraex.api.PandoraEx;
import com.zaltatro.qmethod.pandoraex.core.ext.IExtReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ref.WeakKeyReference;
import logging.Logger;

public final class ScreenshotRegistry {
    private static final Object lock = new Object();
    private static final AtomicBoolean hooked = new AtomicBoolean(false);
    private static IExtReport reporter = null;
    /**
     * Keys hold observers weakly; each value is the notifyForDescendants flag given at
     * registration.
     */
    private static final Map<WeakKeyReference<ContentObserver>, Boolean> observers = new ConcurrentHashMap<>(16);

    public static void registerObserver(ContentResolver resolver, Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        // The URI test uses ==, so only the MediaStore constant object itself takes the managed
        // path; an equal Uri built elsewhere is passed straight through.
        if (PandoraEx.b() != null && MediaStore.Images.Media.EXTERNAL_CONTENT_URI == uri && ScreenshotRule.getInstance().enabled) {
            synchronized (lock) {
                observers.put(new WeakKeyReference<>(observer), notifyForDescendants);
                if (!ScreenshotRule.getInstance().isBackgroundBanned()) {
                    // Outside the fully normal state, registration happens only if
                    // PandoraEx.a().a() is true; otherwise the observer stays recorded but is not
                    // registered.
                    if (ScreenshotRule.getInstance().isFullyNormal() || PandoraEx.a().a()) {
                        Logger.info("ScreenshotMonitor.CO",
                                "registerContentObserver started,  Uri: " + uri + "observer: " + observer);
                        resolver.registerContentObserver(uri, notifyForDescendants, observer);
                    } else {
                        Logger.warn("ScreenshotMonitor.CO",
                                "registerContentObserver at bg, ignore. class=" + observer.getClass().getName());
                    }
                } else {
                    Logger.info("ScreenshotMonitor.CO", 
                            "registerContentObserver is BACK_BAN_AND_FRONT_BAN, observer" + observer.getClass().getName());
                }
            }
        } else {
            resolver.registerContentObserver(uri, notifyForDescendants, observer);
        }
    }

    public static void unregisterObserver(ContentResolver resolver, ContentObserver observer) {
        if (PandoraEx.b() != null && ScreenshotRule.getInstance().enabled) {
            synchronized (lock) {
                // A recorded observer is unregistered at the resolver unless the state is
                // back_ban_and_front_ban; an unrecorded one is always unregistered.
                if (observers.remove(new WeakKeyReference<>(observer)) != null) {
                    if (!ScreenshotRule.getInstance().isBackgroundBanned()) {
                        Logger.info("ScreenshotMonitor.CO",
                                "unregisterContentObserver started, observer: " + observer);
                        resolver.unregisterContentObserver(observer);
                    }
                } else {
                    resolver.unregisterContentObserver(observer);
                }
            }
        } else {
            resolver.unregisterContentObserver(observer);
        }
    }
}
