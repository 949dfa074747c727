/*
 * Holds a count fixed at construction and a flag that starts false until setEnabled changes it.
 */
package app.data.model;

public class CountFlagHolder {
  private int     count;
  private boolean enabled;

  public CountFlagHolder(int count) {
    this.count = count;
    this.enabled = false;
  }

  public void setEnabled(boolean b) {
    enabled = b;
  }
}
