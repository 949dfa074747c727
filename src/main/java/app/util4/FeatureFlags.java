/*
 * Feature check whose isSupported always returns false.
 */
package app.util4;

public class FeatureFlags {
  public static boolean isSupported() {
    return false;
  }
}
