/*
 * Abstract launcher layer over BaseLauncher that adds no members.
 */
package plugin;

public abstract class CompatLauncher extends BaseLauncher {
}
