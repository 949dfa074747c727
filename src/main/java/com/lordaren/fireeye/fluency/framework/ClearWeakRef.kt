/*
 * Weak reference whose equality follows its referent, so it can serve as a key in hash-based
 * collections.
 */
package com.lordaren.fireeye.fluency.framework

import java.lang.ref.WeakReference

internal class ClearWeakRef<T>(o: T) : WeakReference<T>(o) {
    /**
     * Taken at construction, so the hash stays the same after the referent is collected; a null
     * referent hashes to 0.
     */
    private val hashCode: Int = o?.hashCode() ?: 0

    override fun equals(other: Any?) : Boolean {
        if(other is ClearWeakRef<*>) {
            // Compares referents with ==, so two references whose referents are both cleared
            // compare equal.
            return other.get() == get()
        }
        return false
    }

    override fun hashCode(): Int {
        return hashCode
    }
}
