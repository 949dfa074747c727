/*
 * Stand-in for a class of the app's changed OkHttp, which no registry serves: where that OkHttp keeps the
 * weak-network flag and the application context that WeakNetworkInterceptor writes. Only those two fields.
 */
package okhttp3;

import android.content.Context;

public class n_2 {
    /** Whether the network counts as weak (level 3 or worse). */
    public static volatile boolean a;
    /** The application context. */
    public static volatile Context b;
}
