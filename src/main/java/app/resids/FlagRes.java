/*
 * Holds two public, non-final static int literals that any code can reassign.
 */
package app.resids;

public final class FlagRes {
  public static int boolFlagA = 2131034620;

  public static int boolFlagB = 2131034621;
}
