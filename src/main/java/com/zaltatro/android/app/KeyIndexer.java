package com.zaltatro.android.app;

/**
 * Marks an activity that passes the volume keys on to the music playback.
 */
public interface KeyIndexer {
}
