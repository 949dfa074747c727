/*
 * A search-entry icon view inflates its layout, then redraws the icon each time setIconData stores
 * new day and night drawable ids or the skin changes through updateSkin. Both paths run
 * updateIcon, which reads the two stored ids. In night mode, a positive night id is shown without
 * a filter. In day mode, a bitmap icon is repainted through a gradient mask. Every other case
 * falls back to tinting with the skin's gradient color. Click listeners are wrapped so that each
 * click reports a trace event before the caller's listener runs.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zaltatro.android.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import statistics.EasyTraceReporter;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import vd.SkinStateChecker;

public class SearchMainIconView extends RelativeLayout implements ISkinViewUpdate {

    private ImageView iconView;
    private ImageView redDotView;
    private TextView titleView;
    private View iconBgView;
    private int dayIconRes;
    private int nightIconRes;
    private TextView dateView;
    /**
     * Passed as the fo value of every click trace event. It starts as an empty string.
     */
    private String fo = "";

    public SearchMainIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMainIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as the root attaches the layout's children here, so the lookups
     * below find them. It must run before setIconData or updateIcon touch the fields.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_search_main_icon, this);
        iconView = findViewById(R.id.image_view_icon);
        titleView = findViewById(R.id.text_view_title);
        redDotView = findViewById(R.id.image_view_red_dot);
        iconBgView = findViewById(R.id.layout_icon_bg);
        dateView = findViewById(R.id.date_tv);
    }


    /**
     * Night mode with nightIconRes of 0 or less (for example 0 when no night icon was given) skips
     * ahead to the tint at the end and keeps whatever image is currently set.
     */
    private void updateIcon() {
        if (SkinStateChecker.isNightMode()) {
            if (nightIconRes > 0) {
                //只有夜间可以自动变色，还原变色逻辑
                iconView.setColorFilter(null);
                iconView.setImageResource(nightIconRes);
                return;
            }
        } else {
            iconView.setImageResource(dayIconRes);

            // Only a BitmapDrawable exposes pixels to mask. Vector or other drawables fall through
            // to the plain tint below.
            if (iconView.getDrawable() instanceof BitmapDrawable) {

                Bitmap sourceBitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                if (sourceBitmap != null) {
                    //把icon资源，换成渐变的
                    Bitmap targetBitmap = createGradientBitmap(sourceBitmap);

                    // Clearing the filter keeps an earlier skin tint from flattening the gradient
                    // colors.
                    iconView.setColorFilter(null);
                    iconView.setImageDrawable(new BitmapDrawable(getResources(), targetBitmap));
                    return;
                }

            }
        }

        //统一皮肤
        int color = SkinManager.getInstance().getColor(SkinColorKey.GRADIENT_COLOR);
        // Reached for night mode without a night id, or for a day drawable that is not a usable
        // bitmap. The whole icon is then tinted in the skin color.
        iconView.setColorFilter(color);
    }

    /**
     * Draws the source unscaled at the origin of a 34dp square canvas, so a larger source is
     * cropped and a smaller one leaves a transparent margin. For example, if dip2px gives 102 px,
     * a 144 px source keeps only its top-left 102 by 102 region. The gradient runs diagonally from
     * the top-left to the bottom-right corner.
     */
    public Bitmap createGradientBitmap(Bitmap sourceBitmap) {
        int width = SystemUtils.dip2px(34.0F);
        int height = SystemUtils.dip2px(34.0F);
        Bitmap _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas _canvas = new Canvas(_bitmap);

        _canvas.drawBitmap(sourceBitmap, 0, 0, null);

        Paint _paint = new Paint();

        Shader _shader = new LinearGradient(0, 0, width, height, Color.parseColor("#ff7fbfff"), Color.parseColor("#ff4db2ff"),
                Shader.TileMode.CLAMP);

        _paint.setShader(_shader);

        // SRC_IN keeps the gradient only where the drawn icon has alpha, so transparent areas stay
        // transparent and the icon's shape takes the gradient colors.
        _paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        _canvas.drawRect(0, 0, width, height, _paint);
        return _bitmap;
    }


    public void setIconData(@StringRes int titleResId, @DrawableRes int dayIconRes, @DrawableRes int nightIconRes) {
        titleView.setText(titleResId);
        // Sets the day image first. updateIcon then replaces it or tints it, depending on the
        // mode.
        iconView.setImageResource(dayIconRes);

        this.dayIconRes = dayIconRes;
        this.nightIconRes = nightIconRes;

        updateIcon();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    class TraceClickListener implements OnClickListener {
        OnClickListener listener;

        public TraceClickListener(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {

            // The report is sent before the wrapped listener runs, so the event is logged even if
            // that listener throws.
            EasyTraceReporter.reportDefault(
                    new BaseTraceTask(EasyTraceEvents.SEARCH_MAIN_ICON_CLICK)
                            .setSvar1(getTitle().toString())
                            .setFo(fo)
            );

            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A null listener is still wrapped. Clicks keep reporting, and the null check in onClick
        // skips the delegate.
        super.setOnClickListener(new TraceClickListener(l));
    }


    @Override
    public void updateSkin() {
        updateIcon();
    }


}
