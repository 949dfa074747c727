package app.jalderel.module

import com.tencent.kuikly.core.module.i_2

class LocalFileModule(): i_2() {
    /**
     * Name the native side uses to route calls to this module. It must match exactly.
     */
    override fun g(): String {
        return "KKLocalFileModule"
    }

    companion object
}
