/*
 * Generic ViewState case holding one value of type T, fixed at construction.
 */
package app.result

class Success<T>(val value: T) : ViewState()
