package state

/**
 * Whether the practice queue is in its edit (sort and batch select) mode; the queue page sets it
 * on entering and leaving that mode.
 */
object PracticeEditState {

    /**
     * Volatile so the mode set by the queue page is seen on other threads.
     */
    @Volatile
    private var editing = false

    @JvmStatic
    fun setEditing(value: Boolean) {
        editing = value
    }
}
