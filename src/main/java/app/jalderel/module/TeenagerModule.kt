/*
 * Registers a module named KKKgTeenagerModule that defines no methods of its own.
 */
package app.jalderel.module

import com.tencent.kuikly.core.module.Module

/**
 * 青少年模式
 */
class TeenagerModule: Module() {
    override fun moduleName(): String {
        return "KKKgTeenagerModule"
    }
}
