/*
 * Session callback that adds nothing to MediaSessionCompat.Callback's default handling.
 */
package app.media4;

import android.support.v4.media.session.MediaSessionCompat;

@SuppressWarnings("unused")
public class MediaSessionCallback extends MediaSessionCompat.Callback {
}
