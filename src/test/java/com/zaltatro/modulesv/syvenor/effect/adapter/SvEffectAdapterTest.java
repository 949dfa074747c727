/*
 * Builds the effect adapter with a listener that records long-pressed effects and counts releases,
 * then sets two effects and a click listener. The list is laid out at 1080 by 300 so both rows are
 * bound. The second row is then used for a tap, a long press on its icon and two touch-ups,
 * checking the reported position, the previewed entity, the release count and the mask's
 * visibility. The setup method gives the contexts that Glide's first start reads.
 */
package com.zaltatro.modulesv.syvenor.effect.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.syvenor.effect.entity.VideoEffectEntity;
import com.zaltatro.sveditimpl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The editor's effect list: each row shows its effect, a tap reports the row, a held row previews its effect until let go. */
@RunWith(RobolectricTestRunner.class)
public class SvEffectAdapterTest {

    /** The app and privacy contexts that the start gives: Glide's first start reads the config and the privacy choice. */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowsBindTheEffectsReportTapsAndPreviewAHeldEffect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<VideoEffectEntity> previewed = new ArrayList<>();
        // A counter rather than a flag, so that a second release from the extra touch-up would
        // show as 2.
        final int[] released = {0};
        SvEffectAdapter adapter = new SvEffectAdapter(activity, new SvEffectAdapter.ILongPressAndReleaseListener() {
            @Override
            public void onLongPress(VideoEffectEntity effect) {
                previewed.add(effect);
            }

            @Override
            public void onRelease() {
                released[0]++;
            }
        });
        List<VideoEffectEntity> effects = Arrays.asList(new VideoEffectEntity(1, "灵魂出窍", "", 0),
                new VideoEffectEntity(2, "抖动", "", 0));
        adapter.setData(effects);
        final int[] tapped = {-1};
        adapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        // Position 2 is past the end of the two-item list, and getItem returns null instead of
        // throwing.
        assertNull(adapter.getItem(2));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Both rows fit within the 1080 pixel width, so both are created and bound.
        assertEquals(2, list.getChildCount());

        View row = list.getChildAt(1);
        // The second row's description shows the name of the second effect.
        assertEquals("抖动", ((TextView) row.findViewById(R.id.sv_hor_beauty_desc)).getText().toString());
        // A click on the row's root reports its adapter position, 1.
        row.performClick();
        assertEquals(1, tapped[0]);

        View press = row.findViewById(R.id.fl_effect_item_icon);
        View mask = row.findViewById(R.id.sv_hor_mask_view);
        // The long press goes to the icon frame, and the listener receives the very entity in the
        // list, as assertSame checks.
        press.performLongClick();
        assertSame(effects.get(1), previewed.get(0));
        assertEquals(View.VISIBLE, mask.getVisibility());
        // Both UP events reuse this uptime as their down time and event time.
        long now = SystemClock.uptimeMillis();
        // An UP after the long press ends the preview: onRelease runs once and the mask becomes
        // INVISIBLE, not GONE.
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, released[0]);
        assertEquals(View.INVISIBLE, mask.getVisibility());
        // A tap that ends without a long press sends no release.
        press.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, released[0]);
    }
}
