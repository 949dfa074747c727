// Stand-in for Tencent Kuikly's core (not served by a registry): the scope a page's coroutines run in
// (the app's global and per-page scopes); no coroutine is launched through it here.
package com.tencent.kuikly.core.coroutines

interface CoroutineScope
