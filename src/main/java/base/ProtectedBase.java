/*
 * Abstract base class with no state, offering only a protected no-argument constructor for
 * subclasses.
 */
package base;

public abstract class ProtectedBase {
    protected ProtectedBase() {

    }
}
