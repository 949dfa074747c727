package app.func.adapter;

import java.util.function.LongFunction;

import data.field.StructField;

/**
 * The type Long function adapter.
 *
 */
public final class LongFunctionAdapter implements LongFunction {

  /**
   * Calls on this adapter go through this field, so it must be non-null.
   */
  public final StructField function;

  /**
   * Instantiates a new Long function adapter.
   *
   * @param function the function
   */
  public LongFunctionAdapter(StructField function) {
    this.function = function;
  }

  /**
   * The long is passed straight to format, and its result is returned unchanged.
   */
  @Override
  public final Object apply(long value) {
    return function.format(value);
  }
}
