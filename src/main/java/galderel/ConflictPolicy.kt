/*
 * Three constants naming how a conflict is handled: error, override or ignore.
 */
package galderel

enum class ConflictPolicy {
    ERROR,

    OVERRIDE,

    IGNORE
}
