/*
 * A MediaActivityHolder that adds nothing of its own beyond its constructor.
 */
package app.media;

import androidx.annotation.NonNull;

import com.zaltatro.android.app.MediaActivity;

public class SimplePlayingBarDelegate extends MediaActivityHolder {

    public SimplePlayingBarDelegate(@NonNull MediaActivity activity) {
        super(activity);
    }

}
