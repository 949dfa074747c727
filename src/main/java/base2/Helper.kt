/*
 * Declares Helper, an open class with no members that is private to this file.
 */
package base2

private open class Helper
