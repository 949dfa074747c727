/*
 * Public entry point that wraps a view in a click Observable emitting null for each click.
 */
package click;

import android.view.View;

import rx.Observable;

public final class ViewClicks {
   public ViewClicks() {
   }

   public static Observable<Void> clicks(View view) {
      return Observable.create(new ClickOnSubscribe(view));
   }
}
