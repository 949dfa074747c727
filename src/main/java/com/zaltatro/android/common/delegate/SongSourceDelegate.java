/*
 * When loadSongSource is called, reads the "song_source" string from the host's arguments into a
 * private field.
 */
package com.zaltatro.android.common.delegate;

public class SongSourceDelegate extends AbstractDelegate {

    private String songSource;

    protected SongSourceDelegate() {
        super((DelegateFragment) null);
    }

    public void loadSongSource() {
        songSource = getArguments().getString("song_source");
    }
}
