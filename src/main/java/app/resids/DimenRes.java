/*
 * Holds two public, non-final static int literals that any code can reassign.
 */
package app.resids;

public final class DimenRes {
  public static int dimenA = 2131165590;

  public static int dimenB = 2131165591;
}
