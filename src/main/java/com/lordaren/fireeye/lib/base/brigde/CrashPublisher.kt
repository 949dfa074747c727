/*
 * Fans each published crash or ANR out to every registered observer, synchronously on the caller's
 * thread and in registration order.
 */
package com.lordaren.fireeye.lib.base.brigde

import java.util.concurrent.CopyOnWriteArrayList

object CrashPublisher {

  /**
   * Copy-on-write iteration uses a snapshot, so observers may register or unregister during a
   * publish; registering one twice notifies it twice.
   */
  private val observers = CopyOnWriteArrayList<CrashObserver>()

  fun publishJavaCrash(crashDesc: CrashDesc) {
    observers.forEach { it.onJavaCrash(crashDesc) }
  }

  fun publishNativeCrash(crashDesc: CrashDesc) {
    observers.forEach { it.onNativeCrash(crashDesc) }
  }

  fun publishAnr(crashDesc: CrashDesc) {
    observers.forEach { it.onAnr(crashDesc) }
  }

  fun registerObserver(observer: CrashObserver) {
    observers += observer
  }

  fun unRegisterObserver(observer: CrashObserver) {
    observers -= observer
  }
}
