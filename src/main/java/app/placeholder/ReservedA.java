/*
 * Empty class with no members or behavior of its own.
 */
package app.placeholder;

@SuppressWarnings("unused")
public class ReservedA {
}
