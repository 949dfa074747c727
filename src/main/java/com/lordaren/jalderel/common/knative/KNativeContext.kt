package com.lordaren.jalderel.common.knative

import app.brilarex.ModuleActivityResolver

/**
 * The context a Jalderel plug-in method is called with: the plug-in API (JalderelPluginMethod)
 * hands it on as ModuleActivityResolver, the older plug-in files name it KNativeContext.
 */
typealias KNativeContext = ModuleActivityResolver
