package app.func.adapter;

import java.util.function.IntFunction;

import data.field.StructField;

/**
 * The type Int function adapter.
 *
 */
public final class IntFunctionAdapter implements IntFunction {

  /**
   * Calls on this adapter go through this field, so it must be non-null.
   */
  public final StructField function;

  /**
   * Instantiates a new Int function adapter.
   *
   * @param function the function
   */
  public IntFunctionAdapter(StructField function) {
    this.function = function;
  }

  /**
   * The int is passed straight to format, and its result is returned unchanged.
   */
  @Override
  public final Object apply(int value) {
    return function.format(value);
  }
}
