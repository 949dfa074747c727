/*
 * Drives PhotoLooperView with PhotoItemTouchListener through synthetic touch events on a 300x400
 * layout. Cards is an adapter of blank fixed-size views that records each bound position, so the
 * test can see which photo gets rebound after a swipe. touch() builds and dispatches one
 * MotionEvent, and layOut() measures and places the looper exactly. The first test follows one
 * drag from the lift of the card below to a swipe. The second swipes twice over only three photos
 * and checks that the rebound position wraps back into range.
 */
package com.zaltatro.uilib.widget.recyclerview.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dragging the top photo lifts the cards below it; dragging it far enough swipes it away. */
@RunWith(RobolectricTestRunner.class)
public class PhotoItemTouchListenerTest {

    private static class Cards extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * count fixes getItemCount; bound lists positions in bind order, so its last entry is the
         * most recent bind.
         */
        final int count;
        final List<Integer> bound = new ArrayList<>();

        Cards(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = new View(parent.getContext());
            // Fixed 200x200 cards, so the layout does not depend on content.
            card.setLayoutParams(new RecyclerView.LayoutParams(200, 200));
            return new RecyclerView.ViewHolder(card) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; dispatch runs synchronously,
        // so the event can be recycled right after.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void layOut(PhotoLooperView looper) {
        // EXACTLY specs pin the looper to 300x400 without a parent, so its children are placed
        // before getChildAt is used.
        looper.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        looper.layout(0, 0, 300, 400);
    }

    @Test
    public void draggingTheTopCardPastAThirdOfTheWidthSwipesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoLooperView looper = new PhotoLooperView(activity);
        looper.setAdapter(new Cards(4));
        layOut(looper);
        PhotoItemTouchListener listener = new PhotoItemTouchListener();
        listener.attachToLooper(looper);
        List<View> swiped = new ArrayList<>();
        listener.setSwipListener(swiped::add);
        // The last child is drawn last, on top, so it is the top card, and the one before it is
        // the card beneath.
        View top = looper.getChildAt(looper.getChildCount() - 1);
        View second = looper.getChildAt(looper.getChildCount() - 2);
        float secondScale = second.getScaleX();

        touch(looper, MotionEvent.ACTION_DOWN, 150, 200);
        // Moves go 20 and then 50 px right of the down point; by 50 px the card beneath must have
        // grown.
        touch(looper, MotionEvent.ACTION_MOVE, 170, 200);
        touch(looper, MotionEvent.ACTION_MOVE, 200, 200);
        assertTrue(second.getScaleX() > secondScale);
        // 290 is 140 px from the down point, past a third of the 300 width (100 px), so the card
        // beneath reaches full scale 1.
        touch(looper, MotionEvent.ACTION_MOVE, 290, 200);
        assertEquals(1f, second.getScaleX(), 0.001f);
        // Releasing past that threshold swipes: the listener gets the top card exactly once, and
        // the swipe index reads 1.
        touch(looper, MotionEvent.ACTION_UP, 290, 200);

        assertEquals(1, swiped.size());
        assertSame(top, swiped.get(0));
        assertEquals(1, listener.getSwipeIndex());
    }

    @Test
    public void withFewerPhotosThanShownTheSecondSwipeRebindsAValidPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoLooperView looper = new PhotoLooperView(activity);
        Cards cards = new Cards(3);
        looper.setAdapter(cards);
        PhotoItemTouchListener listener = new PhotoItemTouchListener();
        listener.attachToLooper(looper);
        for (int swipe = 0; swipe < 2; swipe++) {
            // Laid out again before each swipe, so the children reflect the rebind from the swipe
            // before.
            layOut(looper);
            touch(looper, MotionEvent.ACTION_DOWN, 150, 200);
            touch(looper, MotionEvent.ACTION_MOVE, 170, 200);
            touch(looper, MotionEvent.ACTION_MOVE, 290, 200);
            touch(looper, MotionEvent.ACTION_UP, 290, 200);
        }

        assertEquals(2, listener.getSwipeIndex());
        // showCount 5 plus swipe index 1 wraps past 3 photos twice, to the first one
        assertEquals(0, (int) cards.bound.get(cards.bound.size() - 1));
    }
}
