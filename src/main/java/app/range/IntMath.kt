/*
 * Declares IntMath as a subclass of LogUtils with no members of its own.
 */
package app.range

class IntMath : LogUtils()
