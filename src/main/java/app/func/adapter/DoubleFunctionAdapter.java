package app.func.adapter;

import java.util.function.DoubleFunction;

import data.field.StructField;

/**
 * The type Double function adapter.
 *
 */
public final class DoubleFunctionAdapter implements DoubleFunction {

  /**
   * Calls on this adapter go through this field, so it must be non-null.
   */
  public final StructField function;

  /**
   * Instantiates a new Double function adapter.
   *
   * @param function the function
   */
  public DoubleFunctionAdapter(StructField function) {
    this.function = function;
  }

  /**
   * The double is passed straight to format, and its result is returned unchanged.
   */
  @Override
  public final Object apply(double value) {
    return function.format(value);
  }
}
