/*
 * Callback that receives the two colors a smoke color pick produces.
 */
package pritalia.App;

public interface SVAEDJSmokeColorPickupListener {
    void onStateChange(int mainTextColor, int mainColor);
}
