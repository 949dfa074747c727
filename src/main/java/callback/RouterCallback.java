package callback;

import app.keyactions.KeyActionHost;

/**
 * The key-action listener of the common web routes (the web fragment and activity). The common
 * plugin has no key-action provider, so its routes bring no key actions to merge.
 */
public class RouterCallback extends KeyActionHost {

    /**
     * Nothing is dispatched, so callers get no key actions from these routes.
     */
    @Override
    public void dispatchKeyActions() {
    }
}
