/*
 * A loader hook that, when MediaActivity is requested while an instance is alive, supplies a Civet
 * activity instead. Civet forwards its intent through MediaActivity.startUp and finishes at once.
 * Any other class name yields null.
 */
package com.zaltatro.android.app.boot.process

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.zaltatro.android.app.MediaActivity

class MakeSureOneCalnoNex : Function2<ClassLoader, String, Any?> {

    override fun invoke(cl: ClassLoader, className: String): Any? {
        if (className == MediaActivity::class.java.name && MediaActivity.currentAlive() != null) {
            return Civet()
        }
        return null
    }

    class Civet : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Log.d("ArkBoot", "Civet.onCreate()!!")
            MediaActivity.startUp(null, intent)
            finish()
        }
    }
}
