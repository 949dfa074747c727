/*
 * Describes one edit to a list as a private kind code (insert or removal), a start index and an
 * element count.
 */
package observable.list

class ListChange(
    private val kind: Int,
    val index: Int,
    val count: Int,
) {
    val isInsert: Boolean
        get() = kind == ChangeCompanion.INSERT

    val isRemove: Boolean
        get() = kind == ChangeCompanion.REMOVE

    companion object ChangeCompanion {
        const val INSERT = 1
        const val REMOVE = 2
    }
}
