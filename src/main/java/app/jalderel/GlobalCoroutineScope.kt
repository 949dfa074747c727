/*
 * A single app-wide CoroutineScope instance that adds no members of its own.
 */
package app.jalderel

import com.tencent.kuikly.core.coroutines.CoroutineScope

object GlobalCoroutineScope : CoroutineScope
