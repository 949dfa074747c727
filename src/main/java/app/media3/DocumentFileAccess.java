/*
 * Base class for savers that write media through the content resolver; subclasses supply the
 * target Uri through getUri(), and openForWrite opens it in read-write mode. Any failure yields a
 * null descriptor instead of an exception. A missing file also deletes the Uri's entry, and on API
 * 29+ a recoverable permission error launches the system consent prompt when the context is an
 * Activity.
 */
package app.media3;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.quaronex.android.publicdocument.MediaParam;

import java.io.FileNotFoundException;

abstract public class DocumentFileAccess {

    protected Context context;
    /**
     * Static, so every instance uses the resolver most recently assigned by any constructor.
     */
    protected static ContentResolver contentResolver;
    protected MediaParam mediaParam;

    public DocumentFileAccess(Context context, MediaParam mediaParam) {
        this.context = context;
        this.mediaParam = mediaParam;
        this.contentResolver = context.getContentResolver();
    }

    public ParcelFileDescriptor openForWrite(Uri uri) {
        return openFileDescriptor(uri, "rw");
    }

    public ParcelFileDescriptor openFileDescriptor(Uri uri, String mode) {
        ParcelFileDescriptor fd = null;
        try {
            fd = contentResolver.openFileDescriptor(uri, mode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The Uri's entry is deleted and null is returned.
            contentResolver.delete(uri, null, null);
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Other SecurityException types, and all of them below API 29, are swallowed and
                // give null.
                if (e instanceof RecoverableSecurityException) {
                    RecoverableSecurityException  exception =  (RecoverableSecurityException)e;
                    IntentSender intentSender = exception.getUserAction().getActionIntent().getIntentSender();
                    // The Activity receives the user's answer in onActivityResult with request
                    // code 1900; non-Activity contexts get no prompt, only null.
                    if (context instanceof Activity) {
                        try {
                            ((Activity)context).startIntentSenderForResult(intentSender, 1900, null, 0, 0,
                                            0, null);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null whenever opening failed, so callers must check before writing.
        return fd;
    }

    public abstract Uri getUri();

}
