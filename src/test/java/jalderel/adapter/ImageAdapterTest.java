/*
 * Initialises AppState on the Robolectric application, then asks the singleton ImageAdapter for an
 * image from an asset path and collects each drawable passed to the callback.
 */
package jalderel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.Drawable;

import com.tencent.kuikly.core.render.android.adapter.HRImageLoadOption;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/** The image adapter that the app hands the Jalderel pages: an asset image is delivered once. */
@RunWith(RobolectricTestRunner.class)
public class ImageAdapterTest {

    @Test
    public void anAssetImageIsDeliveredOnce() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        List<Drawable> delivered = new ArrayList<>();
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        ImageAdapter.INSTANCE.loadImage(new HRImageLoadOption("assets://v20_song_play_animation.json", -1, -1), d -> {
            delivered.add(d);
            return kotlin.Unit.INSTANCE;
        });
        // This is checked straight after loadImage returns, so the test needs the asset image to
        // be delivered synchronously.
        assertEquals(1, delivered.size());
        assertNotNull(delivered.get(0));
    }
}
