/*
 * Sealed base, so when-matching over its subclasses can be checked exhaustively.
 */
package app.result

sealed class ViewState
