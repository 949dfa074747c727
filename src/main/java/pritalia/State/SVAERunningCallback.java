/*
 * Callback given an action string, timestamp, state, size and mode.
 */
package pritalia.State;

public interface SVAERunningCallback
{
    public void onDraw(String action,long ts, int state, int width, int height, int mode);
}
