/*
 * Listener called with a timestamp plus render and export frame numbers.
 */
package pritalia.State;

public interface SVAERenderProgressListener
{
    public void onProgressListener(long timestamp, int renderFrame, int exportFrame);
}
