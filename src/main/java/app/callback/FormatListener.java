/*
 * Callback interface that receives a MediaFormat each time a format change is reported.
 */
package app.callback;

import android.media.MediaFormat;

public interface FormatListener {
    void onFormatChanged(MediaFormat format);
}
