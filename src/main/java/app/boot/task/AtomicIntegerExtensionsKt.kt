/*
 * Lock-free AtomicInteger helpers: setIfGreater retries compareAndSet to move a value only upward,
 * so a value of 4 rejects 3, and addFlag ORs in bits with the same retry.
 */
package app.boot.task

import java.util.concurrent.atomic.AtomicInteger

// 仅当新值大于当前值时设置，设置成功返回 true
fun AtomicInteger.setIfGreater(value: Int): Boolean {
    var old: Int
    do {
        old = get()
        if (old >= value) return false
    } while (!compareAndSet(old, value))
    return true
}

fun AtomicInteger.addFlag(flag: Int) {
    while (true) {
        val old = get()
        if (old and flag == flag) return
        if (compareAndSet(old, old or flag)) return
    }
}
