/*
 * Adapts PrivacyGuard to the boot privacy operator. Constructing it initialises privacy state,
 * launch shows the privacy flow with the splash drawable, and isAccepted asks PrivacyGuard on each
 * read.
 */
package com.zaltatro.android.app.boot.process

import android.app.Application
import android.content.Context
import android.content.Intent
import app.launcher.PrivacyGuard
import com.zaltatro.boot.BootPrivacy

internal class PrivacyOperator(app: Application) : BootPrivacy.IOperator {
    init {
        PrivacyGuard.initPrivacy(app)
    }

    override fun launch(context: Context, appStartIntent: Intent) {
        PrivacyGuard.launchPrivacy(context, appStartIntent, com.zaltatro.common.R.drawable.bg_splash_beta)
    }

    override val isAccepted: Boolean
        get() = PrivacyGuard.hasAgreed()
}
