/*
 * Saves media through MediaStore. getUri copies the param's values and fills in RELATIVE_PATH. It
 * reuses a row only when exactly one row matches all of the param's values and can be opened for
 * writing; otherwise it inserts a new row. It then writes the bitmap or the input stream's bytes
 * to that row and sends a media-scanner broadcast. Any exception makes it return null.
 * queryByValues turns the value keys into an AND selection with placeholders, and findExistingUri
 * and existsInMedia build on it.
 */
package com.quaronex.android.publicdocument;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.media3.DocumentFileAccess;

public class MediaFileWriter extends DocumentFileAccess {
    public MediaFileWriter(Context context, MediaParam mediaParam) {
        super(context, mediaParam);
    }

    @Override
    public Uri getUri() {
        Uri uri = null;
        OutputStream outputStream = null;
        // The copy keeps the RELATIVE_PATH added by fillRelativePath out of mediaParam.values.
        ContentValues contentValues = new ContentValues(mediaParam.values);
        fillRelativePath(contentValues);
        try {
            if (existsInMedia()) {
                uri = findExistingUri();
            } else {
                Log.d("MediaFile", "insert uri :" + mediaParam.getContentUri() + "  contentvalues:" + contentValues.toString());
                uri = contentResolver.insert(mediaParam.getContentUri(), contentValues);
            }
            // Null means the insert failed or the lookup found no single row. It returns before
            // writing or broadcasting.
            if (uri == null) {
                return uri;
            }
            Log.d("MediaFile", "insert result uri :" + uri.toString());
            // A bitmap takes precedence over an input stream. With neither set, only the scan
            // broadcast is sent.
            if (mediaParam.getBitmap() != null) {
                outputStream = contentResolver.openOutputStream(uri);
                //insert image
                mediaParam.getBitmap().compress(mediaParam.getCompressFormat(), mediaParam.getQuality(), outputStream);
            } else if (mediaParam.getInputStream() != null) {
                outputStream = contentResolver.openOutputStream(uri);
                byte[] buffer = new byte[1024];
                int length = 0;
                // Copies the data in 1024-byte chunks and stops when read returns 0 or -1.
                while ((length = mediaParam.getInputStream().read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
            //notify
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one after the insert, makes getUri return null.
            uri = null;
        } finally {
            try {
                // The caller's input stream is closed whatever the outcome, so it cannot be reused
                // after getUri.
                if (mediaParam.getInputStream() != null) {
                    mediaParam.getInputStream().close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return uri;
    }
    public void fillRelativePath(ContentValues contentValues) {
        // Fills RELATIVE_PATH only when it is absent. A directory Pictures with relative path App
        // gives Pictures/App, and an empty relative path gives Pictures/ with a trailing
        // separator.
        if (contentValues.get(MediaStore.MediaColumns.RELATIVE_PATH) == null) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mediaParam.getDirectory() + File.separator
                    + (TextUtils.isEmpty(mediaParam.getRelativePath()) ? "" : mediaParam.getRelativePath()));
        }
    }

    public Uri findExistingUri() {
        Cursor cursor = queryByValues();
        Uri uri = null;
        try {
            // Only a single match counts. Zero or several matching rows yield null.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                uri = ContentUris.withAppendedId(mediaParam.getContentUri(), id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    public boolean existsInMedia() {
        Uri uri = findExistingUri();
        if (uri != null) {
            // The descriptor is closed at once, because only whether it opened matters.
            ParcelFileDescriptor parcelFileDescriptor = openForWrite(uri);
            if (parcelFileDescriptor != null) {
                try {
                    // If close throws, the row is treated as not existing.
                    parcelFileDescriptor.close();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public Cursor queryByValues() {
        StringBuilder selectionBuilder = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        ContentValues contentValues = mediaParam.getValues();
        Set<String> keys = contentValues.keySet();
        String[] condition = new String[keys.size()];
        keys.toArray(condition);
        // Keys title and mime_type, for example, give "title =? and mime_type =?" with their
        // values as args, in the key set's iteration order.
        for (int i = 0; i < condition.length; i++) {
            if (i == condition.length - 1) {
                selectionBuilder.append(condition[i] + " =?");
            } else {
                selectionBuilder.append(condition[i] + " =? and ");
            }
            selectionArgs.add(contentValues.getAsString(condition[i]));
        }
        String[] args = null;
        // With no keys, args stays null rather than an empty array.
        if (selectionArgs.size() > 0) {
            args = new String[selectionArgs.size()];
            selectionArgs.toArray(args);
        }
        return queryMedia(null, selectionBuilder.toString(), args, null);
    }

    public Cursor queryMedia(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Queries mediaParam's content URI and returns every column.
        return contentResolver.query(mediaParam.getContentUri(), null, selection, selectionArgs, sortOrder);
    }


}
