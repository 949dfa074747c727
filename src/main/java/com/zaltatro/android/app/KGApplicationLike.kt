/*
 * Application delegate that supplies app-specific hooks to BaseApplicationLike: the three factory
 * overrides each build a new privacy operator, configuration or process entry creator from the
 * given application, and content resolver lookups go through ContentResolverProvider with the held
 * application.
 */
package com.zaltatro.android.app

import android.app.Application
import android.content.ContentResolver
import com.zaltatro.android.app.base.provider.ContentResolverProvider
import com.zaltatro.android.app.boot.process.CrashExtraInfoProvider
import com.zaltatro.android.app.boot.process.PrivacyOperator
import com.zaltatro.android.app.boot.process.ProcessEntryCreator
import com.zaltatro.boot.BootPrivacy
import com.zaltatro.boot.app.BaseApplicationLike
import com.zaltatro.boot.process.ProcessEntryFactory
import config.ApplicationConfiguration

class KGApplicationLike(application: Application?, flags: Long, time: Long) : BaseApplicationLike(application, flags, time) {
    override fun getContentResolver(resolver: ContentResolver): ContentResolver {
        return ContentResolverProvider.resolveContentResolver(application, resolver)
    }

    override fun newBootPrivacy(application: Application): BootPrivacy.IOperator {
        return PrivacyOperator(application)
    }

    override fun newConfiguration(application: Application): ApplicationConfiguration {
        // The configuration handed back is a CrashExtraInfoProvider, which therefore has to be an
        // ApplicationConfiguration subtype.
        return CrashExtraInfoProvider(application)
    }

    override fun newEntryCreator(): ProcessEntryFactory.ICreator {
        return ProcessEntryCreator()
    }
}
