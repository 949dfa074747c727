/*
 * Declares an empty final class with no fields or methods.
 */
package bravaro;

public final class WnsErrorInfo {}
