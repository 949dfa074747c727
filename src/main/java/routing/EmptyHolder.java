/*
 * Declares a final class with no members at all.
 */
package routing;

public final class EmptyHolder {
}
