/*
 * Extends the task bus so that, after normal handling, packets of type 5 can hold their thread
 * until next() is called. In block mode a SyncBlockTaskExecutor is obtained for the packet and
 * stored in syncExecutor, listeners hear onTaskBlock, and the thread calls barrier(). next()
 * releases the stored executor through onNext(); if none is stored yet it sets isReleaseNext, so
 * the next packet that stores one releases it at once. Writes to syncExecutor and isReleaseNext
 * happen under this object's lock.
 */
package com.zaltatro.modulesv.api.task.block;

import android.util.Log;

import com.zaltatro.modulesv.api.task.PacketTask;
import com.zaltatro.modulesv.api.task.SyncBlockTaskExecutor;
import com.zaltatro.modulesv.api.task.Task;
import com.zaltatro.modulesv.api.task.TaskBus;
import com.zaltatro.modulesv.api.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class BlockTaskBus extends TaskBus implements IBlockTaskBus, OnTaskBlockListener {

  /**
   * Notified in insertion order; duplicates are kept and called once per entry.
   */
  private List<OnTaskBlockListener> mBlockListeners = new ArrayList<>();

  private boolean enableBlockMode = true;

  public BlockTaskBus(String logTag) {
    super(logTag);
  }

  @Override
  public void addOnTaskBlockListener(OnTaskBlockListener listener) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(listener, this, 217952410578457L);
      if (proxyResult.isSupported) return;
    }
    mBlockListeners.add(listener);
  }

  @Override
  public void handlePacketTask(PacketTask packetTask) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(packetTask, this, 217973885414942L);
      if (proxyResult.isSupported) return;
    }
    super.handlePacketTask(packetTask);
    //目前只支持  block 同步任务
    if (packetTask.getType() == 5) {
      Task[] tasks = packetTask.getTasks();
      if (enableBlockMode) {
        SyncBlockTaskExecutor blockExecutor = null;
        if (tasks.length != 0)
          blockExecutor = TaskExecutor.executeSyncBlockTask(packetTask, interrupter);
        boolean isWaitNext = false;
        synchronized (this) {
          if (tasks.length != 0)
            syncExecutor = blockExecutor;
          // A packet with no tasks stores nothing new but still picks up an executor left pending
          // by an earlier packet and may wait on it.
          blockExecutor = syncExecutor;
          if (syncExecutor != null) {
            // Consumes a next() that arrived while nothing was stored; the executor is released at
            // once and this thread does not wait.
            if (isReleaseNext) {
              syncExecutor.onNext();
              syncExecutor = null;
              isReleaseNext = false;
            } else {
              // When isSuccess() is false the executor stays stored with no wait, so isBlock()
              // reports true until next().
              isWaitNext = packetTask.isSuccess();
            }
          }
        }
        // barrier() runs outside the lock so the synchronized next() is not held up by this
        // thread.
        if (blockExecutor != null) {
          if (isWaitNext) {
            if (interrupter.isInterrupt()) {
              Logger.debug("TaskLog----------------------已经取消了，不再阻塞");
            } else {
              onTaskBlock(packetTask);
              blockExecutor.barrier();
            }
          }
        }
      } else {
        // No executor is stored here, so next() and isBlock() are unaffected.
        TaskExecutor.executeSyncTask(tasks, interrupter);
      }
    }
  }

  /**
   * Volatile so isBlock() can read it without the lock used for writes.
   */
  private volatile SyncBlockTaskExecutor syncExecutor = null;

  @Override
  public boolean isBlock() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217965295480348L);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }
    }
    return syncExecutor != null;
  }

  private boolean isReleaseNext = false;

  @Override
  public synchronized void next() {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy0Arg(this, 217956705545754L);
      if (proxyResult.isSupported) return;
    }
    Log.d("==TaskLog==", " next  ");
    // Set first so that, with nothing stored, the release is remembered for the next packet;
    // cleared only once an executor is actually released.
    isReleaseNext = true;
    if (syncExecutor != null) {
      SyncBlockTaskExecutor executor = syncExecutor;
      // Cleared before onNext() so a later next() records a pending release instead of calling
      // onNext() on this executor again.
      syncExecutor = null;
      executor.onNext();
      isReleaseNext = false;
    }

  }

  @Override
  public void onTaskBlock(Task task) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(task, this, 217969590447645L);
      if (proxyResult.isSupported) return;
    }
    if (mBlockListeners != null && !mBlockListeners.isEmpty()) {
      for (OnTaskBlockListener listener : mBlockListeners) {
        listener.onTaskBlock(task);
      }
    }
  }

  @Override
  public void setEnableBlockMode(boolean enable) {
    if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
      com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy
              .proxy1Arg(enable, this, 217961000513051L);
      if (proxyResult.isSupported) return;
    }
    enableBlockMode = enable;
  }

}
