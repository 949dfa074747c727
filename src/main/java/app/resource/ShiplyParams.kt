/*
 * Immutable pair of app id and app key, each defaulting to empty.
 */
package app.resource

internal data class ShiplyParams(val appId: String = "", val appKey: String = "")
