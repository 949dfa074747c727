/*
 * Directory names, visible only within this module.
 */
package com.lordaren.fireeye.lib.base.cosupload

object Constants {

  internal const val BASE_DIR = "fireeye"

  internal const val TMP_PLACEHOLDER_DIR = "cosPlaceHolder"
}
