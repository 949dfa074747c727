/*
 * Listener given the previous state, previous effect info and an error code.
 */
package pritalia.State;

public interface SVAEStateListener
{
    public void onStateChange(SVAEState oldState, SVAEEffectInfo oldInfo, int errorCode);
}
