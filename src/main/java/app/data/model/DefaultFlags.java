package app.data.model;

/**
 * 一个 boolean 成员变量均有默认初始值的类
 */
public class DefaultFlags {
  /**
   * Explicit defaults; active starts true unlike Java's false.
   */
  boolean pending = false;
  private boolean active = true;
}
