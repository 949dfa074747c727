/*
 * Loads a nameplate image into an AnimateImageView with Glide, choosing its URL from the nameplate
 * data and fitting it to a target height. The drawable is scaled through the view's image matrix
 * and the layout params are resized to match. Glide targets are kept as view tags, so
 * resetNameplateViews can cancel them before a view is reused. Every method first asks SwordProxy
 * when SwordSwitches.switches1 is set; if the proxy reports it as supported, the proxy's result
 * replaces the method's own logic. Types 1 to 4 are valid, and 3 and 4 also get a user-picture
 * overlay.
 */
package app.util6;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.webp.WebpDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.android.app.uiloader.core.gif.ImageFormatUtils;
import com.zaltatro.common.useraccount.entity.INameplateDataInterface;
import com.zaltatro.common.utils.SpHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.AnimateImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import drawable.AnimatedDrawable;
import com.bumptech.glide.request.target.SimpleTarget;

public class NameplateUtils {

    /**
     * Pixel height converted from dp. loadNameplate falls back to it when the view has no positive
     * height tag.
     */
    public static final int ICON_SIZE_SMALL = SystemUtils.dip2px(20.0F);
    public static final int ICON_SIZE_LARGE = SystemUtils.dip2px(24.0F);


    /**
     * Delegates to scaleMatrixToHeight. The load callbacks call it just before
     * resizeViewToDrawable, so the matrix and the layout use the same height.
     */
    static void applyMatrixScale(Drawable drawable, ImageView view, int h) {
        scaleMatrixToHeight(drawable, view, h);
    }

