/*
 * Declares an empty final class with no fields or methods.
 */
package blur;

public final class UnusedHolderH {
}
