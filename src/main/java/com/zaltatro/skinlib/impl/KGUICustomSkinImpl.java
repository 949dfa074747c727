/*
 * Resolves skin resource names against the app's own Resources. Each name is first mapped through
 * BaseDelegate.getResourceName, and the mapped name is then looked up in the app's package. When
 * there is no mapping or no such resource, the caller's default id is used instead. A lazily
 * created singleton exposes this through an anonymous ISkinResource whose four methods share the
 * same lookup and return 0 or null on failure. Each method first asks SwordProxy and returns its
 * result when switches3 is set and the proxy reports isSupported.
 */
package com.zaltatro.skinlib.impl;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zaltatro.skinlib.ISkinResource;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.utils.KGSkinLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.EmptyStackException;

import delegate.BaseDelegate;

public class KGUICustomSkinImpl {
    /**
     * Created lazily by getInstance; volatile so its double-checked locking publishes a fully
     * built object.
     */
    private static volatile KGUICustomSkinImpl instance;
    /**
     * The app's package name, which every identifier lookup searches.
     */
    private String packageName;
    /**
     * The app's own Resources; both the name lookups and the default ids resolve here, since this
     * class loads no separate package.
     */
    private Resources resources;

    public KGUICustomSkinImpl() {
        initResources();
    }

    /**
     * resources is kept if already set, but packageName is read from the app context on every
     * call.
     */
    private void initResources() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 268383917319199L).isSupported) {
            return;
        }
        if (resources == null) {
            resources = KGSkinEnv.getInstance().getAppContext().getResources();
        }
        packageName = KGSkinEnv.getInstance().getAppContext().getPackageName();

    }


    /**
     * Returns 0 when the id is missing or resources is null, the same value as fully transparent.
     */
    private int getColorSafe(Resources resources, int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(resources, resId, this, 268396802221594L);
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
     * Returns null on any caught failure; the NullPointerException case logs even when DEBUG is
     * off.
     */
    private ColorStateList getColorStateListSafe(Resources resources, int resId) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(resources, resId, this, 268405392156188L);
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
     * Catches OutOfMemoryError and then any Exception, so every failure becomes a null drawable
     * that callers must handle.
     */
    private Drawable getDrawableSafe(Resources resources, int resId, String resName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(resources, resId, resName, this, 268401097188891L);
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
     * 将皮肤资源名映射为应用内资源名后查找其 id，无映射时返回 0
     */
    private int getResourceId(String name, String defPackage) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defPackage, this, 268392507254297L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        String key = BaseDelegate.getInstance().getResourceName(name);
        // TextUtils.isEmpty is true for both null and "", so an unmapped name gives 0 and the
        // caller's default id is used.
        if (TextUtils.isEmpty(key)) return 0;

        // getIdentifier also returns 0 when the mapped name has no resource of type defPackage in
        // the app package, which leads to the same fallback.
        return resources.getIdentifier(key, defPackage, packageName);
    }

    public static KGUICustomSkinImpl getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 268379622351902L);
            if (proxyResult.isSupported) {
                return (KGUICustomSkinImpl) proxyResult.result;
            }
        }
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each creating an instance.
        if (instance == null) {
            synchronized (KGUICustomSkinImpl.class) {
                if (instance == null) {
                    instance = new KGUICustomSkinImpl();
                }
            }
        }
        return instance;
    }


    public ISkinResource createSkinResource() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 268388212287000L);
            if (proxyResult.isSupported) {
                return (ISkinResource) proxyResult.result;
            }
        }
        // Every method resolves against the resources field at call time and uses the default id
        // when getResourceId returns 0.
        return new ISkinResource() {
            @Override
            public int getColor(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268362442482714L);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                }
                // For example, an unmapped name gives id 0, so defaultResID is read; if that also
                // fails, getColorSafe returns 0.
                int id = getResourceId(name, "color");
                return getColorSafe(resources, id == 0 ? defaultResID : id);
            }

            @Override
            public ColorStateList getColorStateList(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268371032417308L);
                    if (proxyResult.isSupported) {
                        return (ColorStateList) proxyResult.result;
                    }
                }
                // The name is looked up with the type "drawable", and the resulting id is then
                // read as a color state list.
                int id = getResourceId(name, "drawable");
                return getColorStateListSafe(resources, id == 0 ? defaultResID : id);
            }

            @Override
            public Drawable getDrawable(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268366737450011L);
                    if (proxyResult.isSupported) {
                        return (Drawable) proxyResult.result;
                    }
                }
                int id = getResourceId(name, "drawable");
                return getDrawableSafe(resources, id == 0 ? defaultResID : id, name);
            }

            @Override
            public Drawable getDrawableBG(String name, int defaultResID) {
                if (SwordSwitches.switches3 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy2Arg(name, defaultResID, this, 268375327384605L);
                    if (proxyResult.isSupported) {
                        return (Drawable) proxyResult.result;
                    }
                }
                // Identical to getDrawable here. There is no scene caching or ripple wrapping,
                // unlike the default skin's getDrawableBG.
                int id = getResourceId(name, "drawable");
                return getDrawableSafe(resources, id == 0 ? defaultResID : id, name);
            }
        };
    }
}
