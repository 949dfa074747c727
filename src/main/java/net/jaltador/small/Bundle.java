package net.jaltador.small;

/**
 * A plug-in bundle that a launcher has loaded, as PluginBundleLauncher's lookups hand it back.
 */
public class Bundle {
}
