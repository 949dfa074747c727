/*
 * A loader hook that acts only on its first call, opening a feature through FeatureLoader for the
 * requested class name. It always returns null, so it never supplies an instance.
 */
package com.zaltatro.android.app.boot.process

import app.AppState
import app.feature.FeatureLoader

class ProtectorInitTask : Function2<ClassLoader, String, Any?> {

    private var firstInvoke = true

    override fun invoke(cl: ClassLoader, className: String): Any? {
        // 只处理第一次调用
        if (!firstInvoke) {
            return null
        }
        firstInvoke = false

        val loader = FeatureLoader()
        loader.openFeature(AppState.getContext(), className)
        return null
    }

}
