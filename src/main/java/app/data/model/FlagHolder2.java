/*
 * Holds a single boolean that is set once in the constructor.
 */
package app.data.model;

/**
 * 一个仅持有一个 boolean 成员变量的类
 */
public class FlagHolder2 {
  private boolean flag;

  public FlagHolder2(boolean flag) {
    this.flag = flag;
  }
}
