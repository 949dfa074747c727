package app.media3;

import android.content.Context;
import android.os.Build;

import com.quaronex.android.publicdocument.MediaParam;
import com.quaronex.android.publicdocument.MediaSaver;
import com.quaronex.android.publicdocument.MediaFileWriter;

/**
 * Chooses the saver by platform level: API 29 and above get MediaFileWriter, older releases get
 * MediaSaver.
 */
public class DocumentAccessFactory {

    public static DocumentFileAccess create(Context context, MediaParam mediaParam) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new MediaFileWriter(context, mediaParam);
        } else {
            return new MediaSaver(context, mediaParam);
        }
    }
}
