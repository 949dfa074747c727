/*
 * Declares an empty class with no fields, methods or behavior.
 */
package placeholder;

public class PlaceholderHolder {
}
