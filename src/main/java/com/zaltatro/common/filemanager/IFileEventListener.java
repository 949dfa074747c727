package com.zaltatro.common.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;
import com.zaltatro.common.filemanager.entity.KGFile;

/**
 * A Binder interface through which the file manager service tells a listener in another process
 * what happened to a file's download: its status, failure, stop, finish, state and holder changes,
 * a cached next song and deleted files. Stub receives the calls in the listener's process; Proxy
 * sends them.
 */
public interface IFileEventListener extends IInterface {

    void onDownloadStatus(String callerId, KGFile file, String dlSpeedFile, String reqMd5, String filePath, int[] holders, int state, int errno, DownloadStatistics statistics) throws RemoteException;

    void onDownloadFailed(String callerId, KGFile file, int flags, int[] holders, int errno, int statusCode, DownloadStatistics statistics) throws RemoteException;

    void onMusicStop(String callerId, KGFile file, int flags, int errno, DownloadStatistics statistics) throws RemoteException;

    void onDownloadFinish(String callerId, KGFile file, int flags, int[] holders, int statusCode, DownloadStatistics statistics) throws RemoteException;

    void onStateUpdate(String callerId, KGFile file, int flags, int[] holders) throws RemoteException;

    void onFileStateChanged(String callerId, KGFile file, int[] holders, int addType, boolean hasFailHolder, DownloadStatistics statistics) throws RemoteException;

    void onCacheNextMusicFinish(String reason, KGFile file, int fileType, int[] holders, int listenerId, DownloadStatistics statistics) throws RemoteException;

    void onFilesDeleted(int type, String[] filePaths, String[] fullPaths) throws RemoteException;

