package blocking;

import rx.Subscriber;

import rx.exceptions.Exceptions;

import rx.internal.util.BlockingUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import sdk.SdkLoadIndicator_500;
import sdk.SdkMark;

@SdkMark(code = 500)
public final class BlockingObservable<T> {
  static {
    SdkLoadIndicator_500.trigger();
  }

  private final Observable<? extends T> source;

  private BlockingObservable(Observable<? extends T> from) {
    source = from;
  }

  /**
   * Returns a BlockingObservable that wraps the given {@link Observable}.
   *
   * @param o
   *          the {@link Observable} to wrap
   * @return a BlockingObservable that wraps <code>o</code>
   */
  public static <T> BlockingObservable<T> from(final Observable<? extends T> o) {
    return new BlockingObservable<T>(o);
  }

  /**
   * Blocks the calling thread until the observable completes or fails. Each onNext overwrites the
   * previous value, so the last item seen before completion is returned. If it completes without
   * items, null is returned.
   */
  private T awaitValue(Observable<? extends T> observable) {
    final AtomicReference<T> value = new AtomicReference<T>();
    final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
    final CountDownLatch latch = new CountDownLatch(1);

    BlockingUtils.awaitForComplete(latch, observable.subscribe(new Subscriber<T>() {

      @Override
      public void onNext(T t) {
        value.set(t);
      }

      @Override
      public void onCompleted() {
        latch.countDown();
      }

      @Override
      public void onError(Throwable exception) {
          // The error is stored before the latch is released, so the waiting thread reads it after
          // waking.
          error.set(exception);
          latch.countDown();
      }
      
    }));
    // An error takes priority over any value already received.
    if (error.get() != null) {
        Exceptions.propagate(error.get());
    }
    return value.get();
  }

  /**
   * Returns the first item emitted by a specified {@link Observable}, and
   * blocks until that item is emitted.
   *
   * @return the first item emitted by the {@link Observable}
   */
  public T first() {
      // Blocks until the item arrives; an error from the source is rethrown here.
      return awaitValue(source.first());
  }
  
  /**
   * Returns the last item emitted by the source Observable, blocking until it is available.
   *
   * @return the last item emitted by the source Observable
   */
  public T last() {
      return awaitValue(source.last());
  }

  static final Object sentinelFirst = new Object();
  static final Object sentinelLast = new Object();
  static final Object sentinelNone = new Object();
}
