/*
 * Concrete base module registered as "QupuCommModule", with no routing of its own.
 */
package app.evtavia.module

class QupuCommModule : QupuBaseModule() {

    override fun getModuleName() = "QupuCommModule"

}
