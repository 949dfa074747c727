/*
 * Feeds the image strip adapter a mixed list of two images and one video and checks its image
 * count. It then lays the adapter out in a horizontal RecyclerView at a fixed 1080 by 300, so that
 * the rows are bound without a window. A row's delete button is clicked, and the position it
 * reports is checked. The setup method gives the app state and privacy context that binding the
 * rows' pictures through Glide needs.
 */
package com.zaltatro.modulesv.syvenor.editiamge.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.sveditimpl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.AppState;
import process.ProcessDescriptor;

/** The material editor's image strip: it counts and shows the image materials only, and a row's delete reports its position. */
@RunWith(RobolectricTestRunner.class)
public class SyveNorImageAdapterTest {

    /** The app and privacy contexts that the start gives: Glide's first start reads the config and the privacy choice. */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onlyImagesShowAndADeleteReportsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SyveNorImageAdapter adapter = new SyveNorImageAdapter(activity);
        adapter.setData(Arrays.asList(
                new MaterialEditPlayerItem("/sdcard/DCIM/a.jpg", "image/jpeg", 1000, 720, 1280, 0),
                new MaterialEditPlayerItem("/sdcard/DCIM/b.mp4", "video/mp4", 9000, 720, 1280, 3000),
                new MaterialEditPlayerItem("/sdcard/DCIM/c.png", "image/png", 1000, 720, 1280, 0)));
        // The video in the middle is not counted: two images among three items.
        assertEquals(2, adapter.getImageCount());
        // A one-element array lets the anonymous listener store the position; -1 means no delete
        // was reported.
        final int[] deleted = {-1};
        adapter.setItemDeleteListener(new SyveNorImageAdapter.ItemDeleteClickListener() {
            @Override
            public void onItemDelete(int position) {
                deleted[0] = position;
            }
        });

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Measuring and laying out by hand makes the RecyclerView create and bind its children
        // without being attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        // Every item gets a row, but the video's row hides its root view, so only the images show.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.sv_hor_beauty_rootview).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.sv_hor_beauty_rootview).getVisibility());
        // The third row is the second image, and its delete reports 2, its index in the full list
        // that includes the video, not 1 among the images.
        list.getChildAt(2).findViewById(R.id.sv_delete).performClick();
        assertEquals(2, deleted[0]);
    }
}
