/*
 * Holds one shared cached thread pool for background tasks, along with power-of-two helpers and
 * fixed buffer sizes. submit hands work to the pool and awaitAll blocks on the returned futures;
 * the pool's threads come from HandlerThreadFactory, which attaches LoggingExceptionHandler.
 */
package audio.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolUtils {
   /**
    * ExecutorService.submit wraps each task in a Future, so a task's exception surfaces from
    * Future.get rather than reaching the uncaught-exception handler.
    */
   private static final ExecutorService executor = Executors.newCachedThreadPool(new HandlerThreadFactory(new LoggingExceptionHandler()));

   /**
    * Largest power of two not above the processor count; for example, 6 processors give 4.
    */
   private static int poolSize = previousPowerOfTwo(cpuCount());

   private static int defaultBufferSize = 8192;

   private static int largeBufferSize = 65536;

   private static int maxBufferSize = 65536;

   private static int maxChunkSize = 65536;

   public static int cpuCount() {
      return Runtime.getRuntime().availableProcessors();
   }

   public static int getPoolSize() {
      return poolSize;
   }

   public static int getDefaultBufferSize() {
      return defaultBufferSize;
   }

   public static int getLargeBufferSize() {
      return largeBufferSize;
   }

   public static boolean isPowerOfTwo(int x) {
      // x & (x - 1) clears the lowest set bit, so the result is zero only when one bit is set: 8 &
      // 7 = 0, but 6 & 5 = 4.
      return x > 0 && (x & x - 1) == 0;
   }

   public static int nextPowerOfTwo(int x) {
      if (x < 1) {
         throw new IllegalArgumentException("x must be greater or equal 1");
      }
      if ((x - 1 & x) == 0) {
         return x;
      }
      // spread the highest set bit into all lower bits
      x |= x >>> 1;
      x |= x >>> 2;
      x |= x >>> 4;
      x |= x >>> 8;
      x |= x >>> 16;
      // For an int, >>> 32 shifts by 0, so the last OR leaves x unchanged. Adding 1 to the
      // all-ones value gives the next power: 5 (101) spreads to 7 (111) and returns 8. Inputs
      // above 2^30 spread to Integer.MAX_VALUE and return Integer.MIN_VALUE.
      return (x | x >>> 32) + 1;
   }

   public static int previousPowerOfTwo(int x) {
      if (x < 1) {
         throw new IllegalArgumentException("x must be greater or equal 1");
      } else {
         // Computes 2^floor(log2 x) in floating point; for example, 6 gives floor(2.58) = 2 and
         // returns 4.
         return (int)Math.pow(2.0D, Math.floor(Math.log((double)x) / Math.log(2.0D)));
      }
   }

   public static Future<?> submit(Runnable runnable) {
      return executor.submit(runnable);
   }

   public static void awaitAll(Future<?>[] futures) {
      try {
         // Waits in array order. The catch sits outside the loop, so the first failed or
         // interrupted wait returns without waiting on the remaining futures.
         for (Future<?> future : futures) {
            future.get();
         }
      } catch (ExecutionException e) {
         e.printStackTrace();
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
   }

   private static class HandlerThreadFactory implements ThreadFactory {
      private static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

      private final Thread.UncaughtExceptionHandler handler;

      HandlerThreadFactory(Thread.UncaughtExceptionHandler handler) {
         this.handler = handler;
      }

      public Thread newThread(Runnable r) {
         Thread thread = defaultFactory.newThread(r);
         thread.setUncaughtExceptionHandler(this.handler);
         return thread;
      }
   }

   private static class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
      public void uncaughtException(Thread t, Throwable e) {
         e.printStackTrace();
      }
   }
}
