/*
 * Declares the abstract unit of work whose execute method a queue runs.
 */
package app.pager2

internal abstract class Task {
    abstract fun execute()
}
