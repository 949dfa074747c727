/*
 * Holds two strings that have getters but no setters or constructor, so both stay null.
 */
package app.data.model;

/**
 * 保存两个 String 字符串的类
 */
public class StringPair {
  private String primary;
  private String secondary;

  public String getSecondary() {
    return secondary;
  }

  public String getPrimary() {
    return primary;
  }
}
