/*
 * An empty abstract class with no members, usable only as a common supertype.
 */
package app.base;

public abstract class AbstractBase {

}
