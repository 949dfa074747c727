package smile.math;

import java.io.Serializable;

/**
 * To facilitate generic programming in Java, we define interfaces
 * to represent a Function as object rather than a pointer (or reference)
 * to function. In other words, we transfer functions to other functions by
 * creating instances of a class that has extended Function.
 *
 * {@code Function} is a marker interface that can be used to change method
 * behaviors according to the passing functors.
 */
public interface Function extends Serializable {
}
