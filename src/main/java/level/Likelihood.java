/*
 * Four likelihood values whose ordinals run ALWAYS, UNKNOWN, MAYBE, NEVER.
 */
package level;

public enum Likelihood {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
