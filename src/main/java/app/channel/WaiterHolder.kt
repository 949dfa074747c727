/*
 * Wraps a Waiter in its own holder object, exposed as a plain JVM field.
 */
package app.channel

import kotlinx.coroutines.Waiter

import kotlin.jvm.JvmField

private class WaiterHolder(@JvmField val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
