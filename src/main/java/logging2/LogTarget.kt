/*
 * Base for log sinks, where isLoggable decides per level whether a sink takes a record.
 */
package logging2

abstract class LogTarget {
    abstract fun isLoggable(level: Int): Boolean
}
