// Stand-in for Tencent Kuikly's core (not served by a registry): a view's appear events, which the
// render side (or a test) fires as the view comes into the visible part of its scrolling parent.
package com.tencent.kuikly.core.base.event

import com.tencent.kuikly.core.base.Event

/** Runs [handler] once the view has come into sight. */
fun Event.didAppear(handler: () -> Unit) = register("didAppear") { handler() }

/** Runs [handler] with the share of the view in sight (0 to 1, "percentage") each time it changes. */
fun Event.appearPercentage(handler: (Float) -> Unit) =
    register("appearPercentage") { handler(it?.optDouble("percentage", 0.0)?.toFloat() ?: 0f) }
