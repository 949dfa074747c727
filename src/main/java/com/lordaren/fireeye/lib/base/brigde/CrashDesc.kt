/*
 * Carries one crash's id, type, message and stack, each nullable.
 */
package com.lordaren.fireeye.lib.base.brigde

data class CrashDesc(
  val exceptionUuid: String?,
  val exceptionType: String?,
  val exceptionMsg: String?,
  val exceptionStack: String?,
)
