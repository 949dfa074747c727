/*
 * Empty class whose instances differ only by identity.
 */
package app.model2;

public class Sentinel {
}
