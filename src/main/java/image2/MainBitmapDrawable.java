package image2;

import skin.SkinManager;

import app.ui.config.BackgroundType;

/**
 * Background drawable that starts from the skin manager's main cropped background.
 */
public class MainBitmapDrawable extends OffsetBitmapDrawable {

    public MainBitmapDrawable(int[] offsets, int fitScreenHeight) {
        super(SkinManager.getInstance().getBackgroundDrawable(BackgroundType.MAIN), offsets, fitScreenHeight);
    }
}
