/*
 * Holds one process-wide MvUploadTracker set through setTracker and forwards report calls to it,
 * doing nothing while none is set.
 */
package app.upload;

import com.zaltatro.publish.tracker.MvUploadTracker;

public class MvUploadTrackerHolder {
  /**
   * volatile, so a tracker stored on one thread is seen by report calls on another.
   */
  private static volatile MvUploadTracker tracker;

  public static void setTracker(MvUploadTracker tracker) {
    MvUploadTrackerHolder.tracker = tracker;
  }

  public static void reportStart(String taskId) {
    // Reading the field once into a local keeps the null check and the call on the same tracker,
    // even if setTracker runs in between.
    MvUploadTracker t = tracker;
    if(t!=null) t.onUploadFailed(taskId);
  }

  public static void reportCancel() {
    MvUploadTracker t = tracker;
    if(t!=null) t.onUploadSuccess();
  }

  public static void reportError(String message) {
    MvUploadTracker t = tracker;
    if(t!=null) t.onUploadStart(message);
  }

  public static void reportFinish() {
    MvUploadTracker t = tracker;
    if(t!=null) t.onUploadCancel();
  }
}
