/*
 * Wraps the main skin background, centre-cropped by CroppedBitmapDrawable, in an
 * OffsetBitmapDrawable with the given offsets and frame height.
 */
package image2;

import skin.SkinManager;

import app.ui.config.BackgroundType;

public class MainBitmapDrawable extends OffsetBitmapDrawable {

    public MainBitmapDrawable(int[] offsets, int fitScreenHeight) {
        super(new CroppedBitmapDrawable(SkinManager.getInstance().getBackgroundBitmap(BackgroundType.MAIN), false, true), offsets, fitScreenHeight);
    }
}
