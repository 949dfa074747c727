/*
 * Holds two optional callbacks, primary and secondary; each starts as null.
 */
package app.fenbevo

import com.tencent.kuikly.core.base.ComposeEvent

class DualActionEvent : ComposeEvent() {
    var onPrimaryAction: (() -> Unit)? = null
    var onSecondaryAction: (() -> Unit)? = null
}
