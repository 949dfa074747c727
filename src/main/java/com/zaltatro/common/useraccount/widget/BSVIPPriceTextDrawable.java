/*
 * Draws a price badge: a flag bitmap on the left, then a gradient bubble holding one line of text
 * and an arrow bitmap. Two texts alternate: the price text from svipPriceTextInfo, and an
 * alternate text read from config. Each has its own precomputed bubble and arrow rectangles.
 * initDraw measures both once in the constructor, and draw picks the geometry that matches the
 * current layout's text. The first setVisible(true) starts a vertical flip animation whose flat
 * midpoints swap the text and the width.
 */
package com.zaltatro.common.useraccount.widget;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.AppState;
import app.font.ManropeExtraBoldTypeface;
import app.svip.SvipPriceTextInfo;
import app.util6.VipDrawableUtil;
import config3.ConfigManager2;

import com.zaltatro.android.app.config.KGConfigKeys;
import android.text.style.AbsoluteSizeSpan;
import com.zaltatro.common.R;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.font.CustomTypefaceSpan;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BSVIPPriceTextDrawable extends SvipPriceDrawable implements INoProguard {

    /**
     * The text being drawn now; its content decides which bubble and arrow geometry draw uses.
     */
    private StaticLayout staticLayout;
    /**
     * Offsets at which the text is drawn; textTopPad is rewritten by every getStaticLayout call.
     */
    private int textLeftPad;
    private int textTopPad;
    private Bitmap arrowBitmapShader;

    private final Bitmap flagBitmapShader;
    private Paint mIconPaint;
    private BSVIPPriceTextBGDrawable bgDrawable;
    private LinearGradient bgGradient;
    /**
     * Bubble bounds for the price text and for the alternate text; both start 1dp to the right of
     * the flag.
     */
    Rect bgBounds;
    Rect bgAbBounds;
    /**
     * Arrow targets for the two texts, set once in initDraw.
     */
    private final Rect arrowDstRect = new Rect();
    private final Rect arrowAbDstRect = new Rect();

    private final int dp4 = SystemUtils.dip2px(4);
    /**
     * Uses the main looper, so the delayed text swaps run on the UI thread alongside draw.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BSVIPPriceTextDrawable(Bitmap flagBitmapShader, SvipPriceTextInfo svipPriceTextInfo) {
        this.flagBitmapShader = flagBitmapShader;
        this.svipPriceTextInfo = svipPriceTextInfo;

        initDraw();
    }

    /**
     * Created on first visibility and reused afterwards; draw reads scaleY to squash the bubble
     * vertically.
     */
    ObjectAnimator anim;
    float scaleY = 1f;

    /**
     * The null check makes the sequence run once per instance. Timeline from the first call: at
     * 1000 ms a 1000 ms flip runs 1 to 0 to 1. At 1500 ms, with the bubble flat, the text becomes
     * the alternate text and the width becomes bgAbBounds.right. At 5000 ms the flip replays
     * without delay, and 500 ms later, again at its flat midpoint, the price text and the bgBounds
     * width return.
     */
    private void anim() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90022515865103L).isSupported) {
            return;
        }
        if (anim == null) {
            anim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f, 1f);
            anim.setDuration(1000L);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setStartDelay(1000L);
            anim.start();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    staticLayout = getStaticLayout(getVipPriceABText());

                    // mIntrinsicWidth is assigned inside the call, so the intrinsic width and the
                    // bounds change together.
                    setBounds(0, 0, mIntrinsicWidth = bgAbBounds.right, mIntrinsicHeight);
                }
            }, 1500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    anim.setStartDelay(0L);
                    anim.start();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            staticLayout = getStaticLayout(svipPriceTextInfo.getText());

                            setBounds(0, 0, mIntrinsicWidth = bgBounds.right, mIntrinsicHeight);

                        }
                    }, 500L);
                }
            }, 5000);
        }
    }

    /**
     * Cache for getVipPriceABText.
     */
    private String abText = null;

    /**
     * Reads the config string on each call. When it is null or empty it falls back to a fixed
     * label, so this branch never returns an empty string.
     */
    public static String getRealAbText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 90039695734795L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        String tmpAbtest = ConfigManager2.getInstance().getString(KGConfigKeys.vipPriceNameplateText);
        if (TextUtils.isEmpty(tmpAbtest)) {
            tmpAbtest = "特惠会员价";
        }
        return tmpAbtest;
    }

    private StaticLayout getStaticLayout(String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(text, this, 90013925930509L);
            if (swordProxyResult.isSupported) {
                return (StaticLayout) swordProxyResult.result;
            }
        }
        TextPaint pricePaint = new TextPaint();
        pricePaint.setAntiAlias(true);
        pricePaint.setTextSize(TEXT_SIZE);

        pricePaint.setColor(AppState.getContext().getResources().getColor(R.color.color_svip_price_text));
        pricePaint.setFakeBoldText(true);

        SpannableString priceSpannable = new SpannableString(text);

        // Only text with a bracketed part gets the number styling: NUM_SIZE and the custom
        // typeface. The span runs from the first '[' up to, exclusive, one before the last ']'.
        if (text.matches(".*\\[.*\\].*")) {
            int indexOfPrefix = text.indexOf("[");
            int lastIndexOfSuffix = text.lastIndexOf("]") - 1;

            priceSpannable.setSpan(new AbsoluteSizeSpan(NUM_SIZE), indexOfPrefix, lastIndexOfSuffix, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannable.setSpan(new CustomTypefaceSpan("", ManropeExtraBoldTypeface.getInstance().getTypeface()), indexOfPrefix, lastIndexOfSuffix, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Bold over the whole string, on top of the fake-bold paint.
        priceSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StaticLayout layout = new StaticLayout(priceSpannable, pricePaint, 10000, Layout.Alignment.ALIGN_NORMAL, 1, 0.f, false);
        // Centres the text block on the flag's height and moves it 0.5dp down; with flag height 60
        // and layout height 40, that gives 10 plus the 0.5dp offset.
        textTopPad = (int) ((flagBitmapShader.getHeight() - layout.getHeight()) / 2f) + SystemUtils.dip2px(0.5f);

        return layout;
    }

    private void initDraw() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90005335995915L).isSupported) {
            return;
        }
        int flagWidth = flagBitmapShader.getWidth();
        int flagHeight = flagBitmapShader.getHeight();

        staticLayout = getStaticLayout(svipPriceTextInfo.getText());

        // Adding 1 before truncating rounds the measured width up, so 99.3 becomes 100 and the
        // text is not clipped. Measuring the alternate text last also leaves textTopPad computed
        // from its layout.
        int abW = (int) (getStaticLayout(getVipPriceABText()).getLineWidth(0) + 1);
        int textWidth = (int) (staticLayout.getLineWidth(0) + 1);

        // The text starts 8dp after the flag and the bubble starts 1dp after it, so the first 7dp
        // of the bubble lie before the text.
        textLeftPad = SystemUtils.dip2px(8f) + flagWidth;

        arrowBitmapShader = VipDrawableUtil.getBitmapById(R.drawable.kg_brick_price_arrow_brown);
        int arrowWidth = arrowBitmapShader.getWidth();
        int arrowHeight = arrowBitmapShader.getHeight();
        int arrowTopPadding = (flagHeight - arrowHeight) / 2;
        int arrowTopPaddingFinal = arrowTopPadding + SystemUtils.dip2px(0.5f);

        // Equals arrowDstRect.right + dp4, the same value as bgBounds.right, so the swap back in
        // anim restores the initial width.
        mIntrinsicWidth = textLeftPad + textWidth + SystemUtils.dip2px(1f) + arrowWidth + dp4;
        mIntrinsicHeight = flagHeight;

        // The arrow follows its text by 1dp, and the two rects differ only in the text width used;
        // e.g. price text 100 px and alternate text 80 px put the alternate arrow 20 px further
        // left.
        arrowDstRect.set(textLeftPad + (textWidth) + SystemUtils.dip2px(1f), arrowTopPaddingFinal, textLeftPad + (textWidth) + SystemUtils.dip2px(1f) + arrowWidth, arrowTopPaddingFinal + arrowHeight);
        arrowAbDstRect.set(textLeftPad + (abW) + SystemUtils.dip2px(1f), arrowTopPaddingFinal, textLeftPad + (abW) + SystemUtils.dip2px(1f) + arrowWidth, arrowTopPaddingFinal + arrowHeight);

        bgDrawable = getBgDrawableRes();
        // The pointer is sized from the height: for a 50 px flag, triangleW is 14 and triangleH is
        // 17 after truncation.
        bgDrawable.setTriangleW((int) (mIntrinsicHeight * 0.28f));
        bgDrawable.setTriangleH((int) (mIntrinsicHeight * 0.35f));
        bgDrawable.setRadii(SystemUtils.dip2px(3f));

        // The first setBounds builds the background path from the setter values above, which is
        // why those are set first.
        bgBounds = new Rect(flagWidth + SystemUtils.dip2px(1f), 0, arrowDstRect.right + dp4, mIntrinsicHeight);
        bgAbBounds = new Rect(flagWidth + SystemUtils.dip2px(1f), 0, arrowAbDstRect.right + dp4, mIntrinsicHeight);
        bgDrawable.setBounds(bgBounds);

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 90018220897806L).isSupported) {
            return;
        }
        canvas.save();
        // The flag is drawn outside the scaled block, so it stays still while the bubble flips.
        canvas.drawBitmap(flagBitmapShader, 0, 0, mIconPaint);
        canvas.restore();

        canvas.save();
        // Scales only vertically, about the left edge at half height; at scaleY 0 the bubble,
        // arrow and text collapse to a line.
        canvas.scale(1f, scaleY, 0f, mIntrinsicHeight / 2f);
        // Geometry follows the text actually laid out, so anim only needs to replace staticLayout.
        // If the price text equals the alternate text, the alternate geometry is used.
        if (staticLayout.getText().toString().equals(getVipPriceABText())) {
            // Setting the bounds here makes the background rebuild its path and gradient on every
            // draw.
            bgDrawable.setBounds(bgAbBounds);
            bgDrawable.draw(canvas);
            canvas.drawBitmap(arrowBitmapShader, null, arrowAbDstRect, mIconPaint);
        } else {
            bgDrawable.setBounds(bgBounds);
            bgDrawable.draw(canvas);
            canvas.drawBitmap(arrowBitmapShader, null, arrowDstRect, mIconPaint);
        }
        canvas.translate(textLeftPad, textTopPad);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns a new instance on each call; initDraw keeps the one it uses.
     */
    public BSVIPPriceTextBGDrawable getBgDrawableRes() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 90009630963212L);
            if (swordProxyResult.isSupported) {
                return (BSVIPPriceTextBGDrawable) swordProxyResult.result;
            }
        }
        return new BSVIPPriceTextBGDrawable(new int[]{0xFFFFF2DC, 0xFFFFE0A3});
    }

    public String getVipPriceABText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 90035400767498L);
            if (swordProxyResult.isSupported) {
                return (String) swordProxyResult.result;
            }
        }
        // Fetched lazily. Because the non-proxy getRealAbText falls back to a fixed label, later
        // calls normally reuse the cache.
        if (TextUtils.isEmpty(abText)) {
            abText = getRealAbText();
        }
        return abText;
    }

    @Override
    public Drawable mutate() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 90031105800201L);
            if (swordProxyResult.isSupported) {
                return (Drawable) swordProxyResult.result;
            }
        }
        // Builds a fresh drawable from the same bitmap and price info, so the copy has its own
        // layouts, bounds and animation state.
        return new BSVIPPriceTextDrawable(flagBitmapShader, svipPriceTextInfo);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(Boolean.valueOf(visible), Boolean.valueOf(restart), this, 90026810832904L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        // The super result is returned unchanged; a call with visible true also invokes anim,
        // which starts the animation only the first time.
        boolean change = super.setVisible(visible, restart);
        if (visible) {
            anim();
        }
        return change;
    }
}
