package com.zaltatro.common.font;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import app.font.AkrobatSemiBoldTypeface;
import app.font.ManropeExtraBoldTypeface;
import process.ProcessDescriptor;

/** The app's fonts load from its assets (fonts/Manrope-*.otf). */
@RunWith(RobolectricTestRunner.class)
public class KGFontManagerTest {

    @Test
    public void fontsLoadFromTheAssetsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // the manager is process-wide: this test's app gives it its assets
        ReflectionHelpers.setStaticField(KGFontManager.class, "instance", null);
        KGFontManager fonts = KGFontManager.getInstance();
        // Types 1 and 2 have font files in the assets; type 3 has none.
        Typeface regular = fonts.getTypeface(2);
        assertNotSame(Typeface.DEFAULT, regular);
        // A second call returns the same instance, so the file is loaded once and kept.
        assertSame(regular, fonts.getTypeface(2));
        assertNotSame(Typeface.DEFAULT, fonts.getTypeface(1));
        // a type with no font file falls back to the default face
        assertSame(Typeface.DEFAULT, fonts.getTypeface(3));
        // These typefaces come from their own singletons, which also load from the assets.
        assertNotSame(Typeface.DEFAULT, ManropeExtraBoldTypeface.getInstance().getTypeface());
        assertNotSame(Typeface.DEFAULT, AkrobatSemiBoldTypeface.getInstance().getTypeface());
    }
}
