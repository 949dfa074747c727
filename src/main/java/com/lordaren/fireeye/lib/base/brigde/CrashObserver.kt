/*
 * Callbacks that receive a CrashDesc for Java crashes, native crashes and ANRs.
 */
package com.lordaren.fireeye.lib.base.brigde

interface CrashObserver {
  fun onJavaCrash(crashDesc: CrashDesc)
  fun onNativeCrash(crashDesc: CrashDesc)
  fun onAnr(crashDesc: CrashDesc)
}
