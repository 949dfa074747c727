/*
 * Serializes file work across processes by taking an exclusive lock on the file at path.
 * safeFileOperate opens a write channel to that file, creating the file and its parent directories
 * if needed, and blocks in FileChannel.lock. It then runs the action and afterwards releases the
 * lock and closes the channel. Between lockFileOperate and unlockFileOperate, the lock and channel
 * live in volatile fields, so the two calls must be paired. Locking and unlocking errors are only
 * logged, so the action still runs if no lock could be taken.
 */
package com.lordaren.fireeye.lib.base.util

import com.lordaren.fireeye.lib.base.FireEyeLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

/**
 * 跨进程使用文件锁，保证文件操作只在其中一个进程中进行
 */
class MultiProcessFileOperateSynchronizer(val path: String) {

    @Volatile
    var lock: FileLock? = null
    @Volatile
    var lockFileChannel: FileChannel? = null

    /**
     *
     * 获取文件锁
     */
    private fun getLockChannel(): FileChannel? {
        return try {
            // Opening a FileOutputStream truncates the lock file, which does not matter because
            // only its channel is used, as the lock target.
            val file = path.safeCreateFile()
            FileOutputStream(file).channel

        } catch (t: Throwable) {
            FireEyeLog.e("MultiProcessFileOptLock", "[getLockChannel] err=", t)
            // Returning null makes lockFileOperate skip locking and leave lock null.
            null
        }
    }

    /**
     * 创建目录，若同名路径是普通文件则先删除
     */
    @Synchronized
    @Throws(IOException::class)
    private fun mkdirs(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                return
            }
            if (!file.delete()) {
                throw IOException(file.absolutePath)
            }
        }
        // A false result from mkdirs is accepted if the directory exists afterwards, such as when
        // another process created it in between.
        if (!file.mkdirs() && !file.isDirectory) {
            throw IOException(file.absolutePath)
        }
    }

    /**
     * 文件不存在时创建文件及其父目录
     */
    @Synchronized
    @Throws(IOException::class)
    private fun String.safeCreateFile(): File {
        val file = File(this)
        if (!file.exists()) {
            val parentFile = file.parentFile
            if (parentFile != null) {
                mkdirs(parentFile)
            }
            // The result is ignored, because a false return only means the file appeared
            // meanwhile, and only its existence matters.
            file.createNewFile()
        }
        return file
    }

    fun lockFileOperate() {
        try {
            val channel = getLockChannel()
            // lock() blocks until no other process holds a lock on this file.
            lock = channel?.lock()
            lockFileChannel = channel
        } catch (t: Throwable) {
            FireEyeLog.e("MultiProcessFileOptLock", "[lockFileOperate] err=", t)
        }
    }

    fun unlockFileOperate() {
        try {
            // The lock is released before its channel is closed.
            lock?.release()
            lockFileChannel?.close()
        } catch (t: Throwable) {
            FireEyeLog.e("MultiProcessFileOptLock", "[unlockFileOperate] err=", t)
        }
    }

    /**
     * 在多进程文件锁保护下执行[action]方法
     */
    @Synchronized
    fun safeFileOperate(action: () -> Unit) {
        lockFileOperate()
        try {
            // safeFileOperate is synchronized, so threads sharing this instance also run actions
            // one at a time.
            action()
        } finally {
            unlockFileOperate()
        }
    }
}
