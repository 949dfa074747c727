/*
 * Mutable holder for one public boolean, set by the constructor.
 */
package options;

public class FlagHolder {

  public FlagHolder(boolean enabled) {
      this.enabled = enabled;
  }

  public boolean enabled;
}
