package app.coroutine2

/**
 * Singleton marker values used by the coroutine intrinsics.
 */
@PublishedApi
internal enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
