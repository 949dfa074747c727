/*
 * Kuikly module bound to the native name KKLocalFileModule, declaring no methods.
 */
package app.jalderel.module

import com.tencent.kuikly.core.module.Module

class LocalFileModule(): Module() {
    override fun moduleName(): String {
        return "KKLocalFileModule"
    }

    companion object {}
}
