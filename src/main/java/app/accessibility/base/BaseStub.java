/*
 * Abstract base type with no members of its own.
 */
package app.accessibility.base;

public abstract class BaseStub {
}
