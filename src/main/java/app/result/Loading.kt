/*
 * Stateless ViewState object; one shared instance, compared by identity.
 */
package app.result

object Loading : ViewState()
