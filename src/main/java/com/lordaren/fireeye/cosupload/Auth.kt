/*
 * Holds a secret id and key pair, later passed into CosRequest as auth.
 */
package com.lordaren.fireeye.cosupload

data class Auth(val secretId: String, val secretKey: String)
