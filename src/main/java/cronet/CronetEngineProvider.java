package cronet;

import android.content.Context;

import com.zaltatro.common.network.elrezo.AckManager;

import org.chromium.net.CronetEngine;

/**
 * The Cronet engine that requests flagged for Cronet go through (HttpClientManager's Cronet
 * interceptor). Built once from the app context; null where no Cronet implementation is installed,
 * and then flagged requests take the OkHttp chain.
 */
public class CronetEngineProvider {

    private static final CronetEngineProvider INSTANCE = new CronetEngineProvider();

    private CronetEngine engine;
    private boolean built;

    public static CronetEngineProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so the engine is built at most once even when threads race.
     */
    public synchronized CronetEngine getEngine() {
        if (!built) {
            Context context = AckManager.getInstance().getContext();
            // Without a context nothing is marked built, so a later call tries again. A failed
            // build is never retried and stays null.
            if (context != null) {
                built = true;
                try {
                    engine = new CronetEngine.Builder(context).build();
                } catch (RuntimeException e) {
                    // no Cronet provider on this device
                    engine = null;
                }
            }
        }
        return engine;
    }
}
