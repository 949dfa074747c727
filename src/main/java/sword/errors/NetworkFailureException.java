/*
 * Checked exception with no fields and only the implicit no-argument constructor, so it carries no
 * message or cause.
 */
package sword.errors;

public class NetworkFailureException extends Exception {
}
