package com.zaltatro.common.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.R;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The sticky list pins the header of the section being read and lets the next one push it up. */
@RunWith(RobolectricTestRunner.class)
public class StickyKGRecyclerViewTest {

    /** Rows "s0", "r1".. "r9", "s10", ...: every tenth row heads a section; rows are 40px. */
    static class Sections extends StickyKGRecyclerViewAdapter<String> {
        /**
         * 30 rows, with sections starting at 0, 10 and 20.
         */
        Sections() {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                rows.add((i % 10 == 0 ? "s" : "r") + i);
            }
            replaceItems(rows);
        }

        @Override
        public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int type) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new KGRecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public boolean isStickyPosition(int position) {
            // Negative positions are never sticky.
            return position >= 0 && position % 10 == 0;
        }

        @Override
        public boolean isFullSpan(int position) {
            // Section heads span the whole grid row.
            return isStickyPosition(position);
        }
    }

    /**
     * Each scroll is followed by a full measure, layout and draw at 200 × 300, which shows 7.5
     * rows of 40px.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
        view.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void scrollingPinsTheSectionHeaderAndTheNextOnePushesItUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyKGRecyclerView list = new StickyKGRecyclerView(activity, null);
        // Called by hand because the view is built in code, not inflated; the child views looked
        // up below come from it.
        list.onFinishInflate();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Sections());
        activity.setContentView(list);
        RecyclerView rows = list.findViewById(R.id.v_kg_recycler_view);
        View head = list.findViewById(R.id.v_head_container);
        ViewGroup headFrame = list.findViewById(R.id.v_head_frame);
        layout(list);

        // At 100px the top row is row 2 (100 / 40 = 2.5), inside section s0, so s0 is pinned with
        // no offset.
        rows.scrollBy(0, 100);
        layout(list);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals("s0", ((TextView) headFrame.getChildAt(0)).getText().toString());
        assertEquals(0f, head.getTranslationY(), 0.01f);

        // At 390px the top row is row 9 (390 / 40 = 9.75); s10 begins at 400, only 10px down, so
        // it pushes the pinned header up.
        rows.scrollBy(0, 290);
        layout(list);
        assertTrue(head.getTranslationY() < 0);

        // At 450px row 11 is on top (450 / 40 = 11.25), so s10 takes over the pinned header.
        rows.scrollBy(0, 60);
        layout(list);
        assertEquals("s10", ((TextView) headFrame.getChildAt(0)).getText().toString());

        // Back at the top the real s0 row is in place, so the pinned copy is hidden.
        rows.scrollBy(0, -1000);
        layout(list);
        assertEquals(View.INVISIBLE, head.getVisibility());
    }

    @Test
    public void inAGridSectionHeadersTakeTheWholeRow() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGRecyclerView rows = new KGRecyclerView(activity, null);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        rows.setLayoutManager(grid);
        rows.setAdapter(new Sections());
        // adapter position 1 is data row 0, a section header; 2 is row 1
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(2));
        // Adapter position 11 is data row 10, the head of s10.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(11));
    }
}
