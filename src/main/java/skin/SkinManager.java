package skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zaltatro.skinlib.ISkinResource;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.attrs.KGBackgroundAttr;
import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.utils.KGSkinColorUtil;

import app.resources.misc.DimenRes;
import app.ui.config.BackgroundType;
import app.ui.config.SkinColorKey;
import skin2.SkinScene;
import app.AppState;

/**
 * The app's skin: colours by SkinColorKey or skin resource name, skin drawables and backgrounds,
 * all read from the skin resource of KGSkinEnv (the loaded skin package, else the app's own
 * resources).
 */
public class SkinManager {
    private static volatile SkinManager instance;

    /**
     * Double-checked locking. The volatile field makes the built instance visible to other
     * threads.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the skin environment (KGSkinEnv and its builder, with the app's context and the background
     * attribute's factory) ahead of the first screen.
     */
    public void init() {
        // The skin environment must be built before any skin lookup, because skin() reads from it.
        KGSkinEnv.getInstance().init().setAppContext(AppState.getContext())
                .setSkinAttrFactory(java.util.Collections.singletonMap(KGBackgroundAttr.ATTR_NAME, KGBackgroundAttr::new)).build();
    }

    private ISkinResource skin() {
        return KGSkinEnv.getInstance().getSkinResource();
    }

    private int appResourceId(String name, String type) {
        Context context = KGSkinEnv.getInstance().getAppContext();
        // getIdentifier returns 0 when the app has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getColor(SkinColorKey key) {
        return getColor(key.skinName(), appResourceId(key.skinName(), "color"));
    }

    public int getColor3(SkinColorKey key) {
        return getColor(key);
    }

    public int getColor(String name, int defaultResId) {
        return skin().getColor(name, defaultResId);
    }

    /**
     * The key's colour with its alpha replaced by alpha (0 to 1).
     */
    public int getColorWithAlpha(SkinColorKey key, float alpha) {
        return KGSkinColorUtil.getReplacedAlphaColor(getColor(key), alpha);
    }

    public ColorStateList getColorStateList(String name, int defaultResId) {
        return skin().getColorStateList(name, defaultResId);
    }

    public Drawable getDrawable(String name, int defaultResId) {
        return skin().getDrawable(name, defaultResId);
    }

    /** The title bar background of the skin, the app's own skin_title when the skin has none. */
    public Drawable getTitleDrawable() {
        return getDrawable("skin_title", com.zaltatro.common.R.drawable.skin_title);
    }

    /**
     * Gives a pressable skin drawable its ripple.
     */
    public Drawable transformDrawable(Drawable drawable) {
        return KGSkinResourceDefaultImpl.getInstance().wrapWithRipple(drawable);
    }

    /**
     * Tints whatever it is set on with color, keeping its shape.
     */
    public static ColorFilter getColorFilter(int color) {
        // SRC_ATOP paints color only where the source has pixels, scaled by the source's alpha, so
        // transparent areas stay clear.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Like getColorFilter, and also scales the alpha by that of color.
     */
    public static ColorFilter getAlphaColorFilter(int color) {
        // >>> keeps the alpha positive for colours whose top bit is set, e.g. 0x80FF0000 gives
        // 128/255.
        float a = ((color >>> 24) & 0xFF) / 255f;
        // The RGB rows are constant, so every pixel takes color's RGB whatever its own. The alpha
        // row gives out alpha = a × source alpha, e.g. a = 0.5 halves it. The offsets are in the 0
        // to 255 range.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 0, (color >> 16) & 0xFF,
                0, 0, 0, 0, (color >> 8) & 0xFF,
                0, 0, 0, 0, color & 0xFF,
                0, 0, 0, a, 0}));
    }

    /**
     * Like getAlphaColorFilter(color), with the colour's alpha further scaled, e.g. by 0.16 to 16%.
     */
    public static ColorFilter getAlphaColorFilter(int color, float alpha) {
        // alpha must be 0 to 1 to keep the result within 0 to 255. Example: alpha byte 0xFF and
        // 0.16 give round(255 × 0.16) = 41.
        int scaled = Math.round(((color >>> 24) & 0xFF) * alpha);
        // Replaces only the top byte and keeps the RGB.
        return getAlphaColorFilter((scaled << 24) | (color & 0xFFFFFF));
    }

    public ColorFilter createColorFilter(int color) {
        return getColorFilter(color);
    }

    /** Drops the cached skin backgrounds, so they are built again for the new screen size. */
    public void resetResources() {
        KGSkinResourceDefaultImpl.getInstance().clearCachedBackgrounds();
    }

    public void updateConfiguration() {
        KGSkinResourceDefaultImpl.getInstance().updateConfiguration();
    }

    /**
     * The bounds the skin backgrounds are cropped to; shouldFill picks the rect of the filled
     * (tiled) backgrounds, clear drops the cached ones.
     */
    public void updateBackgroundBounds(int l, int t, int r, int b, boolean clear, boolean shouldFill) {
        KGSkinResourceDefaultImpl.getInstance().setBackgroundRect(l, t, r, b, clear, shouldFill);
    }

    public Drawable getBackgroundDrawable(BackgroundType type) {
        return KGSkinResourceDefaultImpl.getInstance().getSkinBackground(scene(type));
    }

    /**
     * The background image of the skin for type, as a bitmap.
     */
    public Bitmap getBackgroundBitmap(BackgroundType type) {
        Drawable drawable = skin().getDrawable(backgroundName(type), backgroundId(type));
        // Returns the drawable's own bitmap, not a copy, so callers must not recycle or change it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        // At least 1×1, because createBitmap throws for sizes of zero or less, e.g. an intrinsic
        // size of -1 for a drawable that has none.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    public Bitmap getSkinBitmap(BackgroundType type) {
        return getBackgroundBitmap(type);
    }

    /**
     * Types other than MENU and DIALOG fall back to the main scene.
     */
    private static SkinScene scene(BackgroundType type) {
        switch (type) {
            case MENU:
                return SkinScene.MENU;
            case DIALOG:
                return SkinScene.DIALOG;
            default:
                return SkinScene.MAIN;
        }
    }

    /**
     * Types other than MENU and DIALOG fall back to the main background.
     */
    private static String backgroundName(BackgroundType type) {
        switch (type) {
            case MENU:
                return "skin_menu_bg";
            case DIALOG:
                return "skin_dialog_bg";
            default:
                return "skin_main_bg";
        }
    }

    private static int backgroundId(BackgroundType type) {
        switch (type) {
            case MENU:
                return DimenRes.dimenC;
            case DIALOG:
                return DimenRes.dimenA;
            default:
                return DimenRes.dimenB;
        }
    }
}
