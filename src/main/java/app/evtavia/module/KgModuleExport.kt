package app.evtavia.module

class KgModuleExport : QupuBaseModule() {

    /**
     * This name is the key the controller is created with.
     */
    override fun getModuleName() = "KKKgModule"

}
