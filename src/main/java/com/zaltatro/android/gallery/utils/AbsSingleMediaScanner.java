/*
 * Scans one file into the system media store. A subclass supplies the path and MIME type; scan
 * opens a MediaScannerConnection, the connected callback requests the scan, and the completion
 * callback disconnects and passes the path and Uri to the listener. The connection is built on the
 * application context rather than the caller's context.
 */
package com.zaltatro.android.gallery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.WorkerThread;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AbsSingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    private ScanResultListener listener;

    public AbsSingleMediaScanner(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(),this);
    }

    public abstract String getScanPath();
    public abstract String getMimeType();


    /**
     * connect is asynchronous, so storing the listener after calling it still comes before
     * onScanCompleted reads it; a second call replaces the listener.
     */
    public void scan(ScanResultListener listener){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 77197743328269L).isSupported) {
            return;
        }
        connection.connect();
        this.listener = listener;
    }

    @Override
    public void onMediaScannerConnected() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77189153393675L).isSupported) {
            return;
        }
        connection.scanFile(getScanPath(),getMimeType());
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(path, uri, this, 77193448360972L).isSupported) {
            return;
        }
        // Disconnects before notifying, so each scan goes through one connect, scan and disconnect
        // cycle; a null listener simply gets no notice.
        connection.disconnect();
        if(listener != null){
            listener.onScanCompleted(path,uri);
        }
    }

    public interface ScanResultListener {

        /**
         * Marked as a worker-thread callback, so implementations must not touch views directly.
         */
        @WorkerThread
        void onScanCompleted(String path, Uri uri);

    }

}
