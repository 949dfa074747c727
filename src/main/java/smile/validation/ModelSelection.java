/*
 * Declares an empty ModelSelection interface with no methods or constants.
 */
package smile.validation;

public interface ModelSelection {
}
