/*
 * Collects unit operations and applies them as one ordered batch through ArkUnitManager; callers
 * chain addUnit calls and then call commit.
 */
package app.dispatch

class UnitTransaction<HostType : Any>(private val manager: ArkUnitManager<HostType>) {

    private val ops = ArrayList<Op<HostType>>()

    /**
     * Sets the unit's view id at once, before commit, and returns this for chaining.
     */
    fun addUnit(unit: HostedViewController<HostType>, viewId: Int): UnitTransaction<HostType> {
        unit.setViewId(viewId)
        // type 1 = add
        addOp(Op(1, unit))
        return this
    }

    private fun addOp(op: Op<HostType>) {
        ops.add(op)
    }

    /**
     * Hands the manager this transaction's own list, in the order ops were added.
     */
    fun commit() {
        manager.commitOperations(ops)
    }

    class Op<T : Any>(val type: Int, val unit: HostedViewController<T>) {

        companion object

    }

}
