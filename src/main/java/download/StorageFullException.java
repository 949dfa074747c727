/*
 * IOException for when free storage cannot hold a download. It records free space, required space
 * and the breakpoint in bytes, with an optional cause.
 */
package download;

import android.annotation.TargetApi;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.IOException;

public class StorageFullException extends IOException {
   private long breakpoint;
   private long requiredSpace;
   private long freeSpace;

   /**
    * IOException(String, Throwable) exists only from API level 9, hence the annotation on the
    * constructor that passes a cause.
    */
   @TargetApi(9)
   public StorageFullException(long freeSpace, long requiredSpace, long breakpoint, Throwable cause) {
      // The message lists breakpoint, required and free space in that order, while the arguments
      // come as free, required, breakpoint. For example, (100, 500, 20) reads breakpoint 20,
      // required 500, free 100.
      super(FileDownloadUtils.formatString("The file is too large to store, breakpoint in bytes:  %d, required space in bytes: %d, but free space in bytes: %d", breakpoint, requiredSpace, freeSpace), cause);
      this.setSpaceInfo(freeSpace, requiredSpace, breakpoint);
   }

   public StorageFullException(long freeSpace, long requiredSpace, long breakpoint) {
      super(FileDownloadUtils.formatString("The file is too large to store, breakpoint in bytes:  %d, required space in bytes: %d, but free space in bytes: %d", breakpoint, requiredSpace, freeSpace));
      this.setSpaceInfo(freeSpace, requiredSpace, breakpoint);
   }

   private void setSpaceInfo(long freeSpace, long requiredSpace, long breakpoint) {
      this.freeSpace = freeSpace;
      this.requiredSpace = requiredSpace;
      this.breakpoint = breakpoint;
   }
}
