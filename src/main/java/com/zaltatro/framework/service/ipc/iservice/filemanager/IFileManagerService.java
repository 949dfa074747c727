/*
 * Defines a binder IPC contract for a file and download manager, plus the Android plumbing that
 * carries each call between processes. A caller gets an implementation from Stub.asInterface: an
 * object in the same process is returned directly, otherwise Proxy2 wraps the remote IBinder. Each
 * Proxy2 method writes the interface token and its arguments into a Parcel and sends a numbered
 * transaction. Stub.onTransact, which the real service inherits, reads the arguments back in the
 * same order, calls the matching method and writes the result. Proxy and stub therefore agree on
 * two things per method, the transaction code and the field order, and the two must change
 * together. When SwordSwitches.switches2 is set, some entry points first offer the call to
 * SwordProxy and return its result if it reports isSupported.
 */
package com.zaltatro.framework.service.ipc.iservice.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.entity.ResourceTrackerInfo;
import com.zaltatro.common.filemanager.entity.SimpleKGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.TrackerResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

/**
 * Every method declares RemoteException because Proxy2 calls go through IBinder.transact, which
 * throws when the call cannot be delivered or the service process has gone away. The transaction
 * code for each method is fixed by the case it lands in inside Stub.onTransact, not by its
 * position in this interface.
 */
public interface IFileManagerService extends IInterface {
   /**
    * Transaction 4. The key goes out as a string and the id as a long; the list is rebuilt with
    * KGFile.CREATOR and is null when the service returned null, not empty.
    */
   List<KGFile> getFiles(String key, long id) throws RemoteException;

   /**
    * Transaction 5. One int in, a typed list of KGFileDownloadInfo out, with null preserved as
    * null.
    */
   List<KGFileDownloadInfo> getFileDownloadInfosByType(int type) throws RemoteException;

   /**
    * Transaction 60. File and holder each travel behind their own 1/0 presence marker, so either
    * may be null; the boolean comes back as an int and is true for any nonzero value.
    */
   boolean bindFileHolder(KGFile file, FileHolder holder) throws RemoteException;

   /**
    * Transaction 6. The result is null when the reply carries marker 0 instead of a parcelled
    * object.
    */
   KGFileDownloadInfo getFileDownloadInfo(long id) throws RemoteException;

