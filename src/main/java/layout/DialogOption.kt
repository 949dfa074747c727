package layout

/**
 * A view's node in its page's layout tree: its parent and children, and the frame the last layout
 * pass gave it. Setting a frame tells the node's layout callback.
 */
class DialogOption {
    private var parent: DialogOption? = null
    private val children = ArrayList<DialogOption>()
    private var frame = SliderEvent.zero()
    private var layoutCallback: (() -> Unit)? = null

    fun parent(): DialogOption? = parent

    fun addChild(child: DialogOption) {
        // The child is detached from any former parent first, so it sits in only one children
        // list.
        child.parent?.children?.remove(child)
        child.parent = this
        children.add(child)
    }

    fun indexOf(child: DialogOption): Int = children.indexOf(child)

    fun removeAt(index: Int) {
        // Throws for an index out of range; the removed child loses its parent.
        children.removeAt(index).parent = null
    }

    fun currentFrame(): SliderEvent = frame

    fun setFrame(newFrame: SliderEvent) {
        frame = newFrame
        // Called on every set, even when the frame is unchanged.
        layoutCallback?.invoke()
    }

    fun setLayoutCallback(callback: () -> Unit) {
        layoutCallback = callback
    }
}
