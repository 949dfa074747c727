/*
 * A CoroutineScope built from a PagerScope, which it keeps in a private field.
 */
package app.jalderel

import com.tencent.kuikly.core.base.PagerScope
import com.tencent.kuikly.core.coroutines.CoroutineScope

class PagerCoroutineScope(pagerScope: PagerScope) : CoroutineScope {
    private val pagerScope = pagerScope
}
