/*
 * Declares an empty class with no fields or methods.
 */
package app.model6;

public class PlaceholderData {
}
