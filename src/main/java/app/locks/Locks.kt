/*
 * Run a block under a ReentrantReadWriteLock's read or write lock, unlocking in finally so a
 * throwing block still releases it.
 */
package app.locks

import java.util.concurrent.locks.ReentrantReadWriteLock

fun ReentrantReadWriteLock.withReadLock(function: () -> Unit) {
    try {
        readLock().lock()
        function()
    } finally {
        readLock().unlock()
    }
}

fun ReentrantReadWriteLock.withWriteLock(function: () -> Unit) {
    try {
        writeLock().lock()
        function()
    } finally {
        writeLock().unlock()
    }
}
