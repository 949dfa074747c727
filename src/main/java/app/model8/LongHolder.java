/*
 * Wraps one long that is set at construction and can never change afterwards.
 */
package app.model8;

public class LongHolder {
  private final long value;

  public LongHolder(long value) {
    this.value = value;
  }

  public long getValue() {
    return value;
  }
}
