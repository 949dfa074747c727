/*
 * Open base class for modules whose activity lifecycle and result hooks do nothing until a
 * subclass overrides them.
 */
package com.zaltatro.modulekux.ui.base

import android.content.Intent
import com.zaltatro.modulekux.bean.ModuleBean

open class KuxModule {
    companion object {
        const val TAG = "kugou-native"
    }

    protected open fun onActivityCreate() {}

    protected open fun onActivityDestroy() {}

    protected open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    protected val moduleName: String
        get() {
            return ""
        }

    /**
     * By default no bean is produced for any data, so subclasses that parse data must override
     * this.
     */
    open fun getModuleBean(data: String): ModuleBean? {
        return null
    }
}
