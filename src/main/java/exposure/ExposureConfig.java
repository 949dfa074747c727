/*
 * Declares an empty final class with no fields or methods.
 */
package exposure;

public final class ExposureConfig {
}
