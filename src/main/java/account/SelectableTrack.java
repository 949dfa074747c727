/*
 * Pairs a TrackInfo with a selected flag, both given to the constructor and left public.
 */
package account;

public class SelectableTrack {
    public TrackInfo track;
    public boolean selected;

    public SelectableTrack(TrackInfo track, boolean selected)
    {
        this.track = track;
        this.selected = selected;
    }
}
