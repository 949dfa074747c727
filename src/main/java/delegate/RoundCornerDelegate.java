/*
 * Rounds a view's corners and can draw a border. attachView picks one of two modes. With one
 * uniform radius and clipToOutline true, the view's outline does the clipping. Otherwise
 * useClipPath is set, and onLayout builds clipPath and borderPath from the view size; clipCanvas
 * and draw then use these paths. bindAttrs reads all settings and calls attachView. The radius
 * setters call attachView again and request a layout so the paths are rebuilt. attachView creates
 * the paths and the paint, so it must run before onLayout, clipCanvas, draw, setBorderWidth or
 * setColor.
 */
package delegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;
import com.zaltatro.uilib.widget.imageview.round.roundedimageview.Corner;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

import delegatecore.BaseDelegate;
import app.resources.ResourceIds;
import com.zaltatro.common.utils.SystemUtils;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class RoundCornerDelegate<T extends View> extends BaseDelegate<T> {

    /**
     * Corner radii in pixels, ordered top-left, top-right, bottom-right, bottom-left as filled by
     * bindAttrs; a negative value means unset.
     */
    private final float[] radii = new float[]{
            -1f,
            -1f,
            -1f,
            -1f,
    };

    /**
     * Uniform radius from the radius attribute; attachView copies it to all corners when no corner
     * has a positive radius.
     */
    private float defaultRadius = -1f;
    /**
     * Set in attachView; every method in this class reads this field.
     */
    private T view;
    private boolean useClipPath;
    private Path clipPath;
    private Path borderPath;
    private RectF bounds;
    private float borderWidth = 0f;
    private Paint paint;
    private int color;
    /**
     * 1 fills a ring between two outlines; 2 strokes a single outline. Read from the borderStyle
     * attribute.
     */
    int paintStyle = 1;

    private boolean clipToOutline = true;

    public static boolean hasRoundAttrs(TypedArray ta) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ta, null, 269315925236760L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // A border colour or border style alone does not count as a rounding attribute.
        return ta.hasValue(ResourceIds.radius) ||
                ta.hasValue(ResourceIds.clipToOutline) ||
                ta.hasValue(ResourceIds.topLeftRadius) ||
                ta.hasValue(ResourceIds.topRightRadius) ||
                ta.hasValue(ResourceIds.bottomLeftRadius) ||
                ta.hasValue(ResourceIds.bottomRightRadius) ||
                ta.hasValue(ResourceIds.borderWidth);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // In outline mode with no border there are no paths to build.
        if (!useClipPath && borderWidth <= 0) {
            return;
        }
        if (borderWidth < 0) {
            borderWidth = 0;
        }
        // bounds is reset to the full view each time, because the border branch below shrinks it
        // in place.
        bounds.set(0, 0, this.view.getWidth(), this.view.getHeight());
        clipPath.reset();
        float[] rd = radii;
        // Clamping works on a copy, so the stored radii keep their negative unset markers that
        // setRadiusRatio checks.
        float[] radius = Arrays.copyOf(rd, rd.length);
        // Negative values become 0; otherwise a value over half the height is cut to half the
        // height, else one over half the width is cut to half the width. Example: a 40-wide,
        // 100-tall view with radius 30 is cut to 20.
        for (int i = 0; i < radius.length; i++) {
            if (radius[i] < 0) {
                radius[i] = 0;
            } else if (radius[i] > this.view.getHeight() / 2f) {
                radius[i] = this.view.getHeight() / 2f;
            } else if (radius[i] > this.view.getWidth() / 2f) {
                radius[i] = this.view.getWidth() / 2f;
            }
        }
        float a = radius[0];
        float b = radius[1];
        float c = radius[2];
        float d = radius[3];
        // Path takes an x and y radius for each corner; equal pairs give circular corners.
        float[] actualRadius = new float[]{a, a, b, b, c, c, d, d};
        clipPath.addRoundRect(bounds, actualRadius, Path.Direction.CCW);

        borderPath.reset();
        if (paintStyle == 1) {
            // The outer outline runs clockwise and the inner one counter-clockwise, so under the
            // default winding fill the inner area is a hole. Example: borderWidth 4 on a 100x40
            // view fills a ring from the edge inward to 4,4 to 96,36.
            borderPath.addRoundRect(bounds, actualRadius, Path.Direction.CW);
            bounds.set(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth, bounds.bottom - borderWidth);
            borderPath.addRoundRect(bounds, actualRadius, Path.Direction.CCW);
        } else {
            // The stroke is centred on a rectangle inset by half its width, so it lies inside the
            // view. Example: width 4 gives an inset of 2 and a stroke covering pixels 0 to 4.
            bounds.set(bounds.left + borderWidth / 2, bounds.top + borderWidth / 2, bounds.right - borderWidth / 2, bounds.bottom - borderWidth / 2);
            borderPath.addRoundRect(bounds, actualRadius, Path.Direction.CCW);
        }

    }

    @Override
    public void clipCanvas(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 269328810138651L).isSupported) {
            return;
        }
        if (useClipPath || borderWidth > 0) {
            canvas.clipPath(clipPath);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(canvas, this, 269333105105948L).isSupported) {
            return;
        }
        if (borderWidth > 0) {
            // An existing draw filter is kept; anti-aliasing is only added when none is set.
            if (canvas.getDrawFilter() == null) {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            }
            canvas.drawPath(borderPath, paint);
        }
    }

    @Override
    public void bindAttrs(T view, TypedArray ta) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(view, ta, this, 269320220204057L).isSupported) {
            return;
        }
        // getDimensionPixelSize returns whole pixels; -1 marks an unset value.
        defaultRadius = ta.getDimensionPixelSize(ResourceIds.radius, -1);
        clipToOutline = ta.getBoolean(ResourceIds.clipToOutline, true);

        radii[0] = ta.getDimensionPixelSize(ResourceIds.topLeftRadius, -1);
        radii[1] = ta.getDimensionPixelSize(ResourceIds.topRightRadius, -1);
        radii[2] = ta.getDimensionPixelSize(ResourceIds.bottomRightRadius, -1);
        radii[3] = ta.getDimensionPixelSize(ResourceIds.bottomLeftRadius, -1);
        // An unset width stays -1, so no border is drawn, and onLayout raises it to 0 when
        // clipping.
        borderWidth = ta.getDimensionPixelSize(ResourceIds.borderWidth, -1);
        color = ta.getColor(ResourceIds.borderColor, 0);
        paintStyle = ta.getInteger(ResourceIds.borderStyle, 1);
        // ta must be non-null, and paintStyle, borderWidth and color must be read before
        // attachView, which builds the paint from them.
        attachView(view);
    }


    @Override
    public boolean shouldClip() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 269358874910234L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return false;
    }

    @Override
    public void attachView(T view) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 269324515171354L).isSupported) {
            return;
        }
        this.view = view;
        boolean hasRadius = false;
        // Only a corner radius above 0 counts, so all-zero corners fall back to defaultRadius.
        for (float raidu : radii) {
            if (raidu > 0) {
                hasRadius = true;
                break;
            }
        }
        if (!hasRadius) {
            if (defaultRadius < 0)
                defaultRadius = -1;
            for (int i = 0; i < radii.length; i++) {
                radii[i] = defaultRadius;
            }
        }
        // A uniform radius is clipped by the outline; per-corner radii need the clip path
        if (hasRadius || !clipToOutline) {
            view.setClipToOutline(false);
            useClipPath = true;
        } else {
            this.useClipPath = false;
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void getOutline(View view, Outline outline) {
                    if (SwordSwitches.switches3 != null
                            && SwordProxy.proxy2Arg(view, outline, this, 269311630268959L).isSupported) {
                        return;
                    }
                    // All four radii are equal in this branch, so corner 0 stands for all of them
                    // and is clamped the same way as in onLayout.
                    float actualRadius = radii[0];
                    if (actualRadius > view.getHeight() / 2f) {
                        actualRadius = view.getHeight() / 2f;
                    } else if (actualRadius > view.getWidth() / 2f) {
                        actualRadius = view.getWidth() / 2f;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), actualRadius);
                }
            });
        }
        // New objects on every call drop any earlier paths, which stay empty until onLayout runs
        // again; this is why the setters request a layout.
        clipPath = new Path();
        borderPath = new Path();
        bounds = new RectF();
        paint = new Paint();
        switch (paintStyle) {
            case 1:
                paint.setStyle(Paint.Style.FILL);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                // The stroke width comes from borderWidth at attach time; setBorderWidth updates
                // it later.
                paint.setStrokeWidth(borderWidth);
                break;
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        // A ViewGroup normally skips its own drawing, so this is needed for draw to paint the
        // border.
        if (view instanceof ViewGroup) {
            view.setWillNotDraw(false);
        }
    }

    @ExposeMethod
    public void setRadius(float radius) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(radius, this, 269337400073245L).isSupported) {
            return;
        }
        // The value goes through SystemUtils.dip2px first, unlike setCornerRadii, which stores
        // radius as given.
        float actualRadius = SystemUtils.dip2px(radius);
        for (int i = 0; i < radii.length; i++) {
            radii[i] = actualRadius;
        }
        // Four equal positive radii make attachView see per-corner radii, so this always uses
        // clip-path mode, not the outline.
        attachView(view);
        view.requestLayout();
    }

    @ExposeMethod
    public void setCornerRadii(float radius, @Corner int... corners) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(radius, corners, this, 269345990007839L).isSupported) {
            return;
        }
        // 6: all corners, 4: both top corners, 5: both bottom corners, otherwise a single corner index
        for (int i = 0; i < corners.length; i++) {
            int corner = corners[i];
            if (corner == 6) {
                radii[0] = radius;
                radii[1] = radius;
                radii[3] = radius;
                radii[2] = radius;
            } else if (corner == 4) {
                radii[0] = radius;
                radii[1] = radius;
            } else if (corner == 5) {
                radii[3] = radius;
                radii[2] = radius;
            } else {
                // Any other value is used directly as an index into radii, so it must be 0 to 3.
                radii[corner] = radius;
            }
        }
        attachView(view);
        view.requestLayout();
    }

    @ExposeMethod
    public void setRadiusRatio(float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ratio, this, 269341695040542L).isSupported) {
            return;
        }
        float radius = SystemUtils.dip2px(ratio);
        for (int i = 0; i < radii.length; i++) {
            // Only corners that are already set change. Example: radii {10,-1,10,-1} become
            // {r,-1,r,-1}.
            if (radii[i] >= 0) {
                radii[i] = radius;
            }
        }
        attachView(view);
        view.requestLayout();
    }

    @ExposeMethod
    public void setBorderWidth(int width) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(width, this, 269350284975640L).isSupported) {
            return;
        }
        this.borderWidth = width;
        this.paint.setStrokeWidth(borderWidth);
        // Requesting a layout makes onLayout rebuild borderPath with the new inset.
        this.view.requestLayout();
    }

    @ExposeMethod
    public void setColor(@ColorInt int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 269354579942937L).isSupported) {
            return;
        }
        this.color = color;
        this.paint.setColor(color);
        // A colour change does not alter the geometry, so a redraw is enough.
        view.invalidate();
    }


}
