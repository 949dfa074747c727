/*
 * Bridges a view's click listener into an RxJava 1 Observable. Each subscription installs a
 * listener that emits null for every click while the subscriber is still subscribed. Unsubscribing
 * removes the listener on the main thread.
 */
package click;

import android.view.View;

import rx.Subscriber;
import rx.android.MainThreadSubscription;

import rx.Observable;

final class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
   final View view;

   ClickOnSubscribe(View view) {
      this.view = view;
   }

   @Override
   public void call(final Subscriber<? super Void> emitter) {
      // Throws when called off the main thread, so subscribe on the main thread.
      MainThreadSubscription.verifyMainThread();
      android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (!emitter.isUnsubscribed()) {
               emitter.onNext(null);
            }

         }
      };
      // This replaces any listener already on the view, so only the latest subscriber receives
      // clicks.
      this.view.setOnClickListener(listener);
      emitter.add(new MainThreadSubscription() {
         @Override
         protected void onUnsubscribe() {
            ClickOnSubscribe.this.view.setOnClickListener((android.view.View.OnClickListener)null);
         }
      });
   }
}
