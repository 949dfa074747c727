/*
 * Holds two long values that are set once in the constructor.
 */
package app.data.model;

/**
 * 保存两个 Long 数值的类
 */
public class LongPair {
  private long first;
  private long second;

  public LongPair(long first, long second) {
    this.first = first;
    this.second = second;
  }
}
