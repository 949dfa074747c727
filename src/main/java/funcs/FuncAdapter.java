/*
 * Adapts an RxJava Func2 into a FuncN so a two-argument function can be used where a variadic one
 * is expected. Loading the class runs SdkLoadIndicator_500.trigger() once.
 */
package funcs;

import rx.functions.Func2;
import rx.functions.FuncN;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

@SdkMark(code = 500)
public final class FuncAdapter {
  static {
    SdkLoadIndicator_500.trigger();
  }

  public static <T0, T1, R> FuncN<R> toFuncN(final Func2<? super T0, ? super T1, ? extends R> func2) {
    return new FuncN<R>() {
      @Override
      public R call(Object... varArgs) {
        if (varArgs.length != 2)
          throw new IllegalArgumentException("Func2 expecting 2 arguments.");
        // These casts are unchecked, so a wrong-typed argument passes here and fails only where
        // func2 uses it.
        @SuppressWarnings("unchecked")
        T0 t0 = (T0)varArgs[0];
        @SuppressWarnings("unchecked")
        T1 t1 = (T1)varArgs[1];
        return func2.call(t0, t1);
      }
    };
  }
}
