@file:JvmName("Intrinsics")
@file:JvmMultifileClass

package app.coroutine2

/** Marker value returned by a suspending function that has suspended. */
val coroutineSuspended: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
