/*
 * Sealed coroutine dispatcher base that also implements Delay for timed work.
 */
package app.mainthread2

import kotlinx.coroutines.Delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import y60.s0_2

@OptIn(ExperimentalCoroutinesApi::class)
sealed class MainDispatcher : s0_2(), Delay
