/*
 * Applies edits to a collection the caller passes in and logs each one as ListChange entries. The
 * mutators change that collection, append records giving the index and count, and then call
 * notifyChanged. notifyChanged clears the records either right away or later through the handler.
 * This class holds no elements of its own, only the pending records. The handler is read and
 * replaced through a() and b().
 */
package observable.list

import com.tencent.kuikly.core.reactive.collection.IObservableCollection
import com.tencent.kuikly.core.reactive.handler.ObservableCollectionElementChangeHandler

class ObservableList<T>(private var handler: ObservableCollectionElementChangeHandler?) : IObservableCollection {
    private val records = mutableListOf<ListChange>()

    /**
     * Returns the backing list itself, not a snapshot. With no handler, each mutator that calls
     * notifyChanged has emptied it before returning.
     */
    val changes: List<ListChange> get() = records

    override fun a(): ObservableCollectionElementChangeHandler? {
        return handler
    }

    override fun b(value: ObservableCollectionElementChangeHandler?) {
        handler = value
    }

    private fun recordInsert(index: Int, count: Int) {
        records.add(ListChange(ListChange.INSERT, index, count))
    }

    private fun recordRemove(index: Int, count: Int) {
        records.add(ListChange(ListChange.REMOVE, index, count))
    }

    // Records are cleared through the handler's callback when one is available, otherwise right away
    private fun notifyChanged() {
        handler?.g()
        val notifier = handler?.b()
        if (notifier != null) {
            notifier.k {
                records.clear()
            }
        } else {
            records.clear()
        }
    }

    fun addAt(collection: MutableList<T>, index: Int, element: T) {
        collection.add(index, element)
        recordInsert(index, 1)
        notifyChanged()
    }

    fun add(collection: MutableCollection<T>, element: T): Boolean {
        val result = collection.add(element)
        if (result) {
            // The element lands at the end, so its index is the new size minus one: size 3 becomes
            // 4, which gives index 3.
            recordInsert(collection.size - 1, 1)
        }
        notifyChanged()
        return result
    }

    fun addAll(collection: MutableCollection<T>, elements: Collection<T>): Boolean {
        val result = collection.addAll(elements)
        if (result) {
            // The start index is counted back from the new size: 3 elements plus 2 added gives
            // size 5, so the insert starts at 5 - 2 = 3 with count 2.
            recordInsert(collection.size - elements.size, elements.size)
        }
        notifyChanged()
        return result
    }

    fun addAllAt(collection: MutableList<T>, index: Int, elements: Collection<T>): Boolean {
        val result = collection.addAll(index, elements)
        if (result) {
            recordInsert(index, elements.size)
        }
        notifyChanged()
        return result
    }

    fun clear(collection: MutableCollection<T>) {
        val size = collection.size
        collection.clear()
        // An empty collection still records a removal at index 0 with count 0.
        recordRemove(0, size)
        notifyChanged()
    }

    fun remove(collection: MutableCollection<T>, element: T): Boolean {
        // The index is taken before removal, while the element is still present. If it is absent,
        // remove returns false and nothing is recorded.
        val index = collection.indexOf(element)
        val result = collection.remove(element)
        if (result) {
            recordRemove(index, 1)
        }
        notifyChanged()
        return result
    }

    fun removeAll(collection: MutableCollection<T>, elements: Collection<T>): Boolean {
        var result = false
        // Each element goes through remove, so every removal is recorded and notified on its own.
        // Each entry removes only the first matching occurrence.
        elements.forEach { item ->
            if (remove(collection, item)) {
                result = true
            }
        }
        return result
    }

    fun removeAt(collection: MutableList<T>, index: Int): T {
        val result = collection.removeAt(index)
        if (result != null) {
            recordRemove(index, 1)
        }
        notifyChanged()
        return result
    }

    fun removePrevious(iterator: MutableListIterator<T>) {
        val index = iterator.previousIndex()
        // previousIndex is -1 when the cursor is at the start of the list, and then nothing is
        // removed, recorded or notified.
        if (index != -1) {
            iterator.remove()
            recordRemove(index, 1)
            notifyChanged()
        }
    }

    fun set(collection: MutableList<T>, index: Int, element: T): T {
        val result = collection.set(index, element)
        if (result != null) {
            recordRemove(index, 1)
        }

        // A replacement is logged as a removal followed by an insert at the same index, in that
        // order.
        recordInsert(index, 1)
        notifyChanged()

        return result
    }
}