    /**
     * Cancels the Glide loads stored in the view's tags and clears those tags. A reused view then
     * cannot receive an image from an earlier load that finishes late. The user picture is cleared
     * only when resetUserPic is true.
     */
    public static void resetNameplateViews(AnimateImageView view, boolean resetUserPic) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, resetUserPic, null, 90722595545098L).isSupported) {
            return;
        }

        if (view != null) {

            Object bg = view.getTag(com.zaltatro.common.R.id.kg_nameplate_bg);

            // The instanceof check skips tags that are absent (null) or that hold a non-Target
            // value.
            if (bg instanceof Target) {
                Glide.clear((Target) bg);
                view.setTag(com.zaltatro.common.R.id.kg_nameplate_bg, null);
            }

            Object userPic = view.getTag(com.zaltatro.common.R.id.kg_nameplate_user_pic);

            if (userPic instanceof Target) {
                Glide.clear((Target) userPic);
                view.setTag(com.zaltatro.common.R.id.kg_nameplate_user_pic, null);
            }

            if (resetUserPic) {
                view.setUserPicDrawable(null);
            }
        }

    }

    /**
     * Prefers the dynamic data over the plain data URL. It returns the empty string, never null,
     * when the type is invalid or both values are empty.
     */
    @NonNull
    public static String getNameplateUrl(INameplateDataInterface data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 90696825740812L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!isValidNameplateType(data)) return "";

        String r = data.getNameplateDynamicDataV1();
        if (!TextUtils.isEmpty(r)) return r;

        r = data.getNameplateDataUrlV1();
        if (!TextUtils.isEmpty(r)) return r;

        return "";
    }


    /**
     * Reads an int preference where only 1 means on. A missing key reads as 0, so the switch is
     * off by default.
     */
    public static boolean isNameplateSwitchOn() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90692530773515L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return SpHelper.getDefault().getInt("sp_key_nameplate_switch", 0) == 1;
    }

    /**
     * Types 3 and 4 are the ones for which loadNameplate also sets a user-picture overlay.
     */
    public static boolean isSpecialType(@IntRange(
            from = -2147483648L
    ) int nameplateType) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(nameplateType, null, 90709710642703L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return nameplateType == 4 || nameplateType == 3;
    }

    public static boolean hasNameplateUrl(INameplateDataInterface data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 90705415675406L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return !TextUtils.isEmpty(getNameplateUrl(data));
    }

    /**
     * Undoes scaleMatrixToHeight by emptying the matrix and returning to FIT_CENTER.
     */
    public static void resetImageMatrix(ImageView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, null, 90739775414286L).isSupported) {
            return;
        }

        Matrix matrix = view.getImageMatrix();
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.reset();
        view.setImageMatrix(matrix);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Every step runs on the calling thread except the drawable setup, which happens later in the
     * Glide callbacks. The height is captured as a final local, so those callbacks use the value
     * that was read at request time.
     */
    public static void loadNameplate(INameplateDataInterface data, RequestManager manager, AnimateImageView view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(data, manager, view, null, 90718300577801L).isSupported) {
            return;
        }
        // Cancels any earlier requests for this view before new targets overwrite the tags.
        // Without this, the old targets could no longer be cleared.
        resetNameplateViews(view, true);
        String s = getNameplateUrl(data);
        // With no URL the view is blanked, and the method returns before any tag is set.
        if (TextUtils.isEmpty(s)) {
            view.setUserPicDrawable(null);
            view.setImageBitmap(null);
            view.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            return;
        }
        // With no RequestManager passed in, one is built from the view's context.
        if (manager == null) {
            manager = Glide.with(view.getContext());
        }
        // An optional per-view height in pixels. A missing tag, a non-Integer tag, or a value of 0
        // or less all use ICON_SIZE_SMALL.
        Object sizeTag = view.getTag(com.zaltatro.common.R.id.kg_vip_icon_define_height);

        int size = -1;
        if (sizeTag instanceof Integer) {
            size = (Integer) sizeTag;
        }
        final int height = size <= 0 ? ICON_SIZE_SMALL : size;
        SimpleTarget bg = null;
        // WebP nameplates load as WebpDrawable, which the callback starts so it animates. Other
        // formats go through the plain GlideDrawable path.
        if (ImageFormatUtils.isWebpFile(s)) {
            bg = new SimpleTarget<WebpDrawable>() {
                @Override
                public void onResourceReady(WebpDrawable resource, GlideAnimation<? super WebpDrawable> glideAnimation) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy2Arg(resource, glideAnimation, this, 90439127699464L).isSupported) {
                        return;
                    }

                    // The null check guards only start(). The scaling helpers return early on a
                    // null drawable.
                    if (resource != null) {
                        resource.start();
                    }
                    NameplateUtils.applyMatrixScale(resource, view, height);
                    NameplateUtils.resizeViewToDrawable(resource, view, height);
                    view.setImageDrawable(resource);
                }
            };
            WebpDrawable.load(manager, s).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bg);
        } else {
            bg = new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy2Arg(resource, glideAnimation, this, 91036128162315L).isSupported) {
                        return;
                    }

                    NameplateUtils.applyMatrixScale(resource, view, height);
                    NameplateUtils.resizeViewToDrawable(resource, view, height);
                    view.setImageDrawable(resource);
                }
            };

            manager
                    .load(s)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(bg);
        }


        // Stores the background target so the next resetNameplateViews call can clear it.
        view.setTag(com.zaltatro.common.R.id.kg_nameplate_bg, bg);

        // For special types, a default avatar is shown first. The target is stored under the
        // user-picture tag so that reset can clear it.
        if (isSpecialType(data.getNameplateDataType())) {
            SimpleTarget target = new SimpleTarget<AnimatedDrawable>() {
                @Override
                public void onResourceReady(AnimatedDrawable resource, GlideAnimation<? super AnimatedDrawable> glideAnimation) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy2Arg(resource, glideAnimation, this, 90585156589578L).isSupported) {
                        return;
                    }

                    view.setUserPicDrawable(resource);
                }
            };

            view.setUserPicDrawable(AppState.getContext().getResources().getDrawable(com.zaltatro.common.R.drawable.kg_quick_login_default_user_avatar));

            if (!TextUtils.isEmpty(data.getNameplateDataLoversPic())) {
            }

            view.setTag(com.zaltatro.common.R.id.kg_nameplate_user_pic, target);
        } else view.setUserPicDrawable(null);

    }

    /**
     * Sizes the view to the drawable's aspect ratio at height defH, with padding added on each
     * axis. For example, a 160x48 drawable with defH 24 gives a scale of 0.5, so the width is 80
     * plus the left and right padding, and the height is 24 plus the top and bottom padding.
     */
    public static void resizeViewToDrawable(Drawable drawable, ImageView view, @IntRange(
            from = -2147483648L, to = 2147483647L
    ) int defH) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(drawable, view, defH, null, 90744070381583L).isSupported) {
            return;
        }
        if (drawable == null) return;

        float matrixScale = defH / (float) drawable.getIntrinsicHeight();
        // The cast assumes the view's parent supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.width = (int) (drawable.getIntrinsicWidth() * matrixScale) + view.getPaddingLeft() + view.getPaddingRight();
        lp.height = defH + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(lp);
    }

    /**
     * Applies a uniform scale so the drawable's intrinsic height maps onto defH. For example, an
     * intrinsic height of 48 with defH 24 gives a scale of 0.5 on both axes.
     */
    private static void scaleMatrixToHeight(Drawable drawable, ImageView view, @IntRange(
            from = -2147483648L, to = 2147483647L
    ) int defH) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(drawable, view, defH, null, 90735480446989L).isSupported) {
            return;
        }
        if (drawable == null) return;

        float matrixScale = defH / (float) drawable.getIntrinsicHeight();
        Matrix matrix = view.getImageMatrix();
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.reset();
        matrix.setScale(matrixScale, matrixScale);
        view.setImageMatrix(matrix);
        // MATRIX scale type is required; under any other scale type ImageView ignores the custom
        // matrix.
        view.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Only types 1, 2, 3 and 4 pass. A null data object or any other type code yields false, and
     * getNameplateUrl then returns the empty string.
     */
    public static boolean isValidNameplateType(INameplateDataInterface data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 90714005610504L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (data == null) return false;


        int nameplateDataType = data.getNameplateDataType();

        if (nameplateDataType == 1 || nameplateDataType == 2 || nameplateDataType == 3 || nameplateDataType == 4) {
            return true;
        }

        return false;
    }
}
