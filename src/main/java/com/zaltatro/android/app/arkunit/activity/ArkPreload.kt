/*
 * Preload hook bound to a MediaActivity, declaring an empty Opportunity marker interface.
 */
package com.zaltatro.android.app.arkunit.activity

import com.zaltatro.android.app.MediaActivity
import com.zaltatro.boot.app.ICalnoNex

class ArkPreload(private val activity: MediaActivity) : ICalnoNex.Preload {

    interface Opportunity
}
