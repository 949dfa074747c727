/*
 * Callback that receives a main-color pick result, which may be null, on the worker thread.
 */
package pritalia.App;

public interface SVAEMainColorPickupListener {
    void onStateChange(SVAEMainColorPickupInfo result);
}
