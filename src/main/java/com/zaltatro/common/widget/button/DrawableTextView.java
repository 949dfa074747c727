/*
 * Builds a pill-shaped button by inflating a layout with an image and two text views into this
 * RelativeLayout, then styling them once from XML attributes. initView fills the fields and the
 * child views. onSizeChanged stores the view's area in bounds, and dispatchDraw fills that area as
 * a rounded background beneath the children. setText and setSubText change the two texts later.
 * Each guarded method returns early when SwordSwitches.switches1 is set and SwordProxy reports the
 * call as supported.
 */
package com.zaltatro.common.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import res.ColorIds;

public class DrawableTextView extends RelativeLayout {

    private RectF bounds;
    private Paint paint;

    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    private int leftSpace;
    private int rightSpace;

    private String txt;
    private String subTxt;
    private int txtSize;
    private int subTxtSize;
    private int txtColor;
    private int subTxtColor;
    private int bgColor;

    private TextView txtView;
    private TextView subTxtView;

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Attributes are read before inflating, and findViewById only finds the children after inflate
     * has added them. With null attrs every field keeps its Java default: no icon, null texts,
     * sizes 0 and colors 0, so the paint is fully transparent.
     */
    private void initView(AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 82648056908298L).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray arr = getResources().obtainAttributes(attrs, R.styleable.DrawableTextView);
            icon = arr.getDrawable(R.styleable.DrawableTextView_drawable);
            iconWidth = arr.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_width, 0);
            iconHeight = arr.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_height, 0);

            leftSpace = arr.getDimensionPixelSize(R.styleable.DrawableTextView_left_space, 0);
            rightSpace = arr.getDimensionPixelSize(R.styleable.DrawableTextView_right_space, 0);

            txt = arr.getString(R.styleable.DrawableTextView_txt);
            subTxt = arr.getString(R.styleable.DrawableTextView_subtxt);

            // The defaults 14 and 12 are raw pixels, not sp, because getDimensionPixelSize returns
            // the default as given and the sizes are applied with COMPLEX_UNIT_PX.
            txtSize = arr.getDimensionPixelSize(R.styleable.DrawableTextView_txt_size, 14);
            subTxtSize = arr.getDimensionPixelSize(R.styleable.DrawableTextView_subtxt_size, 12);

            txtColor = arr.getColor(R.styleable.DrawableTextView_dt_txt_color, getResources().getColor(ColorIds.defaultTextColor));
            subTxtColor = arr.getColor(R.styleable.DrawableTextView_dt_subtxt_color, getResources().getColor(ColorIds.defaultSubTextColor));
            bgColor = arr.getColor(R.styleable.DrawableTextView_dt_bg_color, 0);
            arr.recycle();
        }
        inflate(getContext(), R.layout.first_login_btn_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        //设置画笔的样式为填充
        paint.setStyle(Paint.Style.FILL);

        // The icon is set only when there is a drawable and both dimensions are non-zero;
        // otherwise the image view keeps what the layout gives it. The cast needs the image view's
        // parent in the layout to be a LinearLayout.
        if (icon != null && iconWidth != 0 && iconHeight != 0){
            ImageView img = findViewById(R.id.first_login_btn_img);
            img.setImageDrawable(icon);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)img.getLayoutParams();
            params1.width = iconWidth;
            params1.height = iconHeight;
            params1.leftMargin = leftSpace;
            params1.rightMargin = rightSpace;
            img.setLayoutParams(params1);
        }

        txtView = findViewById(R.id.first_login_btn_tv);
        txtView.setText(txt);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        txtView.setTextColor(txtColor);

        subTxtView = findViewById(R.id.first_login_btn_tv1);
        subTxtView.setText(subTxt);
        subTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTxtSize);
        subTxtView.setTextColor(subTxtColor);

        //get string width
        TextPaint ps = txtView.getPaint();
        String longStr = getResources().getString(R.string.str_wechat_login);
        String shortStr = getResources().getString(R.string.str_qq_login);
        float longWidth = Layout.getDesiredWidth(longStr, 0, longStr.length() - 1, ps);
        float shortWidth = Layout.getDesiredWidth(shortStr, 0, shortStr.length() - 1, ps);

        //set icon margin and subText margin
        View layout = findViewById(R.id.first_login_btn_layout);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)layout.getLayoutParams();
        int res = 0;
        // Only a title equal to the short string shifts the container, by the truncated width
        // difference. For example, widths 120.7 and 80.2 give res = 40 and a rightMargin of 40. A
        // null or different title leaves res at 0 and the margin as laid out.
        if(shortStr.equals(txt)) {
            res = (int) (longWidth - shortWidth);
            params2.rightMargin = res;
        }
        layout.setLayoutParams(params2);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)subTxtView.getLayoutParams();
        // The subtitle's left margin gives res back. With dp2px(8) at 24 and res at 40 it becomes
        // -16; with res at 0 it is just dp2px(8).
        params.leftMargin = SystemUtils.dp2px(8.0F) - res ;
        params.rightMargin = rightSpace;
        subTxtView.setLayoutParams(params);

    }

    /**
     * The rounded background is drawn before super.dispatchDraw so the children paint over it. A
     * radius of half the height gives semicircular ends: a 90 px tall view gets radius 45. bounds
     * is assigned only in onSizeChanged.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 82652351875595L).isSupported) {
            return;
        }
        int cornerValue = getHeight()/2;
        canvas.drawRoundRect(bounds, cornerValue, cornerValue, paint);
        super.dispatchDraw(canvas);
    }

    /**
     * Dims the whole view, children included, to half opacity while it is pressed or selected, and
     * restores full opacity otherwise.
     */
    @Override
    public void drawableStateChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 82656646842892L).isSupported) {
            return;
        }
        super.drawableStateChanged();
        setAlpha(isPressed() || isSelected() ? 0.5f : 1f);
    }

    /**
     * Keeps bounds at the view's full size so the background follows every resize.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取当前view的宽高
        bounds = new RectF(0, 0, w, h);
    }

    /**
     * The null check covers an initView that returned through the proxy before the text views were
     * found; setText below relies on the same check.
     */
    public void setSubText(CharSequence str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(str, this, 82665236777486L).isSupported) {
            return;
        }
        if (subTxtView != null)
            subTxtView.setText(str);
    }

    public void setText(CharSequence str) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(str, this, 82660941810189L).isSupported) {
            return;
        }
        if (txtView != null)
            txtView.setText(str);
    }

}
