package click;

import android.view.View;

import emitter.Emitter;
import cancellation.Cancellable;

import rx.Observable;

final class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
   final View view;

   ClickOnSubscribe(View view) {
      this.view = view;
   }

   @Override
   public void call(final Emitter<? super Void> emitter) {
      Cancellable.init();
      android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Clicks that arrive after unsubscribing are dropped.
            if (!emitter.isUnsubscribed()) {
               emitter.onNext(null);
            }

         }
      };
      this.view.setOnClickListener(listener);
      emitter.setCancellation(new Cancellable() {
         @Override
         protected void onCancel() {
            ClickOnSubscribe.this.view.setOnClickListener((android.view.View.OnClickListener)null);
         }
      });
   }
}
