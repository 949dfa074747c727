/*
 * Declares an empty final class with no members.
 */
package com.zaltatro.pulu.video.fullscreen.state;

public final class VideoStateUtils {
}
