/*
 * Empty class; PlaybackController creates one instance when it is constructed.
 */
package app.player;

public class PlaybackState {
}
