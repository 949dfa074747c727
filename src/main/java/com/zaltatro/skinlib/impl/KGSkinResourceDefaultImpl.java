/*
 * Resolves colors, color state lists and drawables by resource name, using a skin package's
 * Resources when one has been set and the app's own Resources, by a default id, otherwise.
 * setSkinResources installs or removes that package and drops the cached scene backgrounds.
 * getSkinBackground builds one SkinBgDrawable per scene, holds each through a SoftReference so the
 * collector may reclaim it (it is rebuilt on the next call), and sets its source rect from the
 * physical screen size. createSkinResource exposes the lookups as an ISkinResource whose methods
 * read this instance's fields at call time, so a later setSkinResources changes what they return.
 * Nearly every method first asks SwordProxy and returns the proxy's result when switches3 is set
 * and the proxy reports isSupported.
 */
package com.zaltatro.skinlib.impl;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import com.zaltatro.skinlib.ISkinResource;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.utils.KGSkinBitmapUtil;
import com.zaltatro.skinlib.utils.KGSkinColorUtil;
import com.zaltatro.skinlib.utils.KGSkinLog;
import com.zaltatro.skinlib.utils.KGSkinSystemUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.SoftReference;
import java.util.EmptyStackException;

import app.resources.misc.BoolRes;
import app.resources.misc.DimenRes;

import app.skin.drawable.SkinBgDrawable;

import skin2.SkinScene;

/**
 * 默认皮肤
 */
public class KGSkinResourceDefaultImpl {
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built object.
     */
    private static volatile KGSkinResourceDefaultImpl instance;
    /**
     * The app's own resources, set once by the constructor; every lookup falls back to them by
     * default id.
     */
    private Resources appResources;
    /**
     * Null until setSkinResources is called; while null, every lookup skips the name search and
     * uses appResources directly.
     */
    private Resources skinResources;
    /**
     * One cached background per scene; when the collector clears a reference or
     * clearCachedBackgrounds runs, get() returns null and getSkinBackground rebuilds that scene.
     */
    private SoftReference<SkinBgDrawable> mainBgRef = new SoftReference<>(null);
    private SoftReference<SkinBgDrawable> menuBgRef = new SoftReference<>(null);
    private SoftReference<SkinBgDrawable> playerBgRef = new SoftReference<>(null);
    private SoftReference<SkinBgDrawable> dialogBgRef = new SoftReference<>(null);
    /**
     * Source rect for non-tiled backgrounds; both rects stay null until the first
     * setBackgroundRect call allocates them.
     */
    private Rect rectNormal;
    /**
     * Source rect for tiled backgrounds, chosen when SkinBgDrawable.isTiled() is true.
     */
    private Rect rectCustom;

    /**
     * Reads the app context from KGSkinEnv, so KGSkinEnv must be set up before the first
     * getInstance call.
     */
    public KGSkinResourceDefaultImpl() {
        initAppResources();
    }

    private void initAppResources() {
        // Same pattern throughout: if switches3 is non-null and the proxy reports isSupported, the
        // proxy has handled the call and the body is skipped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268315197841439L).isSupported) {
            return;
        }

