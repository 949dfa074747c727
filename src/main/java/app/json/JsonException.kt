/*
 * Signals a JSON failure and carries only a message, with no cause.
 */
package app.json

class JsonException(s: String) : Exception(s)