   /**
    * Transaction 23. A null holder is sent as marker 0 and reaches the service as null.
    */
   List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) throws RemoteException;

   /**
    * Transaction 7. One string in, a nullable KGFileDownloadInfo out behind a presence marker.
    */
   KGFileDownloadInfo getFileDownloadInfoByPath(String path) throws RemoteException;

   /**
    * Transaction 8. Same wire form as getFileDownloadInfoByPath, but the result is rebuilt with
    * KGFile.CREATOR.
    */
   KGFile getFileByPath(String path) throws RemoteException;

   /**
    * Transaction 79. The int the service returns is passed through unchanged.
    */
   int getFileState(String key) throws RemoteException;

   /**
    * Transaction 70. One string in, a nullable KGFile out behind a presence marker.
    */
   KGFile getFileByUserKey(String name) throws RemoteException;

   /**
    * Transaction 102. Takes no arguments, so the request holds only the interface token.
    */
   int getActiveCount() throws RemoteException;

   /**
    * Transaction 19. The holder's marker and body come first, then enabled as int 1 or 0; nothing
    * but the exception header comes back.
    */
   void setHolderEnabled(FileHolder holder, boolean enabled) throws RemoteException;

   /**
    * Transaction 21. One string in, a typed KGDownloadingInfo list out.
    */
   List<KGDownloadingInfo> getDownloadingInfos(String key) throws RemoteException;

   /**
    * Transaction 20. A long id in, a nullable KGDownloadingInfo out.
    */
   KGDownloadingInfo getDownloadingInfo(long id) throws RemoteException;

   /**
    * Transaction 91. Returns the long array exactly as the service wrote it, so a null from the
    * service stays null.
    */
   long[] getFileIds(String key, String name) throws RemoteException;

   /**
    * Transaction 28. The boolean argument and the boolean result both travel as ints, nonzero
    * meaning true.
    */
   boolean setAutoDownload(String key, boolean enabled) throws RemoteException;

   /**
    * Transaction 83. No arguments; the result is true when the reply int is nonzero.
    */
   boolean isRunning() throws RemoteException;

   /**
    * Transaction 85. No arguments; the result is true when the reply int is nonzero.
    */
   boolean isServiceReady() throws RemoteException;

   /**
    * Transaction 86. The four arguments are written as string, string, long, string, and case 86
    * reads them in that order.
    */
   String createFileKey(String key, String name, long id, String extra) throws RemoteException;

   /**
    * Transaction 87. Two strings in, a string out that may be null.
    */
   String getFileKey(String key, String name) throws RemoteException;

   /**
    * Transaction 30. Sends only the interface token and reads back only the exception header.
    */
   void stopAll() throws RemoteException;

   /**
    * Transaction 31. One string in, no result.
    */
   void resumeDownload(String key) throws RemoteException;

   /**
    * Transaction 32. The long id precedes the holder's presence marker on the wire.
    */
   void attachHolder(long id, FileHolder holder) throws RemoteException;

   /**
    * Transaction 89. The key string is followed by the size as a long.
    */
   void updateFileSize(String key, long size) throws RemoteException;

   /**
    * Transaction 29. The id is written as a long, the priority as an int.
    */
   void setPriority(long id, int priority) throws RemoteException;

   /**
    * Transaction 16. The key string comes first, then the holder behind a presence marker; true
    * when the reply int is nonzero.
    */
   boolean verifyFile(String key, FileHolder holder) throws RemoteException;

   /**
    * Transaction 77. A null info is sent as marker 0 and arrives at the service as null.
    */
   void reportTracker(ResourceTrackerInfo info) throws RemoteException;

   /**
    * Transaction 78. Returns a TrackerResult or null, depending on the reply's presence marker.
    */
   TrackerResult getTrackerResult(String key) throws RemoteException;

   /**
    * Transaction 94. Data goes out as a byte array but is not copied back, unlike readFileData.
    */
   int writeFileData(String key, byte[] data) throws RemoteException;

   /**
    * Transaction 95. The array is both sent and filled: the service's bytes are copied back into
    * the same array, so its length must not change.
    */
   int readFileData(String key, byte[] data) throws RemoteException;

   /**
    * Transaction 40. The five arguments are written as long, int, boolean-as-int, string, string.
    */
   boolean deleteFileById(long id, int type, boolean flag, String key, String extra) throws RemoteException;

   /**
    * Transaction 96. No arguments and no result.
    */
   void resumeAll() throws RemoteException;

   /**
    * Transaction 51. No arguments and no result.
    */
   void pauseAll() throws RemoteException;

   /**
    * Transaction 41. The ids go out with writeLongArray, both booleans as ints, then the string;
    * the service's int comes back.
    */
   int deleteFilesById(long[] ids, int type, boolean flag, boolean notify, String source) throws RemoteException;

   /**
    * Transaction 42. A single string, no result.
    */
   void deleteFilesByPath(String key) throws RemoteException;

   /**
    * Transaction 97. A single string, no result.
    */
   void cancelDownload(String key) throws RemoteException;

   /**
    * Transaction 58. The id is an int here and is written with writeInt, so values beyond the int
    * range cannot be expressed.
    */
   void setFileName(int id, String name) throws RemoteException;

   /**
    * Transaction 54. An int id followed by a string tag.
    */
   void setFileTag(int id, String tag) throws RemoteException;

   /**
    * Transaction 98. A single string, no result.
    */
   void deleteFile(String key) throws RemoteException;

   /**
    * Transaction 44. The listener travels as a binder object, so the service gets a handle through
    * which it can call back into the caller's process; the flag follows as an int.
    */
   boolean setDownloadListener(int type, IDownloadListener listener, boolean flag) throws RemoteException;

   /**
    * Transaction 2. Fourteen values are written in declaration order: two strings, two ints, a
    * long, four strings, a long, then four strings. The long the service returns is read back with
    * readLong.
    */
   long createDownloadTask(String key, String name, int type, int flags, long size, String url, String path, String hash, String extension, long id, String source, String tag, String module, String extra) throws RemoteException;

   /**
    * Transaction 57. No arguments, a string out that may be null.
    */
   String getDownloadDir() throws RemoteException;

   /**
    * Transaction 74. A long id in, a string out.
    */
   String getFileName(long id) throws RemoteException;

   /**
    * Transaction 82. One string in, one string out.
    */
   String getFileMd5(String key) throws RemoteException;

   /**
    * Transaction 103, the highest code the stub's switch handles.
    */
   void reset() throws RemoteException;

   /**
    * Transaction 53. The priority int is written before the holder, the reverse of
    * setHolderEnabled, which writes the holder first.
    */
   void setHolderPriority(int priority, FileHolder holder) throws RemoteException;

   /**
    * Transaction 55. An int id and a string.
    */
   void setTaskName(int id, String name) throws RemoteException;

   /**
    * Transaction 59. An int id and a string.
    */
   void setTaskTag(int id, String tag) throws RemoteException;

   /**
    * Transaction 27. The holder travels behind a presence marker; true when the reply int is
    * nonzero.
    */
   boolean deleteDownloadJobs(FileHolder holder) throws RemoteException;

   /**
    * Transaction 50. The listener is sent as a strong binder.
    */
   void registerInteractiveListener(IFileInteractiveEventListener listener) throws RemoteException;

   /**
    * Transaction 18. The key, then the holder with its marker, then the flag as an int.
    */
   boolean startDownload(String key, FileHolder holder, boolean flag) throws RemoteException;

   /**
    * Transaction 47. The ids go out with writeLongArray, which writes a null array as length -1.
    */
   List<SimpleKGDownloadingInfo> getSimpleDownloadingInfos(long[] ids) throws RemoteException;

   /**
    * Transaction 64. A long id and a string; true when the reply int is nonzero.
    */
   boolean setFileTitle(long id, String title) throws RemoteException;

   /**
    * Transaction 48. The listener is passed as a strong binder.
    */
   void registerFileListener(IFileEventListener listener) throws RemoteException;

   /**
    * Transaction 49. Same wire form as registerFileListener.
    */
   void unregisterFileListener(IFileEventListener listener) throws RemoteException;

   /**
    * Transaction 45. Same as setDownloadListener, but without the trailing flag and without a
    * result.
    */
   void registerDownloadListener(int type, IDownloadListener listener) throws RemoteException;

   /**
    * Transaction 52. One int in, one int out.
    */
   int getQueueSize(int type) throws RemoteException;

   /**
    * Transaction 75. Written as string, long, string, string.
    */
   String getFilePath(String key, long id, String name, String extra) throws RemoteException;

   /**
    * Transaction 36. The holder comes first, then the int state.
    */
   boolean deleteFileHolder(FileHolder holder, int state) throws RemoteException;

   /**
    * Transaction 37. Two ints, read back in the same order.
    */
   boolean deleteHolderType(int first, int second) throws RemoteException;

   /**
    * Transaction 14. A long id and an int.
    */
   boolean enqueueJob(long id, int type) throws RemoteException;

   /**
    * Transaction 35. The id, then the holder behind its marker, then the flag as an int.
    */
   boolean removeFileHolder(long id, FileHolder holder, boolean flag) throws RemoteException;

   /**
    * Transaction 61. The id precedes the holder's presence marker.
    */
   boolean isFileInHolder(long id, FileHolder holder) throws RemoteException;

   /**
    * Transaction 17. Two strings in, a boolean out as an int.
    */
   boolean isSameFile(String first, String second) throws RemoteException;

   /**
    * Transaction 56. A single string, no result.
    */
   void clearFile(String key) throws RemoteException;

   /**
    * Transaction 63. A long id in, a nullable KGFile out.
    */
   KGFile getFileById(long id) throws RemoteException;

   /**
    * Transaction 72. One int in, a typed KGDownloadingInfo list out.
    */
   List<KGDownloadingInfo> getDownloadingInfosByState(int state) throws RemoteException;

   /**
    * Transaction 26. Two strings in, a boolean out.
    */
   boolean isFileExists(String key, String name) throws RemoteException;

   /**
    * Transaction 68. A null file is sent as marker 0.
    */
   boolean isFileValid(KGFile file) throws RemoteException;

   /**
    * Transaction 66. The file travels behind a presence marker; no result.
    */
   void addFile(KGFile file) throws RemoteException;

   /**
    * Transaction 34. The id array is written before the holder.
    */
   boolean attachHolderToFiles(long[] ids, FileHolder holder) throws RemoteException;

   /**
    * Transaction 69. The array result is read with createTypedArray, so null stays null.
    */
   KGFile[] getFileArray(long[] ids) throws RemoteException;

   /**
    * Transaction 65. Same request as getFileArray, but the result is a list.
    */
   List<KGFile> getFilesByIds(long[] ids) throws RemoteException;

   /**
    * Transaction 1, the lowest code. Written as long, int, string.
    */
   void updateProgress(long id, int progress, String extra) throws RemoteException;

   /**
    * Transaction 93. Three strings in, one string out.
    */
   String buildFileUrl(String key, String name, String extra) throws RemoteException;

   /**
    * Transaction 99. Two strings and an int, no result.
    */
   void saveFileInfo(String key, String value, int type) throws RemoteException;

   /**
    * Transaction 25. A long id in, a boolean out.
    */
   boolean isTaskRunning(long id) throws RemoteException;

   /**
    * Transaction 24. No arguments; returns a typed list.
    */
   List<KGDownloadingInfo> getAllDownloadingInfos() throws RemoteException;

   /**
    * Transaction 84. No arguments and no result.
    */
   void clearCache() throws RemoteException;

   /**
    * Transaction 100. A single string, no result.
    */
   void removeFile(String key) throws RemoteException;

   /**
    * Transaction 76. A single string, no result.
    */
   void stopProxy(String key) throws RemoteException;

   /**
    * Transaction 101. Two strings, no result.
    */
   void clearShareSeedFile(String key, String path) throws RemoteException;

   /**
    * Transaction 71. A raw Map, written with writeMap and read back as a HashMap.
    */
   Map getFileStats() throws RemoteException;

   /**
    * Transaction 43. A string and an int, no result.
    */
   void setFileStatus(String key, int status) throws RemoteException;

   /**
    * Transaction 92. Two strings in, one string out.
    */
   String getFileUrl(String key, String name) throws RemoteException;

   /**
    * Transaction 90. A string and a long, no result.
    */
   void setFileLength(String key, long length) throws RemoteException;

   /**
    * Transaction 73. A long id in, a typed FileHolder list out.
    */
   List<FileHolder> getFileHolders(long id) throws RemoteException;

   /**
    * Transaction 81. The key, the type, the flag as an int, then first and second.
    */
   void setDownloadConfig(String key, int type, boolean flag, int first, int second) throws RemoteException;

   /**
    * Transaction 15. A long id in, a boolean out.
    */
   boolean isTaskPaused(long id) throws RemoteException;

   /**
    * Transaction 13. A long id in, a boolean out.
    */
   boolean startDownloadJob(long id) throws RemoteException;

   /**
    * Transaction 46. One int, no result.
    */
   void setMaxTasks(int count) throws RemoteException;

   /**
    * Transaction 11. The files array is in-out: after the ids, the service's version of the array
    * is read back into the caller's array.
    */
   long[] addDownloadFilesReturnIds(KGFile[] files, FileHolder holder, boolean flag, boolean notify) throws RemoteException;

   /**
    * Transaction 9. The file argument is updated in place from the reply when the service echoes
    * it back.
    */
   KGDownloadJob createJob(KGFile file, FileHolder holder, boolean flag, int type) throws RemoteException;

   /**
    * Transaction 62. The id, then the holder behind its marker.
    */
   boolean hasDownloadJob(long id, FileHolder holder) throws RemoteException;

   /**
    * Transaction 10. Like addDownloadFilesReturnIds, but with one flag and an int count instead of
    * an id array.
    */
   int downloadFiles(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException;

   /**
    * Transaction 12. Like createJob, but the last argument is a second boolean rather than an int
    * type.
    */
   KGDownloadJob createDownloadJob(KGFile file, FileHolder holder, boolean flag, boolean notify) throws RemoteException;

   /**
    * Transaction 33. The key, then the holder, then extra.
    */
   boolean checkFileWithKey(String key, FileHolder holder, String extra) throws RemoteException;

   /**
    * Transaction 38. The holder first, then the key array; returns the service's int.
    */
   int deleteFiles(FileHolder holder, String[] keys) throws RemoteException;

   /**
    * Transaction 39. Written as string, int, string.
    */
   boolean deleteFileByKey(String key, int version, String extra) throws RemoteException;

   /**
    * Transaction 3. Written as string, long, int; returns a nullable KGFile.
    */
   KGFile getFileByHash(String key, long id, int type) throws RemoteException;

   /**
    * Transaction 22. The id array in, a typed list out.
    */
   List<KGDownloadingInfo> getDownloadingInfosByIds(long[] ids) throws RemoteException;

   /**
    * Transaction 67. Returns an array, not a list, read with createTypedArray.
    */
   KGFileDownloadInfo[] getFileDownloadInfos(long id, String key, FileHolder holder) throws RemoteException;

   /**
    * Transaction 88. A long id, no result.
    */
   void cancelTask(long id) throws RemoteException;

   /**
    * Transaction 80. ids is out-only: only its length goes to the service, which fills a fresh
    * array whose values are copied back.
    */
   int fillFileIds(String key, long[] ids) throws RemoteException;

   /**
    * Base class for the service side. Subclasses implement the interface methods, and binder
    * delivers each incoming transaction to onTransact, which unpacks it and calls those methods.
    */
   public abstract static class Stub extends Binder implements IFileManagerService {
      /**
       * Registering the descriptor with attachInterface lets queryLocalInterface return this
       * object to callers in the same process. asInterface can then skip Proxy2, and calls become
       * plain method calls with no parceling.
       */
      public Stub() {
         this.attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
      }

      /**
       * Picks how a caller will reach the service: SwordProxy's result if it claims the call, null
       * for a null binder, the local Stub when the binder lives in this process and implements
       * this interface, otherwise a new Proxy2. Nothing is cached, so each call for a remote
       * binder builds a fresh Proxy2.
       */
      public static IFileManagerService asInterface(IBinder binder) {
         // When SwordSwitches.switches2 is non-null, the call is first offered to SwordProxy with
         // the binder, a null receiver and a fixed long; only a result whose isSupported is true
         // bypasses the normal path.
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(binder, null, 192491845604369L);
            if (result.isSupported) {
               return (IFileManagerService) result.result;
            }
         }

         if (binder == null) {
            return null;
         }
         // queryLocalInterface matches by descriptor string, so this string must equal the one
         // passed to attachInterface in the constructor.
         IInterface local = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
         // The instanceof check sends a local object registered under this descriptor, but not
         // implementing this interface, on to Proxy2 instead of a failing cast.
         if (local != null && local instanceof IFileManagerService) {
            return (IFileManagerService) local;
         }
         return new Proxy2(binder);
      }

      /**
       * A Stub is its own binder, so apart from the SwordProxy hook this returns the object
       * itself.
       */
      @Override
      public IBinder asBinder() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 192496140571666L);
            if (result.isSupported) {
               return (IBinder) result.result;
            }
         }

         return this;
      }

      /**
       * Runs in the service process for each incoming call. Each numbered case checks the
       * interface token, reads the arguments in the order the matching Proxy2 method wrote them,
       * calls the implementation, writes an empty exception header followed by any result, and
       * returns true to mark the code as handled.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // With the switch set, SwordProxy may handle the whole transaction; its result is unboxed
         // to the boolean that onTransact returns.
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(code, data, reply, flags, this, 192500435538963L);
            if (result.isSupported) {
               return (Boolean) result.result;
            }
         }

         // The same string appears in the constructor, in asInterface and in every
         // writeInterfaceToken of Proxy2; changing it in only one place makes enforceInterface
         // reject every call.
         String descriptor = "com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService";
         // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION. That code goes to the else
         // branch, which replies with the descriptor alone and performs no token check.
         if (code != 1598968902) {
            switch (code) {
            case 1:
               // enforceInterface throws SecurityException when the caller's token differs from
               // the descriptor, so a parcel built for another interface is rejected before any
               // argument is read.
               data.enforceInterface(descriptor);
               this.updateProgress(data.readLong(), data.readInt(), data.readString());
               // writeNoException must be written before any result because Proxy2 calls
               // readException first. If the implementation throws, this line is never reached and
               // the exception leaves onTransact.
               reply.writeNoException();
               return true;
            case 2: {
               data.enforceInterface(descriptor);
               // The fourteen reads are Java argument expressions, evaluated left to right; that
               // order is what keeps them in step with the order createDownloadTask writes them.
               long taskId = this.createDownloadTask(data.readString(), data.readString(), data.readInt(), data.readInt(),
                     data.readLong(), data.readString(), data.readString(), data.readString(),
                     data.readString(), data.readLong(), data.readString(), data.readString(),
                     data.readString(), data.readString());
               reply.writeNoException();
               reply.writeLong(taskId);
               return true;
            }
            case 3: {
               data.enforceInterface(descriptor);
               KGFile file = this.getFileByHash(data.readString(), data.readLong(), data.readInt());
               reply.writeNoException();
               // A nullable parcelable result is written as marker 1 followed by the object, or as
               // marker 0 alone; the proxy reads the marker first to decide whether to call the
               // CREATOR.
               if (file != null) {
                  reply.writeInt(1);
                  // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling the object it is
                  // being written as a return value; Proxy2 writes its arguments with flag 0.
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 4: {
               data.enforceInterface(descriptor);
               List files = this.getFiles(data.readString(), data.readLong());
               reply.writeNoException();
               // writeTypedList writes -1 for a null list, which createTypedArrayList on the proxy
               // side turns back into null, while an empty list stays empty.
               reply.writeTypedList(files);
               return true;
            }
            case 5: {
               data.enforceInterface(descriptor);
               List infos = this.getFileDownloadInfosByType(data.readInt());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 6: {
               data.enforceInterface(descriptor);
               KGFileDownloadInfo info = this.getFileDownloadInfo(data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 7: {
               data.enforceInterface(descriptor);
               KGFileDownloadInfo info = this.getFileDownloadInfoByPath(data.readString());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 8: {
               data.enforceInterface(descriptor);
               KGFile file = this.getFileByPath(data.readString());
               reply.writeNoException();
               if (file != null) {
                  reply.writeInt(1);
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 9: {
               data.enforceInterface(descriptor);
               // The file is kept in a local rather than read inline because it is written back
               // after the job, giving the caller its state as createJob left it.
               KGFile file;
               if (data.readInt() != 0) {
                  file = KGFile.CREATOR.createFromParcel(data);
               } else {
                  file = null;
               }
               // Argument expressions run left to right, so the holder marker and body are read
               // before the flag and the type, matching the write order of createJob in Proxy2.
               KGDownloadJob job = this.createJob(file,
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0, data.readInt());
               reply.writeNoException();
               if (job != null) {
                  reply.writeInt(1);
                  job.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               // Echoing the file lets Proxy2 call readFromParcel on the caller's object. If the
               // call arrived with marker 0, the file is null here and marker 0 is sent back, so
               // the proxy skips the update.
               if (file != null) {
                  reply.writeInt(1);
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 10: {
               data.enforceInterface(descriptor);
               // createTypedArray returns null when the proxy wrote a null array; that null is
               // passed to downloadFiles and written back as null.
               KGFile[] files = data.createTypedArray(KGFile.CREATOR);
               int count = this.downloadFiles(files,
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0);
               reply.writeNoException();
               reply.writeInt(count);
               // Writing the same array back after the count makes the parameter in-out; Proxy2
               // reads the count first, then refills the caller's array with these elements.
               reply.writeTypedArray(files, 1);
               return true;
            }
            case 11: {
               data.enforceInterface(descriptor);
               KGFile[] files = data.createTypedArray(KGFile.CREATOR);
               // Same in-out handling as case 10, except the id array is written before the files.
               long[] ids = this.addDownloadFilesReturnIds(files,
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0, data.readInt() != 0);
               reply.writeNoException();
               reply.writeLongArray(ids);
               reply.writeTypedArray(files, 1);
               return true;
            }
            case 12: {
               data.enforceInterface(descriptor);
               KGFile file;
               if (data.readInt() != 0) {
                  file = KGFile.CREATOR.createFromParcel(data);
               } else {
                  file = null;
               }
               // Same layout as case 9, except the last argument is a boolean read as an int.
               KGDownloadJob job = this.createDownloadJob(file,
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0, data.readInt() != 0);
               reply.writeNoException();
               if (job != null) {
                  reply.writeInt(1);
                  job.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               if (file != null) {
                  reply.writeInt(1);
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 13: {
               data.enforceInterface(descriptor);
               // Boolean results travel as int 1 or 0, and Proxy2 treats any nonzero int as true.
               int result = this.startDownloadJob(data.readLong()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 14: {
               data.enforceInterface(descriptor);
               int result = this.enqueueJob(data.readLong(), data.readInt()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 15: {
               data.enforceInterface(descriptor);
               int result = this.isTaskPaused(data.readLong()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 16: {
               data.enforceInterface(descriptor);
               // The key is read before the holder marker, mirroring verifyFile in Proxy2.
               int result = this.verifyFile(data.readString(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 17: {
               data.enforceInterface(descriptor);
               int result = this.isSameFile(data.readString(), data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 18: {
               data.enforceInterface(descriptor);
               int result = this.startDownload(data.readString(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 19:
               data.enforceInterface(descriptor);
               // A void call: after writeNoException nothing else is written, and Proxy2 reads
               // nothing further.
               this.setHolderEnabled(data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0);
               reply.writeNoException();
               return true;
            case 20: {
               data.enforceInterface(descriptor);
               KGDownloadingInfo info = this.getDownloadingInfo(data.readLong());
               reply.writeNoException();
               if (info != null) {
                  reply.writeInt(1);
                  info.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 21: {
               data.enforceInterface(descriptor);
               List infos = this.getDownloadingInfos(data.readString());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 22: {
               data.enforceInterface(descriptor);
               // createLongArray returns null for a -1 length, so a null ids array from the caller
               // arrives as null.
               List infos = this.getDownloadingInfosByIds(data.createLongArray());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 23: {
               data.enforceInterface(descriptor);
               List infos = this.getDownloadingInfosByHolder(
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 24: {
               data.enforceInterface(descriptor);
               List infos = this.getAllDownloadingInfos();
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 25: {
               data.enforceInterface(descriptor);
               int result = this.isTaskRunning(data.readLong()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 26: {
               data.enforceInterface(descriptor);
               int result = this.isFileExists(data.readString(), data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 27: {
               data.enforceInterface(descriptor);
               int result = this.deleteDownloadJobs(data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null)
                     ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 28: {
               data.enforceInterface(descriptor);
               int result = this.setAutoDownload(data.readString(), data.readInt() != 0) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 29:
               data.enforceInterface(descriptor);
               this.setPriority(data.readLong(), data.readInt());
               reply.writeNoException();
               return true;
            case 30:
               data.enforceInterface(descriptor);
               this.stopAll();
               reply.writeNoException();
               return true;
            case 31:
               data.enforceInterface(descriptor);
               this.resumeDownload(data.readString());
               reply.writeNoException();
               return true;
            case 32:
               data.enforceInterface(descriptor);
               this.attachHolder(data.readLong(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               return true;
            case 33: {
               data.enforceInterface(descriptor);
               int result = this.checkFileWithKey(data.readString(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 34: {
               data.enforceInterface(descriptor);
               int result = this.attachHolderToFiles(data.createLongArray(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 35: {
               data.enforceInterface(descriptor);
               int result = this.removeFileHolder(data.readLong(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 36: {
               data.enforceInterface(descriptor);
               int result = this.deleteFileHolder(data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.readInt()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 37: {
               data.enforceInterface(descriptor);
               // The two ints are read in call order, first then second, as deleteHolderType
               // writes them.
               int result = this.deleteHolderType(data.readInt(), data.readInt()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 38: {
               data.enforceInterface(descriptor);
               // The holder's marker and body are read before the string array, matching the write
               // order of deleteFiles in Proxy2.
               int count = this.deleteFiles(data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null,
                     data.createStringArray());
               reply.writeNoException();
               reply.writeInt(count);
               return true;
            }
            case 39: {
               data.enforceInterface(descriptor);
               int result = this.deleteFileByKey(data.readString(), data.readInt(), data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 40: {
               data.enforceInterface(descriptor);
               // The flag arrives as an int and becomes true for any nonzero value; the two
               // strings follow it.
               int result = this.deleteFileById(data.readLong(), data.readInt(), data.readInt() != 0, data.readString(),
                     data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 41: {
               data.enforceInterface(descriptor);
               int result = this.deleteFilesById(data.createLongArray(), data.readInt(), data.readInt() != 0,
                     data.readInt() != 0, data.readString());
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 42:
               data.enforceInterface(descriptor);
               this.deleteFilesByPath(data.readString());
               reply.writeNoException();
               return true;
            case 43:
               data.enforceInterface(descriptor);
               this.setFileStatus(data.readString(), data.readInt());
               reply.writeNoException();
               return true;
            case 44: {
               data.enforceInterface(descriptor);
               // readStrongBinder yields the binder the caller wrote, and
               // IDownloadListener.Stub.asInterface wraps it so that the service's calls on the
               // listener travel back to the caller's process.
               int result = this.setDownloadListener(data.readInt(), IDownloadListener.Stub.asInterface(data.readStrongBinder()),
                     data.readInt() != 0) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 45:
               data.enforceInterface(descriptor);
               this.registerDownloadListener(data.readInt(), IDownloadListener.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            case 46:
               data.enforceInterface(descriptor);
               this.setMaxTasks(data.readInt());
               reply.writeNoException();
               return true;
            case 47: {
               data.enforceInterface(descriptor);
               List infos = this.getSimpleDownloadingInfos(data.createLongArray());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 48:
               data.enforceInterface(descriptor);
               // The listener is rebuilt from its binder in the same way as in case 44.
               this.registerFileListener(IFileEventListener.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            case 49:
               data.enforceInterface(descriptor);
               // The listener arrives in the same wrapped form as in case 48.
               this.unregisterFileListener(IFileEventListener.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            case 50:
               data.enforceInterface(descriptor);
               this.registerInteractiveListener(IFileInteractiveEventListener.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            case 51:
               data.enforceInterface(descriptor);
               this.pauseAll();
               reply.writeNoException();
               return true;
            case 52: {
               data.enforceInterface(descriptor);
               int size = this.getQueueSize(data.readInt());
               reply.writeNoException();
               reply.writeInt(size);
               return true;
            }
            case 53:
               data.enforceInterface(descriptor);
               this.setHolderPriority(data.readInt(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               return true;
            case 54:
               data.enforceInterface(descriptor);
               this.setFileTag(data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            case 55:
               data.enforceInterface(descriptor);
               this.setTaskName(data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            case 56:
               data.enforceInterface(descriptor);
               this.clearFile(data.readString());
               reply.writeNoException();
               return true;
            case 57: {
               data.enforceInterface(descriptor);
               String dir = this.getDownloadDir();
               reply.writeNoException();
               reply.writeString(dir);
               return true;
            }
            case 58:
               data.enforceInterface(descriptor);
               this.setFileName(data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            case 59:
               data.enforceInterface(descriptor);
               this.setTaskTag(data.readInt(), data.readString());
               reply.writeNoException();
               return true;
            case 60: {
               data.enforceInterface(descriptor);
               // Two nullable parcelables in a row, each with its own marker; the KGFile is read
               // before the FileHolder.
               int result = this.bindFileHolder(data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null,
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 61: {
               data.enforceInterface(descriptor);
               int result = this.isFileInHolder(data.readLong(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 62: {
               data.enforceInterface(descriptor);
               int result = this.hasDownloadJob(data.readLong(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 63: {
               data.enforceInterface(descriptor);
               KGFile file = this.getFileById(data.readLong());
               reply.writeNoException();
               if (file != null) {
                  reply.writeInt(1);
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 64: {
               data.enforceInterface(descriptor);
               int result = this.setFileTitle(data.readLong(), data.readString()) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 65: {
               data.enforceInterface(descriptor);
               List files = this.getFilesByIds(data.createLongArray());
               reply.writeNoException();
               reply.writeTypedList(files);
               return true;
            }
            case 66:
               data.enforceInterface(descriptor);
               this.addFile(data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               return true;
            case 67: {
               data.enforceInterface(descriptor);
               KGFileDownloadInfo[] infos = this.getFileDownloadInfos(data.readLong(), data.readString(),
                     data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               // writeTypedArray writes -1 for a null array, which createTypedArray on the proxy
               // turns back into null.
               reply.writeTypedArray(infos, 1);
               return true;
            }
            case 68: {
               data.enforceInterface(descriptor);
               int result = this.isFileValid(data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null) ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 69: {
               data.enforceInterface(descriptor);
               KGFile[] files = this.getFileArray(data.createLongArray());
               reply.writeNoException();
               reply.writeTypedArray(files, 1);
               return true;
            }
            case 70: {
               data.enforceInterface(descriptor);
               KGFile file = this.getFileByUserKey(data.readString());
               reply.writeNoException();
               if (file != null) {
                  reply.writeInt(1);
                  file.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 71: {
               data.enforceInterface(descriptor);
               Map stats = this.getFileStats();
               reply.writeNoException();
               // writeMap encodes each key and value with Parcel's generic value writer, so both
               // must be types Parcel.writeValue supports; the proxy reads them back with
               // readHashMap.
               reply.writeMap(stats);
               return true;
            }
            case 72: {
               data.enforceInterface(descriptor);
               List infos = this.getDownloadingInfosByState(data.readInt());
               reply.writeNoException();
               reply.writeTypedList(infos);
               return true;
            }
            case 73: {
               data.enforceInterface(descriptor);
               List holders = this.getFileHolders(data.readLong());
               reply.writeNoException();
               reply.writeTypedList(holders);
               return true;
            }
            case 74: {
               data.enforceInterface(descriptor);
               String name = this.getFileName(data.readLong());
               reply.writeNoException();
               reply.writeString(name);
               return true;
            }
            case 75: {
               data.enforceInterface(descriptor);
               String path = this.getFilePath(data.readString(), data.readLong(), data.readString(),
                     data.readString());
               reply.writeNoException();
               reply.writeString(path);
               return true;
            }
            case 76:
               data.enforceInterface(descriptor);
               this.stopProxy(data.readString());
               reply.writeNoException();
               return true;
            case 77:
               data.enforceInterface(descriptor);
               this.reportTracker(data.readInt() != 0 ? ResourceTrackerInfo.CREATOR.createFromParcel(data) : null);
               reply.writeNoException();
               return true;
            case 78: {
               data.enforceInterface(descriptor);
               TrackerResult result = this.getTrackerResult(data.readString());
               reply.writeNoException();
               if (result != null) {
                  reply.writeInt(1);
                  result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case 79: {
               data.enforceInterface(descriptor);
               int state = this.getFileState(data.readString());
               reply.writeNoException();
               reply.writeInt(state);
               return true;
            }
            case 80: {
               data.enforceInterface(descriptor);
               String key = data.readString();
               int length = data.readInt();
               // A negative length means the caller passed no array
               long[] ids = null;
               if (length >= 0) {
                  ids = new long[length];
               }
               // The service fills the array it was handed; both the int result and that array go
               // back so Proxy2 can copy the values into the caller's array. For example, a caller
               // array of length 4 arrives as a zeroed long[4], and four longs return.
               int count = this.fillFileIds(key, ids);
               reply.writeNoException();
               reply.writeInt(count);
               reply.writeLongArray(ids);
               return true;
            }
            case 81:
               data.enforceInterface(descriptor);
               this.setDownloadConfig(data.readString(), data.readInt(), data.readInt() != 0, data.readInt(),
                     data.readInt());
               reply.writeNoException();
               return true;
            case 82: {
               data.enforceInterface(descriptor);
               String md5 = this.getFileMd5(data.readString());
               reply.writeNoException();
               reply.writeString(md5);
               return true;
            }
            case 83: {
               data.enforceInterface(descriptor);
               int result = this.isRunning() ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 84:
               data.enforceInterface(descriptor);
               this.clearCache();
               reply.writeNoException();
               return true;
            case 85: {
               data.enforceInterface(descriptor);
               int result = this.isServiceReady() ? 1 : 0;
               reply.writeNoException();
               reply.writeInt(result);
               return true;
            }
            case 86: {
               data.enforceInterface(descriptor);
               String fileKey = this.createFileKey(data.readString(), data.readString(), data.readLong(),
                     data.readString());
               reply.writeNoException();
               reply.writeString(fileKey);
               return true;
            }
            case 87: {
               data.enforceInterface(descriptor);
               String fileKey = this.getFileKey(data.readString(), data.readString());
               reply.writeNoException();
               reply.writeString(fileKey);
               return true;
            }
            case 88:
               data.enforceInterface(descriptor);
               this.cancelTask(data.readLong());
               reply.writeNoException();
               return true;
            case 89:
               data.enforceInterface(descriptor);
               this.updateFileSize(data.readString(), data.readLong());
               reply.writeNoException();
               return true;
            case 90:
               data.enforceInterface(descriptor);
               this.setFileLength(data.readString(), data.readLong());
               reply.writeNoException();
               return true;
            case 91: {
               data.enforceInterface(descriptor);
               long[] ids = this.getFileIds(data.readString(), data.readString());
               reply.writeNoException();
               reply.writeLongArray(ids);
               return true;
            }
            case 92: {
               data.enforceInterface(descriptor);
               String url = this.getFileUrl(data.readString(), data.readString());
               reply.writeNoException();
               reply.writeString(url);
               return true;
            }
            case 93: {
               data.enforceInterface(descriptor);
               String url = this.buildFileUrl(data.readString(), data.readString(), data.readString());
               reply.writeNoException();
               reply.writeString(url);
               return true;
            }
            case 94: {
               data.enforceInterface(descriptor);
               // The bytes are not written back, so changes the service makes to this array do not
               // reach the caller.
               int written = this.writeFileData(data.readString(), data.createByteArray());
               reply.writeNoException();
               reply.writeInt(written);
               return true;
            }
            case 95: {
               data.enforceInterface(descriptor);
               String key = data.readString();
               byte[] buffer = data.createByteArray();
               // The received contents go to readFileData, and the same array, as changed by it,
               // is written back after the int result. A 1024-byte buffer therefore sends 1024
               // bytes each way, whatever count the service returns.
               int read = this.readFileData(key, buffer);
               reply.writeNoException();
               reply.writeInt(read);
               reply.writeByteArray(buffer);
               return true;
            }
            case 96:
               data.enforceInterface(descriptor);
               this.resumeAll();
               reply.writeNoException();
               return true;
            case 97:
               data.enforceInterface(descriptor);
               this.cancelDownload(data.readString());
               reply.writeNoException();
               return true;
            case 98:
               data.enforceInterface(descriptor);
               this.deleteFile(data.readString());
               reply.writeNoException();
               return true;
            case 99:
               data.enforceInterface(descriptor);
               this.saveFileInfo(data.readString(), data.readString(), data.readInt());
               reply.writeNoException();
               return true;
            case 100:
               data.enforceInterface(descriptor);
               this.removeFile(data.readString());
               reply.writeNoException();
               return true;
            case 101:
               data.enforceInterface(descriptor);
               this.clearShareSeedFile(data.readString(), data.readString());
               reply.writeNoException();
               return true;
            case 102: {
               data.enforceInterface(descriptor);
               int count = this.getActiveCount();
               reply.writeNoException();
               reply.writeInt(count);
               return true;
            }
            case 103:
               data.enforceInterface(descriptor);
               this.reset();
               reply.writeNoException();
               return true;
            default:
               // Unknown codes go to Binder.onTransact, which handles the platform's own
               // transaction codes and returns false for any others.
               return super.onTransact(code, data, reply, flags);
            }
         } else {
            // Only the descriptor is written, with no exception header; this answers the caller's
            // request for the interface name.
            reply.writeString(descriptor);
            return true;
         }
      }

      /**
       * Client side: each interface call becomes one synchronous binder transaction on remote.
       * Each method obtains a request and a reply Parcel, writes the descriptor token and then its
       * arguments, calls transact, rethrows any exception the service recorded, reads the result,
       * and recycles both parcels in finally.
       */
      private static class Proxy2 implements IFileManagerService {
         /**
          * The service's binder; every transaction goes through it, and asBinder hands it out
          * unchanged.
          */
         private IBinder remote;

         /**
          * Built only by Stub.asInterface, which returns null for a null binder before it would
          * get here.
          */
         Proxy2(IBinder remote) {
            this.remote = remote;
         }

         /**
          * Returns the wrapped remote binder rather than this object, so passing the result to
          * Stub.asInterface again yields a new Proxy2 around the same binder.
          */
         @Override
         public IBinder asBinder() {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy0Arg(this, 192040874031632L);
               if (result.isSupported) {
                  return (IBinder) result.result;
               }
            }

            return this.remote;
         }

         /**
          * Offered to SwordProxy first when the switch is set. A supported result ends the call
          * with no transaction, since a void method has nothing to return.
          */
         @Override
         public void setHolderEnabled(FileHolder holder, boolean enabled) throws RemoteException {
            if (SwordSwitches.switches2 != null
                  && SwordProxy.proxy2Arg(holder, enabled, this, 192126773378580L).isSupported) {
               return;
            }
            // Parcel.obtain draws from a pool. Both parcels go back through recycle in finally,
            // even when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // The 1/0 marker before the holder body is what lets case 19 rebuild a null holder
               // as null.
               if (holder != null) {
                  data.writeInt(1);
                  // Flag 0 marks an ordinary argument write, as opposed to the return-value flag
                  // the stub uses for results.
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(enabled ? 1 : 0);
               // Flag 0 makes this a two-way call: transact waits for the stub's reply instead of
               // returning at once as a one-way call would.
               this.remote.transact(19, data, reply, 0);
               // readException must be the first read from reply, because the stub writes its
               // exception header before any result.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Also routed through SwordProxy when the switch is set; a supported result is returned,
          * cast to List, without touching the binder.
          */
         @Override
         public List<KGDownloadingInfo> getDownloadingInfos(String key) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 192135363313174L);
               if (result.isSupported) {
                  return (List) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(21, data, reply, 0);
               reply.readException();
               // The return value is computed before finally recycles the reply; reading after
               // recycle would read a parcel that is already back in the pool.
               return reply.createTypedArrayList(KGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGDownloadingInfo getDownloadingInfo(long id) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 192131068345877L);
               if (result.isSupported) {
                  return (KGDownloadingInfo) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(20, data, reply, 0);
               reply.readException();
               // The marker read first decides between building a KGDownloadingInfo and returning
               // null, mirroring how case 20 wrote it.
               return reply.readInt() != 0 ? KGDownloadingInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int getFileState(String key) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 192384471420432L);
               if (result.isSupported) {
                  // The hooked result is unboxed from Integer to the int return type.
                  return (Integer) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(79, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * The three strings are written as key, name, extra, the order in which case 93 reads
          * them; the hook receives the same three values.
          */
         @Override
         public String buildFileUrl(String key, String name, String extra) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy3Arg(key, name, extra, this, 192444600963094L);
               if (result.isSupported) {
                  return (String) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               data.writeString(extra);
               this.remote.transact(93, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String createFileKey(String key, String name, long id, String extra) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               // proxy4Arg receives the same four values that would otherwise go on the wire, plus
               // the receiver.
               SwordProxyResult result = SwordProxy.proxy4Arg(key, name, id, extra, this, 192414536191511L);
               if (result.isSupported) {
                  return (String) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               data.writeLong(id);
               data.writeString(extra);
               this.remote.transact(86, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * The holder goes behind a presence marker before the keys, the order case 38 reads them
          * in.
          */
         @Override
         public int deleteFiles(FileHolder holder, String[] keys) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy2Arg(holder, keys, this, 192208377758231L);
               if (result.isSupported) {
                  return (Integer) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // writeStringArray writes -1 for a null keys array, which case 38's
               // createStringArray reads back as null.
               data.writeStringArray(keys);
               this.remote.transact(38, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFileDownloadInfo getFileDownloadInfo(long id) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 192070938802711L);
               if (result.isSupported) {
                  return (KGFileDownloadInfo) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(6, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0 ? KGFileDownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Hooked like the other lookups above; otherwise the long id goes to case 15 and a
          * nonzero reply int means true.
          */
         @Override
         public boolean isTaskPaused(long id) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy1Arg(id, this, 192109593509392L);
               if (result.isSupported) {
                  return (Boolean) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(15, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void stopProxy(String key) throws RemoteException {
            // The hook test and the early return share one condition, since a void method needs no
            // value from SwordProxy.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(key, this, 192371586518037L).isSupported) {
               return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(76, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * proxy5Arg takes all five parameters. On the wire the order is key, type, flag as 1 or
          * 0, first, second, matching case 81.
          */
         @Override
         public void setDownloadConfig(String key, int type, boolean flag, int first, int second) throws RemoteException {
            if (SwordSwitches.switches2 != null
                  && SwordProxy.proxy5Arg(key, type, flag, first, second, this, 192393061355026L).isSupported) {
               return;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeInt(type);
               data.writeInt(flag ? 1 : 0);
               data.writeInt(first);
               data.writeInt(second);
               this.remote.transact(81, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Hooked through SwordProxy with type, listener and flag; otherwise the call goes to case
          * 44.
          */
         @Override
         public boolean setDownloadListener(int type, IDownloadListener listener, boolean flag) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
               SwordProxyResult result = SwordProxy.proxy3Arg(type, listener, flag, this, 192234147562517L);
               if (result.isSupported) {
                  return (Boolean) result.result;
               }
            }

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(type);
               // The listener's binder is written, not the listener object; a null listener is
               // written as a null binder.
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               data.writeInt(flag ? 1 : 0);
               this.remote.transact(44, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * This and the methods below go straight to the binder with no SwordProxy check.
          */
         @Override
         public void updateProgress(long id, int progress, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeInt(progress);
               data.writeString(extra);
               this.remote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * The write order here is the contract case 2 relies on; reordering the parameters means
          * changing both places.
          */
         @Override
         public long createDownloadTask(String key, String name, int type, int flags, long size, String url, String path, String hash, String extension, long id, String source, String tag, String module, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               data.writeInt(type);
               data.writeInt(flags);
               data.writeLong(size);
               data.writeString(url);
               data.writeString(path);
               data.writeString(hash);
               data.writeString(extension);
               data.writeLong(id);
               data.writeString(source);
               data.writeString(tag);
               data.writeString(module);
               data.writeString(extra);
               this.remote.transact(2, data, reply, 0);
               reply.readException();
               // readLong matches the writeLong of the result in case 2.
               return reply.readLong();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFile getFileByHash(String key, long id, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeLong(id);
               data.writeInt(type);
               this.remote.transact(3, data, reply, 0);
               reply.readException();
               // Written as string, long, int to match case 3; the marker then decides between a
               // KGFile and null.
               return reply.readInt() != 0 ? KGFile.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGFile> getFiles(String key, long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeLong(id);
               this.remote.transact(4, data, reply, 0);
               reply.readException();
               // createTypedArrayList returns null when case 4 wrote a null list.
               return reply.createTypedArrayList(KGFile.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGFileDownloadInfo> getFileDownloadInfosByType(int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(type);
               this.remote.transact(5, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGFileDownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFileDownloadInfo getFileDownloadInfoByPath(String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(path);
               this.remote.transact(7, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0 ? KGFileDownloadInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFile getFileByPath(String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(path);
               this.remote.transact(8, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0 ? KGFile.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Sends file and holder with presence markers, then the flag and the type. The reply
          * holds the job behind a marker, then the file that case 9 echoes back.
          */
         @Override
         public KGDownloadJob createJob(KGFile file, FileHolder holder, boolean flag, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (file != null) {
                  data.writeInt(1);
                  file.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               data.writeInt(type);
               this.remote.transact(9, data, reply, 0);
               reply.readException();
               // The job must be read before the file because case 9 writes them in that order.
               KGDownloadJob result = reply.readInt() != 0 ? KGDownloadJob.CREATOR.createFromParcel(reply) : null;
               if (reply.readInt() != 0) {
                  // readFromParcel overwrites the caller's KGFile with the service's version, so
                  // the caller sees changes made during createJob. When the caller passed null,
                  // case 9 echoes marker 0, so this branch is not taken.
                  file.readFromParcel(reply);
               }
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int downloadFiles(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // writeTypedArray writes the length, then each element behind its own marker, so
               // null elements survive the trip.
               data.writeTypedArray(files, 0);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               this.remote.transact(10, data, reply, 0);
               reply.readException();
               int result = reply.readInt();
               // readTypedArray stores new objects into the caller's array slot by slot;
               // references the caller held to the old elements are not updated. Case 10 writes
               // back the array it received, so the lengths match.
               reply.readTypedArray(files, KGFile.CREATOR);
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public long[] addDownloadFilesReturnIds(KGFile[] files, FileHolder holder, boolean flag, boolean notify) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeTypedArray(files, 0);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               data.writeInt(notify ? 1 : 0);
               this.remote.transact(11, data, reply, 0);
               reply.readException();
               // The id array comes first in the reply, then the echoed files, the order case 11
               // writes them.
               long[] result = reply.createLongArray();
               // As in downloadFiles, each slot of the caller's array is replaced with a freshly
               // created KGFile.
               reply.readTypedArray(files, KGFile.CREATOR);
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Same wire layout as createJob, except the fourth value is the notify boolean as an int,
          * as case 12 reads it.
          */
         @Override
         public KGDownloadJob createDownloadJob(KGFile file, FileHolder holder, boolean flag, boolean notify) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (file != null) {
                  data.writeInt(1);
                  file.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               data.writeInt(notify ? 1 : 0);
               this.remote.transact(12, data, reply, 0);
               reply.readException();
               // The job is read before the echoed file, matching case 12.
               KGDownloadJob result = reply.readInt() != 0 ? KGDownloadJob.CREATOR.createFromParcel(reply) : null;
               if (reply.readInt() != 0) {
                  // Skipped when the caller passed null, because case 12 then writes marker 0 for
                  // the file.
                  file.readFromParcel(reply);
               }
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean startDownloadJob(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(13, data, reply, 0);
               reply.readException();
               // Case 13 writes 1 or 0; any nonzero value counts as true.
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean enqueueJob(long id, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeInt(type);
               this.remote.transact(14, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean verifyFile(String key, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // The key is written before the holder marker because case 16 reads them in that
               // order.
               this.remote.transact(16, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isSameFile(String first, String second) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(first);
               data.writeString(second);
               this.remote.transact(17, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean startDownload(String key, FileHolder holder, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               this.remote.transact(18, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGDownloadingInfo> getDownloadingInfosByIds(long[] ids) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // writeLongArray sends a null ids array as length -1, which case 22 reads as null.
               data.writeLongArray(ids);
               this.remote.transact(22, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(23, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGDownloadingInfo> getAllDownloadingInfos() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // No arguments: the request holds only the interface token.
               this.remote.transact(24, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isTaskRunning(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(25, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isFileExists(String key, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               this.remote.transact(26, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteDownloadJobs(FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(27, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean setAutoDownload(String key, boolean enabled) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeInt(enabled ? 1 : 0);
               this.remote.transact(28, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setPriority(long id, int priority) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeInt(priority);
               this.remote.transact(29, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void stopAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(30, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void resumeDownload(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(31, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void attachHolder(long id, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // The id goes before the holder marker, the order case 32 reads them in.
               data.writeLong(id);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(32, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean checkFileWithKey(String key, FileHolder holder, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeString(extra);
               this.remote.transact(33, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean attachHolderToFiles(long[] ids, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // The id array is written before the holder, the order case 34 reads them in.
               data.writeLongArray(ids);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(34, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean removeFileHolder(long id, FileHolder holder, boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               data.writeInt(flag ? 1 : 0);
               this.remote.transact(35, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteFileHolder(FileHolder holder, int state) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // The state follows the holder, matching the read order of case 36.
               data.writeInt(state);
               this.remote.transact(36, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteHolderType(int first, int second) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(first);
               data.writeInt(second);
               this.remote.transact(37, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteFileByKey(String key, int version, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeInt(version);
               data.writeString(extra);
               this.remote.transact(39, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean deleteFileById(long id, int type, boolean flag, String key, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeInt(type);
               data.writeInt(flag ? 1 : 0);
               data.writeString(key);
               data.writeString(extra);
               this.remote.transact(40, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int deleteFilesById(long[] ids, int type, boolean flag, boolean notify, String source) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // A null ids array travels as length -1; both booleans follow the type as 1 or 0.
               data.writeLongArray(ids);
               data.writeInt(type);
               data.writeInt(flag ? 1 : 0);
               data.writeInt(notify ? 1 : 0);
               data.writeString(source);
               this.remote.transact(41, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void deleteFilesByPath(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(42, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setFileStatus(String key, int status) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeInt(status);
               this.remote.transact(43, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void registerDownloadListener(int type, IDownloadListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(type);
               // As in setDownloadListener, only the listener's binder crosses the process
               // boundary.
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               this.remote.transact(45, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setMaxTasks(int count) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(count);
               this.remote.transact(46, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<SimpleKGDownloadingInfo> getSimpleDownloadingInfos(long[] ids) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // A null ids array travels as length -1.
               data.writeLongArray(ids);
               this.remote.transact(47, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(SimpleKGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void registerFileListener(IFileEventListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // Only the listener's binder crosses; the service calls the listener through that
               // binder.
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               this.remote.transact(48, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void unregisterFileListener(IFileEventListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               this.remote.transact(49, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void registerInteractiveListener(IFileInteractiveEventListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeStrongBinder(listener != null ? listener.asBinder() : null);
               this.remote.transact(50, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void pauseAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(51, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int getQueueSize(int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(type);
               this.remote.transact(52, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setHolderPriority(int priority, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // The priority is written before the holder, matching case 53's read order.
               data.writeInt(priority);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(53, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setFileTag(int id, String tag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(id);
               data.writeString(tag);
               this.remote.transact(54, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setTaskName(int id, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(id);
               data.writeString(name);
               this.remote.transact(55, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void clearFile(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(56, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getDownloadDir() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(57, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setFileName(int id, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(id);
               data.writeString(name);
               this.remote.transact(58, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setTaskTag(int id, String tag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(id);
               data.writeString(tag);
               this.remote.transact(59, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean bindFileHolder(KGFile file, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               // Both parcelables get their own presence marker, the file before the holder, as
               // case 60 reads them.
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (file != null) {
                  data.writeInt(1);
                  file.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(60, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isFileInHolder(long id, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(61, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean hasDownloadJob(long id, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(62, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFile getFileById(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(63, data, reply, 0);
               reply.readException();
               // The marker decides between a KGFile and null, as written by case 63.
               return reply.readInt() != 0 ? KGFile.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean setFileTitle(long id, String title) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeString(title);
               this.remote.transact(64, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGFile> getFilesByIds(long[] ids) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLongArray(ids);
               this.remote.transact(65, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGFile.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void addFile(KGFile file) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (file != null) {
                  data.writeInt(1);
                  file.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(66, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFileDownloadInfo[] getFileDownloadInfos(long id, String key, FileHolder holder) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               data.writeString(key);
               if (holder != null) {
                  data.writeInt(1);
                  holder.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(67, data, reply, 0);
               reply.readException();
               // createTypedArray returns null when case 67 wrote a null array.
               return reply.createTypedArray(KGFileDownloadInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isFileValid(KGFile file) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (file != null) {
                  data.writeInt(1);
                  file.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(68, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFile[] getFileArray(long[] ids) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLongArray(ids);
               this.remote.transact(69, data, reply, 0);
               reply.readException();
               return reply.createTypedArray(KGFile.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public KGFile getFileByUserKey(String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(name);
               this.remote.transact(70, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0 ? KGFile.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public Map getFileStats() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(71, data, reply, 0);
               reply.readException();
               // readHashMap uses this class's loader to create any Parcelable or Serializable
               // values in the map; a null map written by case 71 comes back as null.
               return (Map) reply.readHashMap(getClass().getClassLoader());
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<KGDownloadingInfo> getDownloadingInfosByState(int state) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeInt(state);
               this.remote.transact(72, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(KGDownloadingInfo.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public List<FileHolder> getFileHolders(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(73, data, reply, 0);
               reply.readException();
               return reply.createTypedArrayList(FileHolder.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getFileName(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(74, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getFilePath(String key, long id, String name, String extra) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeLong(id);
               data.writeString(name);
               data.writeString(extra);
               this.remote.transact(75, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void reportTracker(ResourceTrackerInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               if (info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               this.remote.transact(77, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public TrackerResult getTrackerResult(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(78, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0 ? TrackerResult.CREATOR.createFromParcel(reply) : null;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         /**
          * Only the array length is sent, -1 for null, never its contents, so values already in
          * ids are not seen by the service.
          */
         @Override
         public int fillFileIds(String key, long[] ids) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               // For example, a caller array of length 3 sends 3, and case 80 allocates a long[3]
               // for the service to fill.
               data.writeInt(ids != null ? ids.length : -1);
               this.remote.transact(80, data, reply, 0);
               reply.readException();
               int result = reply.readInt();
               long[] filled = reply.createLongArray();
               // Copies at most min(filled.length, ids.length) values, so the caller's array is
               // not overrun whatever length the reply carries. With a null caller array, the
               // returned values are dropped and only the int result is kept.
               if (ids != null && filled != null) {
                  System.arraycopy(filled, 0, ids, 0, Math.min(filled.length, ids.length));
               }
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getFileMd5(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(82, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isRunning() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(83, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void clearCache() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(84, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public boolean isServiceReady() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(85, data, reply, 0);
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getFileKey(String key, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               this.remote.transact(87, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void cancelTask(long id) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeLong(id);
               this.remote.transact(88, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void updateFileSize(String key, long size) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeLong(size);
               this.remote.transact(89, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void setFileLength(String key, long length) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeLong(length);
               this.remote.transact(90, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public long[] getFileIds(String key, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               this.remote.transact(91, data, reply, 0);
               reply.readException();
               return reply.createLongArray();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public String getFileUrl(String key, String name) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(name);
               this.remote.transact(92, data, reply, 0);
               reply.readException();
               return reply.readString();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int writeFileData(String key, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               // The buffer is sent but not read back, since case 94 writes only the int result.
               data.writeByteArray(buffer);
               this.remote.transact(94, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int readFileData(String key, byte[] buffer) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeByteArray(buffer);
               this.remote.transact(95, data, reply, 0);
               reply.readException();
               // The int result is read before the buffer because case 95 writes it first.
               int result = reply.readInt();
               // readByteArray copies the reply's bytes into the caller's buffer and throws if the
               // lengths differ; case 95 echoes the same array, so for a non-null buffer they
               // match.
               reply.readByteArray(buffer);
               return result;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void resumeAll() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               this.remote.transact(96, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void cancelDownload(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(97, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void deleteFile(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(98, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void saveFileInfo(String key, String value, int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(value);
               data.writeInt(type);
               this.remote.transact(99, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void removeFile(String key) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               this.remote.transact(100, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void clearShareSeedFile(String key, String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               data.writeString(key);
               data.writeString(path);
               this.remote.transact(101, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public int getActiveCount() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // No arguments; returns the int case 102 writes.
               this.remote.transact(102, data, reply, 0);
               reply.readException();
               return reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         @Override
         public void reset() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.zaltatro.framework.service.ipc.iservice.filemanager.IFileManagerService");
               // No arguments; only the exception header comes back from case 103.
               this.remote.transact(103, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}
