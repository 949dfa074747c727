/*
 * Keeps a view at a fixed width-to-height ratio. parseAttributes reads a string such as "w,2:1"
 * into a ratio and a flag that says which side drives. computeSize turns the incoming measure
 * specs into a pair whose driven side is exact. A ratio at or below zero turns all of this off,
 * and computeSize then returns null.
 */
package delegate;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;

import app.resources.ResourceIds;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import delegatecore.BaseDelegate;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class AspectRatioDelegate<T extends View> extends BaseDelegate<T> {

    public AspectRatioDelegate() {
    }

    /**
     * Width divided by height. -1, or any other value that is not positive, means no ratio is
     * enforced.
     */
    float aspectRatio = -1;
    /**
     * True when the attribute starts with "w", so width comes from the spec and height follows it.
     * Otherwise height drives width.
     */
    boolean useWidth;

    private void updateLayoutSize() {
        // When the switches field is set and the proxy reports the call as supported, the body is
        // skipped. Each method below opens with the same guard, and methods that return a value
        // return the proxy's result instead.
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 269526378637337L).isSupported) {
                return;
            }
        }
        // 设置高度或者宽度为0，在测量的时候，会修改为合法值.
        if (aspectRatio > 0) {
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (useWidth) {
                    layoutParams.height = 0;
                } else {
                    layoutParams.width = 0;
                }
            }
        }
    }

    public static boolean hasAspectAttr(TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(a, null, 269500608833051L);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
        }
        return a.hasValue(ResourceIds.aspectRatioIndex);
    }

    @Override
    public void parseAttributes(T view, TypedArray a) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy2Arg(view, a, this, 269504903800348L).isSupported) {
                return;
            }
        }
        super.parseAttributes(view, a);
        try {
            // The format is side,w:h. For "w,2:1" the split gives ["w","2:1"], so useWidth becomes
            // true and aspectRatio 2/1 = 2.0. A string without exactly one comma and one colon
            // leaves both fields unchanged.
            String aspectStr = a.getString(ResourceIds.aspectRatioIndex);
            if (!TextUtils.isEmpty(aspectStr)) {
                String[] sps = aspectStr.split(",");
                if (sps.length == 2) {
                    useWidth = sps[0].equals("w");
                    String[] wh = sps[1].split(":");
                    if (wh.length == 2) {
                        aspectRatio = Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]);
                    }
                }
            }
        } catch (Exception e) {
            // A number that fails to parse ends up here. Resetting to -1 disables the ratio,
            // though useWidth may already have been changed.
            e.printStackTrace();
            aspectRatio = -1;
        }
        updateLayoutSize();
    }

    @Override
    public int[] computeSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(widthMeasureSpec, heightMeasureSpec, this, 269517788702239L);
            if (proxyResult.isSupported) return (int[]) proxyResult.result;
        }
        // Returns null when no ratio is set or when the driving size in its spec is 0.
        if (aspectRatio > 0) {
            int finalWidthMeasureSpec;
            int finalHeightMeasureSpec;
            if (useWidth) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                if (widthSize > 0) {
                    // The width spec passes through with its own mode, and only the height is
                    // forced to EXACTLY. With aspectRatio 2.0 and a width of 300, height is
                    // (int)(300 / 2.0) = 150; the cast truncates rather than rounds.
                    finalWidthMeasureSpec = widthMeasureSpec;
                    int heightSize = (int) (widthSize / aspectRatio);
                    finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                    view.getLayoutParams().height = heightSize;
                    return new int[]{finalWidthMeasureSpec, finalHeightMeasureSpec};
                }
            } else {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                if (heightSize > 0) {
                    // For "h,1:2" the ratio is 0.5, so a height of 400 gives a width of (int)(400
                    // * 0.5) = 200.
                    int widthSize = (int) (heightSize * aspectRatio);
                    finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                    finalHeightMeasureSpec = heightMeasureSpec;
                    view.getLayoutParams().width = widthSize;
                    return new int[]{finalWidthMeasureSpec, finalHeightMeasureSpec};
                }
            }
        }
        return null;
    }

    @Override
    public void attach(T view) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(view, this, 269509198767645L).isSupported) {
                return;
            }
        }
        super.attach(view);
    }

    @ExposeMethod
    public void setUseWidth(boolean useWidth) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(useWidth, this, 269513493734942L).isSupported) {
                return;
            }
        }
        // Only the flag changes. Layout params are not touched and no layout is requested, so the
        // new direction shows on the next measure pass.
        this.useWidth = useWidth;
    }

    @ExposeMethod
    public void setAspectRatio(float aspectRatio) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(aspectRatio, this, 269522083670040L).isSupported) {
                return;
            }
        }
        this.aspectRatio = aspectRatio;
        // Zeroes the driven side before requestLayout, so the next measure starts from the new
        // ratio.
        updateLayoutSize();
        view.requestLayout();
    }
}
