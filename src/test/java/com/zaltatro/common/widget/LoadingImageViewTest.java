package com.zaltatro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;

/** A shown loading view spins; loading past the slow-loading wait turns it orange until it hides. */
@RunWith(RobolectricTestRunner.class)
public class LoadingImageViewTest {

    @Test
    public void slowLoadingTurnsOrangeAndHidingRestoresTheNormalTint() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingImageView loading = new LoadingImageView(activity, null);
        PorterDuffColorFilter normal = new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        loading.setNormalColorFilter(normal);
        activity.setContentView(loading);
        // Attaching the visible view starts the spin animation.
        assertNotNull(loading.getAnimation());

        // Drawn once, as a shown view would be, before the looper is advanced.
        loading.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // At 2.9 s the normal tint still holds and by 3.1 s another filter has replaced it, so the
        // slow-loading wait ends between the two.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(normal, loading.getColorFilter());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(loading.getColorFilter() instanceof PorterDuffColorFilter);
        assertFalse(normal.equals(loading.getColorFilter()));

        // Hiding puts the normal tint back and clears the animation at once, without advancing the
        // looper.
        loading.setVisibility(View.GONE);
        assertEquals(normal, loading.getColorFilter());
        assertNull(loading.getAnimation());
    }
}
