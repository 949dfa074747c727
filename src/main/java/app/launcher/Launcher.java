/*
 * Holds a single ILauncher instance, created lazily with double-checked locking; the volatile
 * INSTANCE field makes the fully built object visible to other threads.
 */
package app.launcher;

import android.content.Context;

import com.zaltatro.android.launcher.ILauncher;

public class Launcher implements ILauncher {

    private Context context;
    private static volatile Launcher INSTANCE;

    private Launcher(Context context) {
        this.context = context;
    }

    public static Launcher getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (Launcher.class) {
                if (INSTANCE == null) {
                    // Only the first caller's Context is kept; every later argument is ignored.
                    INSTANCE = new Launcher(context);
                }
            }
        }
        return INSTANCE;
    }
}
