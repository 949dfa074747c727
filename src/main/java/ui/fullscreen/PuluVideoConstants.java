/*
 * Declares an empty final class with no members.
 */
package ui.fullscreen;

public final class PuluVideoConstants {
}