        if (appResources == null) {
            appResources = KGSkinEnv.getInstance().getAppContext().getResources();
        }
    }


    /**
     * Returns 0 when the id is not found or resources is null, which is the same value as a fully
     * transparent color, so callers get transparent rather than an exception.
     */
    private int getColorSafe(Resources resources, int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(resources, resId, this, 268323787776537L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        try {
            return resources.getColor(resId);
        } catch (Resources.NotFoundException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getColor Resources.NotFoundException!!!" + e);
            }

        } catch (NullPointerException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getColor NullPointerException!!!" + e);
            }
        }
        return 0;
    }

    /**
     * Three cases: no skin package gives the app color for defaultId; a package lacking name
     * (getIdentifier returns 0) gives the same; otherwise the package's own color. For example,
     * with a package loaded but no "skin_list_selected" color in it, the app's color for defaultId
     * is returned.
     */
    private int getColorOrDefault(String name, int defaultId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultId, this, 268289428037657L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (skinResources == null) {
            return getColorSafe(appResources, defaultId);
        } else {
            int id = getResourceId(name, "color");
            if (id == 0) {
                return getColorSafe(appResources, defaultId);
            }
            return getColorSafe(skinResources, id);
        }
    }


    /**
     * Returns null on any caught failure; the NullPointerException case logs even when DEBUG is
     * off, unlike the other two.
     */
    private ColorStateList getColorStateListSafe(Resources resources, int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(resources, resId, this, 268332377711131L);
            if (proxyResult.isSupported) {
                return (ColorStateList) proxyResult.result;
            }
        }

        try {
            return resources.getColorStateList(resId);
        } catch (Resources.NotFoundException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getColorStateList Resources.NotFoundException!!!");
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getColorStateList ArrayIndexOutOfBoundsException!!!");
            }
        } catch (NullPointerException e) {
            KGSkinLog.e("KGSkinConfig", "SkinEngine getColorStateList NullPointerException!!!");
        }
        return null;
    }

    /**
     * Catches OutOfMemoryError and, last, any Exception, so a failed or oversized decode yields
     * null instead of propagating; callers must handle a null drawable.
     */
    private Drawable getDrawableSafe(Resources resources, int resId, String resName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(resources, resId, resName, this, 268328082743834L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }

        try {
            return resources.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getDrawable Resources.NotFoundException!!!" + e);
            }

        } catch (OutOfMemoryError e) {

            e.printStackTrace();

            if (KGSkinLog.DEBUG) {
                KGSkinLog.e("KGSkinConfig", "SkinEngine getDrawable OutOfMemoryError!!!" + e);
            }

        } catch (NullPointerException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.i("KGSkinConfig", "SkinEngine getDrawable NullPointerException!!!" + e);
            }

        } catch (EmptyStackException e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.i("KGSkinConfig", "SkinEngine getDrawable EmptyStackException!!!" + e);
            }

        } catch (Exception e) {
            if (KGSkinLog.DEBUG) {
                KGSkinLog.i("KGSkinConfig", "SkinEngine getDrawable Exception!!!" + e);
            }

        }
        return null;
    }

    /**
     * Same three-way fallback as getColorOrDefault; null comes back only when getDrawableSafe
     * caught a failure.
     */
    private Drawable getDrawableByName(String name, int defaultId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultId, this, 268293723004954L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }

        if (skinResources == null) {
            return getDrawableSafe(appResources, defaultId, name);
        } else {
            int id = getResourceId(name, "drawable");
            if (id == 0) {
                return getDrawableSafe(appResources, defaultId, name);//两套都找不到 使用默认
            }
            return getDrawableSafe(skinResources, id, name);
        }
    }

    /**
     * 系统原有的资源包名就是 com.zaltatro.android.skin
     */
    private int getResourceId(String name, String defPackage) {
        // Callers must check that skinResources is non-null first; both callers here do.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defPackage, this, 268319492809240L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        // The second argument is passed as the resource type ("color" or "drawable") and the
        // package is fixed; getIdentifier returns 0 when the name is absent, which callers treat
        // as fall back to the default id.
        return skinResources.getIdentifier(name, defPackage, "com.zaltatro.android.skin");
    }

    public static KGSkinResourceDefaultImpl getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 268280838102559L);
            if (proxyResult.isSupported) {
                return (KGSkinResourceDefaultImpl) proxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (KGSkinResourceDefaultImpl.class) {
                if (instance == null) {
                    instance = new KGSkinResourceDefaultImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a ripple whose color is skin_list_selected, with the app fallback id BoolRes.boolA,
     * passed to getReplacedAlphaColor with 0.2F. Without isBg, an opaque white mask bounds the
     * ripple. With isBg the mask is null, and when wrapped is also null the RippleDrawable has
     * neither content nor mask, which is the case getDrawableBG uses for its borderless ripple.
     */
    private Drawable createRippleDrawable(Drawable wrapped, boolean isBg) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(wrapped, isBg, this, 268345262613022L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        ColorStateList csl = ColorStateList.valueOf(KGSkinColorUtil.getReplacedAlphaColor(getColorOrDefault("skin_list_selected", BoolRes.boolA), 0.2F));
        Drawable mask = null;
        if (!isBg) {
            // A mask's alpha sets where the ripple may draw, so fully opaque white allows the
            // whole bounds.
            mask = new ColorDrawable(0xFFFFFFFF);
        }
        return new RippleDrawable(csl, wrapped, mask);
    }

    /**
     * A loaded skin package's resources take the app's configuration after it changes, such as a
     * fold or a rotation; the app's own resources follow it by themselves.
     */
    public void updateConfiguration() {
        // Nothing to update until a skin package is loaded; the app's resources follow the
        // configuration themselves.
        if (skinResources != null && appResources != null) {
            skinResources.updateConfiguration(appResources.getConfiguration(), appResources.getDisplayMetrics());
        }
    }

    /**
     * Clearing only empties the references; the next getSkinBackground call for each scene reloads
     * from the current resources.
     */
    public void clearCachedBackgrounds() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268353852548120L).isSupported) {
            return;
        }

        clearReference(mainBgRef);
        clearReference(menuBgRef);
        clearReference(playerBgRef);
        clearReference(dialogBgRef);
    }

    /**
     * clear() makes get() return null, which is the rebuild trigger checked in getSkinBackground;
     * a null ref is ignored.
     */
    private void clearReference(SoftReference ref) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ref, this, 268358147515417L).isSupported) {
            return;
        }

        if (ref != null) {
            ref.clear();
        }
    }

    /**
     * A null scene throws NullPointerException from the enum switch, and a scene matching none of
     * the four cases returns null.
     */
    public SkinBgDrawable getSkinBackground(SkinScene scene) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(scene, this, 268336672678428L);
            if (proxyResult.isSupported) {
                return (SkinBgDrawable) proxyResult.result;
            }
        }
        SkinBgDrawable result = null;
        switch (scene) {
            case MAIN: {
                if (mainBgRef == null || mainBgRef.get() == null) {
                    // The fallback id for the main background is DimenRes.dimenB.
                    Drawable drawable = getDrawableByName("skin_main_bg", DimenRes.dimenB);
                    // Anything that is not a BitmapDrawable, including null, is replaced by a
                    // bitmap from KGSkinBitmapUtil.createColorBitmap(Color.GRAY), so the
                    // SkinBgDrawable always wraps a bitmap.
                    Drawable safeDrawable = (drawable instanceof BitmapDrawable) ? drawable : new BitmapDrawable(KGSkinBitmapUtil.createColorBitmap(Color.GRAY));
                    mainBgRef = new SoftReference<>(new SkinBgDrawable(safeDrawable, true, true));
                }
                result = mainBgRef.get();
            }
            break;
            case MENU: {
                if (menuBgRef == null || menuBgRef.get() == null) {
                    Drawable drawable = getDrawableByName("skin_menu_bg", DimenRes.dimenC);
                    // Unlike the other scenes, the menu drawable is wrapped as loaded, without the
                    // gray fallback, so it may be null or not a bitmap.
                    menuBgRef = new SoftReference<>(new SkinBgDrawable(drawable, false, false));
                }
                result = menuBgRef.get();
                break;
            }
            case PLAYER: {
                if (playerBgRef.get() == null || playerBgRef.get() == null) {
                    // Player uses the gray fallback like main, but with flags true and false.
                    Drawable drawable = getDrawableByName("skin_player_bg", DimenRes.dimenC);
                    Drawable safeDrawable = (drawable instanceof BitmapDrawable) ? drawable : new BitmapDrawable(KGSkinBitmapUtil.createColorBitmap(Color.GRAY));
                    playerBgRef = new SoftReference<>(new SkinBgDrawable(safeDrawable, true, false));
                }
                result = playerBgRef.get();
                break;
            }
            case DIALOG: {
                if (dialogBgRef.get() == null || dialogBgRef.get() == null) {
                    // Dialog falls back to DimenRes.dimenA and is built with both flags false.
                    Drawable drawable = getDrawableByName("skin_dialog_bg", DimenRes.dimenA);
                    Drawable safeDrawable = (drawable instanceof BitmapDrawable) ? drawable : new BitmapDrawable(KGSkinBitmapUtil.createColorBitmap(Color.GRAY));
                    dialogBgRef = new SoftReference<>(new SkinBgDrawable(safeDrawable, false, false));
                }
                result = dialogBgRef.get();
                break;
            }
        }
        //剪切目标Rect数据
        if (result != null) {
            // The two values from getPhysicalSS become the right and bottom edges of the rect,
            // with left and top fixed at 0.
            final int[] ss = KGSkinSystemUtil.getPhysicalSS(KGSkinEnv.getInstance().getAppContext());
            // clear is true only while either rect is still null, that is on the first call. That
            // call therefore empties every cache, including the one just filled; result keeps a
            // strong reference, so the returned drawable stays valid and the next call rebuilds.
            setBackgroundRect(0, 0, ss[0], ss[1], rectNormal == null || rectCustom == null, result.isTiled());
            // Only the rect matching isTiled() was just set, and that is the one read here, so the
            // rect is always current for this drawable.
            Rect rect = result.isTiled() ? rectCustom : rectNormal;
            result.computeSrcRect(rect, 2);
        }
        return result;
    }

    /**
     * Foreground ripple over drawable, using the white mask branch of createRippleDrawable.
     */
    public Drawable wrapWithRipple(Drawable drawable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(drawable, this, 268340967645725L);
            if (proxyResult.isSupported) {
                return (Drawable) proxyResult.result;
            }
        }
        return createRippleDrawable(drawable, false);
    }

    public ISkinResource createSkinResource() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268285133070360L);
            if (proxyResult.isSupported) {
                return (ISkinResource) proxyResult.result;
            }
        }
        // Each method reads skinResources and appResources when it is called, not when the object
        // is created, so one instance follows later calls to setSkinResources.
        return new ISkinResource() {
            @Override
            public int getColor(String name, int fallback) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, fallback, this, 268263658233371L);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                }
                return getColorOrDefault(name, fallback);
            }

            @Override
            public ColorStateList getColorStateList(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268272248167965L);
                    if (proxyResult.isSupported) {
                        return (ColorStateList) proxyResult.result;
                    }
                }
                ColorStateList result = null;
                // Same fallback order as getColorOrDefault; the name is looked up with the type
                // "drawable" in the skin package.
                if (skinResources == null) {
                    result = getColorStateListSafe(appResources, defaultResID);
                } else {
                    int id = getResourceId(name, "drawable");
                    if (id == 0) {
                        result = getColorStateListSafe(appResources, defaultResID);
                    } else {
                        result = getColorStateListSafe(skinResources, id);
                    }

                }
                return result;
            }

            @Override
            public Drawable getDrawable(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268267953200668L);
                    if (proxyResult.isSupported) {
                        return (Drawable) proxyResult.result;
                    }
                }
                return getDrawableByName(name, defaultResID);
            }

            @Override
            public Drawable getDrawableBG(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268276543135262L);
                    if (proxyResult.isSupported) {
                        return (Drawable) proxyResult.result;
                    }
                }
                Drawable drawable = null;
                // A switch on a String throws NullPointerException when name is null.
                switch (name) {
                    // The two scene backgrounds come from the cached SkinBgDrawable path, and
                    // defaultResID is not used for them.
                    case "skin_main_bg": {
                        drawable = getSkinBackground(SkinScene.MAIN);
                    }
                    break;
                    case "skin_menu_bg": {
                        drawable = getSkinBackground(SkinScene.MENU);
                    }
                    break;
                    // List selector and tab drawables are returned wrapped in a masked ripple; the
                    // title drawable is returned as loaded.
                    case "skin_list_selector":
                        drawable = wrapWithRipple(getDrawable(name, defaultResID));
                        break;
                    case "skin_title":
                        drawable = getDrawable(name, defaultResID);
                        break;
                    case "skin_tab":
                        drawable = wrapWithRipple(getDrawable(name, defaultResID));
                        break;
                    case "skin_background_borderless_ripple":
                        // No content and no mask, so the ripple is not bounded by a mask or by
                        // content.
                        drawable = createRippleDrawable(null, true);
                        break;
                    default:
                        drawable = getDrawable(name, defaultResID);
                        break;
                }
                return drawable;
            }
        };

    }

    /**
     * Passing null returns all lookups to the app's resources. The cached backgrounds are cleared
     * either way so they reload from the new source, while the rects are kept.
     */
    public void setSkinResources(Resources skinResources) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(skinResources, this, 268310902874142L).isSupported) {
            return;
        }
        this.skinResources = skinResources;
        clearCachedBackgrounds();

    }

    /**
     * Allocates both rects so getSkinBackground can read either. isSelect chooses which one
     * receives the bounds, and clear also empties every cached background.
     */
    public void setBackgroundRect(int l, int t, int r, int b, boolean clear, boolean isSelect) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(l, t, r, b, clear, isSelect, this, 268349557580319L).isSupported) {
            return;
        }
        if (rectNormal == null) {
            rectNormal = new Rect();
        }
        if (rectCustom == null) {
            rectCustom = new Rect();
        }
        if (isSelect) {
            rectCustom.set(l, t, r, b);
        } else {
            rectNormal.set(l, t, r, b);
        }
        if (clear) {
            clearCachedBackgrounds();
        }
    }

}