    /**
     * Unlike IDownloadListener, every call here sends its arguments as one Parcel array. Stub and
     * Proxy must agree on each method's argument order.
     */
    abstract class Stub extends Binder implements IFileEventListener {
        private static final String DESCRIPTOR = "com.zaltatro.common.filemanager.IFileEventListener";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
         * depends on FILES_DELETED being the highest.
         */
        static final int TRANSACTION_DOWNLOAD_STATUS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DOWNLOAD_FAILED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_MUSIC_STOP = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_DOWNLOAD_FINISH = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_STATE_UPDATE = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_FILE_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_CACHE_NEXT_FINISH = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_FILES_DELETED = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder; a binder of this process is returned as it is. */
        public static IFileEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFileEventListener) {
                return (IFileEventListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the eight calls are handed to Binder before the token is checked, so
            // only this interface's own calls are unpacked below.
            if (code < TRANSACTION_DOWNLOAD_STATUS || code > TRANSACTION_FILES_DELETED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Every argument travels as a Parcel value, in the order the method declares it.
            ClassLoader loader = getClass().getClassLoader();
            // The Stub's class loader is what resolves KGFile and DownloadStatistics while their
            // values are unparcelled.
            Object[] a = data.readArray(loader);
            switch (code) {
                case TRANSACTION_DOWNLOAD_STATUS:
                    // Indexes must match the argument order in Proxy.onDownloadStatus. The Integer
                    // casts unbox, so a null in an int slot would throw NullPointerException.
                    // Proxy boxes primitives, so it never sends one.
                    onDownloadStatus((String) a[0], (KGFile) a[1], (String) a[2], (String) a[3], (String) a[4], (int[]) a[5], (Integer) a[6], (Integer) a[7], (DownloadStatistics) a[8]);
                    break;
                case TRANSACTION_DOWNLOAD_FAILED:
                    onDownloadFailed((String) a[0], (KGFile) a[1], (Integer) a[2], (int[]) a[3], (Integer) a[4], (Integer) a[5], (DownloadStatistics) a[6]);
                    break;
                case TRANSACTION_MUSIC_STOP:
                    onMusicStop((String) a[0], (KGFile) a[1], (Integer) a[2], (Integer) a[3], (DownloadStatistics) a[4]);
                    break;
                case TRANSACTION_DOWNLOAD_FINISH:
                    onDownloadFinish((String) a[0], (KGFile) a[1], (Integer) a[2], (int[]) a[3], (Integer) a[4], (DownloadStatistics) a[5]);
                    break;
                case TRANSACTION_STATE_UPDATE:
                    onStateUpdate((String) a[0], (KGFile) a[1], (Integer) a[2], (int[]) a[3]);
                    break;
                case TRANSACTION_FILE_STATE_CHANGED:
                    // The Boolean slot unboxes to hasFailHolder in the same way. Proxy always
                    // sends a boxed boolean.
                    onFileStateChanged((String) a[0], (KGFile) a[1], (int[]) a[2], (Integer) a[3], (Boolean) a[4], (DownloadStatistics) a[5]);
                    break;
                case TRANSACTION_CACHE_NEXT_FINISH:
                    onCacheNextMusicFinish((String) a[0], (KGFile) a[1], (Integer) a[2], (int[]) a[3], (Integer) a[4], (DownloadStatistics) a[5]);
                    break;
                // Only TRANSACTION_FILES_DELETED reaches this branch, because the range check
                // above returned for every other code.
                default:
                    onFilesDeleted((Integer) a[0], (String[]) a[1], (String[]) a[2]);
                    break;
            }
            // Exceptions thrown by a listener method skip this line and propagate out of
            // onTransact.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IFileEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every method funnels through this helper. The order of args is exactly the order the
             * Stub indexes.
             */
            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeArray writes each argument with writeValue, which tags its type.
                    // Primitives therefore arrive boxed, and every argument must be a type
                    // writeValue can write.
                    data.writeArray(args);
                    // A two-way call: the caller waits for the listener to finish.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadStatus(String callerId, KGFile file, String dlSpeedFile, String reqMd5, String filePath, int[] holders, int state, int errno, DownloadStatistics statistics) throws RemoteException {
                // The varargs box state and errno into Integer. The Stub reads them back at
                // indexes 6 and 7.
                call(TRANSACTION_DOWNLOAD_STATUS, callerId, file, dlSpeedFile, reqMd5, filePath, holders, state, errno, statistics);
            }

            @Override
            public void onDownloadFailed(String callerId, KGFile file, int flags, int[] holders, int errno, int statusCode, DownloadStatistics statistics) throws RemoteException {
                call(TRANSACTION_DOWNLOAD_FAILED, callerId, file, flags, holders, errno, statusCode, statistics);
            }

            @Override
            public void onMusicStop(String callerId, KGFile file, int flags, int errno, DownloadStatistics statistics) throws RemoteException {
                call(TRANSACTION_MUSIC_STOP, callerId, file, flags, errno, statistics);
            }

            @Override
            public void onDownloadFinish(String callerId, KGFile file, int flags, int[] holders, int statusCode, DownloadStatistics statistics) throws RemoteException {
                call(TRANSACTION_DOWNLOAD_FINISH, callerId, file, flags, holders, statusCode, statistics);
            }

            @Override
            public void onStateUpdate(String callerId, KGFile file, int flags, int[] holders) throws RemoteException {
                call(TRANSACTION_STATE_UPDATE, callerId, file, flags, holders);
            }

            @Override
            public void onFileStateChanged(String callerId, KGFile file, int[] holders, int addType, boolean hasFailHolder, DownloadStatistics statistics) throws RemoteException {
                call(TRANSACTION_FILE_STATE_CHANGED, callerId, file, holders, addType, hasFailHolder, statistics);
            }

            @Override
            public void onCacheNextMusicFinish(String reason, KGFile file, int fileType, int[] holders, int listenerId, DownloadStatistics statistics) throws RemoteException {
                call(TRANSACTION_CACHE_NEXT_FINISH, reason, file, fileType, holders, listenerId, statistics);
            }

            @Override
            public void onFilesDeleted(int type, String[] filePaths, String[] fullPaths) throws RemoteException {
                // Here the type comes first, at index 0, where the Stub's default branch reads it.
                call(TRANSACTION_FILES_DELETED, type, filePaths, fullPaths);
            }
        }
    }
}
