/*
 * Abstract base type with no members, extended by the launcher classes.
 */
package plugin;

public abstract class BaseLauncher {
}
