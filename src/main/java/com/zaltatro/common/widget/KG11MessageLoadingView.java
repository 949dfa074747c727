/*
 * Shows a loading view and an optional text message, both laid out in a centered LinearLayout
 * inside this FrameLayout. The constructors that take attributes read XML attributes before
 * initView, so the default texts, the show-message flag and the horizontal flag are known when the
 * layout is inflated and the message is first reset. Visibility changes start or end the loading
 * animation and a lazily built LoadingViewTimer, and the timer drives the center layout's alpha
 * and the message text back through this view. The text color comes from updateTextColor, which
 * checks, in order, H5 mode, the do-not-update flag, a forced color, the no-skin settings, and
 * finally the message color or the skin color. Color fields set through setters take effect at the
 * next updateTextColor call.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.base.INoProguard;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.loading.LoadingConfig;
import com.zaltatro.common.widget.loading.LoadingViewTimer;
import com.zaltatro.common.widget.loading.TimeSpec;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import app.ui.config.SkinColorKey;
import skin.SkinManager;

public class KG11MessageLoadingView extends FrameLayout implements INoProguard {
    public static final int DEFAULT_MODE = 0;

    private static final String LOADING_MESSAGE_DELAY = "网络较慢，正在努力加载";
    /**
     * Chosen when the instance fields are initialized, which happens before the constructor body
     * runs. A non-empty kg_default_message attribute read in initAttrs therefore replaces it.
     */
    private String DEF_MESSAGE = LoadingConfig.isEnabled() ? "正在加载..." : "正在加载，请稍候";
    private String DEF_DELAY_MESSAGE = LOADING_MESSAGE_DELAY;

    private LinearLayout layoutCenter = null;
    private KG11CommLoadingView viewLoading = null;
    private KGUITextView tvMessage = null;

    private boolean showMessageDef = false;
    private boolean isHorizontal = false;
    private boolean noUseSkin = false;
    private boolean isLightMode = false;
    private boolean isSmall = false;
    /**
     * -1 means no H5 mode. Only updateColor4H5 assigns this field, and only with 0, 1 or 2; after
     * that, updateTextColor and updateKLoadingViewColor return at once.
     */
    private int loadingMode4H5 = -1;

    /**
     * When false, startLoading starts the loading animation but not the timer.
     */
    private boolean isNeedDelay = true;

    public KG11MessageLoadingView(Context context) {
        super(context);
        initView();
    }

    public KG11MessageLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public KG11MessageLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * Created on first use by getLoadingTimer. stopTimer does nothing while this is still null.
     */
    private LoadingViewTimer mLoadingTimer;

    /**
     * Builds the timer once and reuses it. Its view callbacks hide or show the center layout by
     * alpha, so the layout keeps its space, and they send text through setMessage, so empty text
     * hides the message and non-empty text gets the current text color.
     */
    private LoadingViewTimer getLoadingTimer() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 84550727448589L);
            if (result.isSupported) {
                return (LoadingViewTimer) result.result;
            }
        }
        if (mLoadingTimer == null) {
            mLoadingTimer =
                    new LoadingViewTimer(new LoadingViewTimer.IView() {
                        @Override
                        public void setVisible(boolean visible) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 86719685965326L).isSupported) {
                                return;
                            }
                            if (getLayoutCenter() != null) {
                                getLayoutCenter().setAlpha(visible ? 1f : 0f);
                            }
                        }

                        @Override
                        public void setText(@Nullable String text) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 86715390998029L).isSupported) {
                                return;
                            }
                            KG11MessageLoadingView.this.setMessage(text);
                        }
                    }, false);
        }
        return mLoadingTimer;
    }

    /**
     * When true, updateTextColor leaves the text color as it is, including any forced color.
     */
    private boolean doNotUpdateTextColor;

    /**
     * Applied only while forceUpdateTextColorFlag is true.
     */
    private int forceUpdateTextColor;
    private boolean forceUpdateTextColorFlag;

    /**
     * Called only by the two constructors that take attributes, so a view built from a context
     * alone keeps the field defaults. Empty or missing message attributes keep the default texts,
     * and both boolean attributes default to false.
     */
    private void initAttrs(AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(attrs, this, 84482007970829L).isSupported) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.KG11MessageLoadingView);
        if (typedArray == null) {
            return;
        }
        String messageDef = typedArray.getString(R.styleable.KG11MessageLoadingView_kg_default_message);
        if (!TextUtils.isEmpty(messageDef)) {
            this.DEF_MESSAGE = messageDef;
        }

        String messageDelay = typedArray.getString(R.styleable.KG11MessageLoadingView_kg_default_delay_message);
        if (!TextUtils.isEmpty(messageDelay)) {
            this.DEF_DELAY_MESSAGE = messageDelay;
        }

        showMessageDef = typedArray.getBoolean(R.styleable.KG11MessageLoadingView_kg_show_message, false);
        isHorizontal = typedArray.getBoolean(R.styleable.KG11MessageLoadingView_kg_is_horizontal, false);
        typedArray.recycle();
    }

    /**
     * inflateView is a virtual call made during construction, so an override runs before any
     * subclass field initializers. The layout it inflates must contain the v_base_loading,
     * tv_loading_message and ll_center views.
     */
    private void initView() {
        inflateView();
        viewLoading = findViewById(R.id.v_base_loading);
        tvMessage = findViewById(R.id.tv_loading_message);
        layoutCenter = findViewById(R.id.ll_center);

        resetMessage();
        // When the loading view reports a delay, the message changes only if the default message
        // is shown and LoadingConfig is disabled; with LoadingConfig enabled the current text
        // stays. Without the default message, the text is hidden.
        viewLoading.setOnDelayListener(new KG11CommLoadingView.OnDelayListener() {
            @Override
            public void onDelay() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 83880712540681L).isSupported) {
                    return;
                }
                if (isShowMessageDef()) {
                    if (!LoadingConfig.isEnabled()) {
                        setMessage(getDelayMessage());
                    }
                } else {
                    setMessage(null);
                }
            }
        });
        // Only the horizontal case is applied here; otherwise the inflated layout keeps its own
        // orientation and margins.
        if (isHorizontal) {
            setHorizontal(true);
        }
        // Runs after the children are found and the listener is set, so an override can
        // reconfigure both views.
        afterSettingUpLoadingView(viewLoading);
        afterSettingUpMessageView(tvMessage);
    }

    //子类可以重写该方法对view进行设置
    public void afterSettingUpLoadingView(KG11CommLoadingView viewLoading) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(viewLoading, this, 84606562024458L).isSupported) {
            return;
        }
    }

    public void afterSettingUpMessageView(KGUITextView tvMessage) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tvMessage, this, 84610856991755L).isSupported) {
            return;
        }
    }

    /**
     * Subclasses override this to inflate a different layout with the same view ids.
     */
    public void inflateView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84490597905423L).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_kg11_common_loading_view, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //如果在没显示loading的时候，不刷新内部状态.
        if (viewLoading != null && !viewLoading.isLoadingShown()) {
            return;
        }
        resetMessage();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int v) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(changedView, v, this, 84537842546698L).isSupported) {
            return;
        }
        // The visibility passed in belongs to changedView, which may be an ancestor, so hiding a
        // parent also ends loading here.
        super.onVisibilityChanged(changedView, v);
        if (viewLoading != null) {
            // When loading is disabled, this returns before resetMessage, so the message also
            // stays as it is.
            if (!viewLoading.isLoadingEnabled()) {
                return;
            }
            if (v == View.VISIBLE) {
                startLoading();
            } else {
                endLoading();
            }
        }

        resetMessage();
    }

    /**
     * Stores the flag and applies it right away, with the same effect as resetMessage.
     */
    public void setShowMessageDef(boolean showMessageDef) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(showMessageDef, this, 84520662677006L).isSupported) {
            return;
        }
        this.showMessageDef = showMessageDef;

        if (showMessageDef) {
            setMessage(DEF_MESSAGE);
        } else {
            setMessage(null);
        }
    }

    /**
     * Puts back the default message, or hides the text, based only on showMessageDef. Any delay
     * text set earlier is replaced.
     */
    public void resetMessage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84512072742412L).isSupported) {
            return;
        }
        if (showMessageDef) {
            setMessage(DEF_MESSAGE);
        } else {
            setMessage(null);
        }
    }

    public void setClienturl(String clienturl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(clienturl, this, 84486302938126L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.setClientUrl(clienturl);
        }
    }

    /**
     * The initial delay is in milliseconds, matching the value setTimeSpec passes.
     */
    public void setDelayMonitor(long initialDelay) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(initialDelay, this, 84529252612104L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.setDelayMonitor(initialDelay);
        }
    }

    /**
     * 传self时使用的状态
     *
     * @param isSmall
     */
    public void setType(int isSmall) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSmall, this, 84533547579401L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.setType(isSmall);
        }
    }

    /**
     * Only forwards to the loading view's warmUp.
     */
    public void setUseViewSizeDraw() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84503482807818L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.warmUp();
        }
    }

    /**
     * 设置消息内容
     *
     * @param message
     */
    public void setMessage(String message) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 84516367709709L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            ViewUtils.hideAll(tvMessage);
        } else {
            updateTextColor();
            tvMessage.setText(message);
            if (LoadingConfig.isEnabled()) {
                tvMessage.setAlpha(.6f);
            } else {
                tvMessage.setAlpha(1f);
            }
            tvMessage.setVisibility(VISIBLE);
        }
    }

    /**
     * 0 means unset and falls back to the skin's secondary text color, so a fully transparent
     * color cannot be chosen this way.
     */
    private int messageColor;

    /**
     * Only stores the color; it shows up at the next updateTextColor call, for example on the next
     * non-empty setMessage.
     */
    public void setMessageColor(@ColorInt int messageColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(messageColor, this, 84597972089864L).isSupported) {
            return;
        }
        this.messageColor = messageColor;
    }

    /**
     * 设置masage个loadingView的布局方式，默认是竖直
     *
     * @param isHorizontal true为水平布局
     */
    public void setHorizontal(boolean isHorizontal) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isHorizontal, this, 84507777775115L).isSupported) {
            return;
        }
        if (isHorizontal) {
            layoutCenter.setOrientation(LinearLayout.HORIZONTAL);
            layoutCenter.setGravity(Gravity.CENTER_VERTICAL);
            ViewGroup.LayoutParams params = tvMessage.getLayoutParams();
            if (params != null && params instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = SystemUtils.dp2px(10.5f);
            }
        } else {
            layoutCenter.setOrientation(LinearLayout.VERTICAL);
            layoutCenter.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewGroup.LayoutParams params = tvMessage.getLayoutParams();
            if (params != null && params instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
                marginLayoutParams.topMargin = SystemUtils.dp2px(10.5f);
                marginLayoutParams.leftMargin = 0;
            }
        }
    }

    /**
     * 在不使用view的皮肤时，使用这个
     *
     * @param noUseSkin  如果为true则不使用view的主题皮肤，而是使用自定义的 仅支持明暗主题的颜色指定；
     * @param isLightMod 白天模式，true，则使用upper的皮肤进行渲染；false，则使用自定义指定
     */
    public void setNoUseSkin(boolean noUseSkin, boolean isLightMod) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(noUseSkin, isLightMod, this, 84585087187469L).isSupported) {
            return;
        }
        this.noUseSkin = noUseSkin;
        this.isLightMode = isLightMod;
        updateTextColor();
        updateKLoadingViewColor();
    }

    //提供给H5进行调色的方法
    public void updateColor4H5(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int loadingMode4H5) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadingMode4H5, this, 84589382154766L).isSupported) {
            return;
        }
        if (loadingMode4H5 == 0 ||
                loadingMode4H5 == 1 ||
                loadingMode4H5 == 2) {
            int textColor = Color.WHITE;
            int signColor = Color.WHITE;
            this.loadingMode4H5 = loadingMode4H5;
            if (loadingMode4H5 == 0) {
                textColor = ColorUtils.applyAlpha(Color.WHITE, 0.6f);
            } else if (loadingMode4H5 == 1) {
                textColor = Color.BLACK;
                textColor = ColorUtils.applyAlpha(Color.BLACK, 0.6f);
                signColor = Color.BLACK;
            } else if (loadingMode4H5 == 2) {
                textColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);
                textColor = ColorUtils.applyAlpha(textColor, 0.6f);
                signColor = SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET);
            }
            if (tvMessage != null) {
                tvMessage.setTextColor(textColor);
            }
            if (viewLoading != null && viewLoading.getViewKSign() != null) {
                viewLoading.getViewKSign().setLoadingMode4H5(loadingMode4H5);
                viewLoading.getViewKSign().setColor(signColor);
            }
        }
    }

    public KG11CommLoadingView getViewLoading() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 84602267057161L);
            if (result.isSupported) {
                return (KG11CommLoadingView) result.result;
            }
        }
        return viewLoading;
    }

    public KGUITextView getTvMessage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 84499187840521L);
            if (result.isSupported) {
                return (KGUITextView) result.result;
            }
        }
        return tvMessage;
    }

    /**
     * The installed getter reads isLightMode each time it is called, so a later setNoUseSkin is
     * seen without reinstalling it. The getter replaces any getter passed to setFixedColorGetter.
     * With LoadingConfig enabled, the useSkin argument is not used.
     */
    private void updateKLoadingViewColor() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84593677122063L).isSupported) {
            return;
        }
        if (loadingMode4H5 != -1) {
            return;
        }
        viewLoading.setFixedColorGetter(new KG11CommLoadingView.FixedColorsGetter() {
            @Override
            public int[] getColors(boolean useSkin) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(useSkin, this, 80607947411983L);
                    if (result.isSupported) {
                        return (int[]) result.result;
                    }
                }
                if (LoadingConfig.isEnabled()) {
                    return KGV20LoadingColorHelper.getColors(isLightMode);
                } else {
                    return KG11LoadingColorHelper.getLoadingColors(isLightMode, useSkin);
                }
            }
        });
    }

    //更新字体颜色
    public void updateTextColor() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84572202285578L).isSupported) {
            return;
        }
        if (loadingMode4H5 != -1) {
            return;
        }
        if (doNotUpdateTextColor) {
            return;
        }
        // A forced color takes priority over the no-skin and message-color rules, but not over H5
        // mode or doNotUpdateTextColor.
        if (forceUpdateTextColorFlag) {
            tvMessage.setTextColor(forceUpdateTextColor);
            return;
        }
        if (noUseSkin) {
            if (isLightMode) {
                if (LoadingConfig.isEnabled()) {
                    tvMessage.setTextColor(getContext().getResources().getColor(R.color.skin_primary_text));
                } else {
                    tvMessage.setTextColor(getContext().getResources().getColor(R.color.skin_secondary_text));
                }
            } else {
                tvMessage.setTextColor(Color.WHITE);
            }
        } else {
            int messageColor = this.messageColor == 0 ? KG11LoadingColorHelper.getSecondaryTextColor() : this.messageColor;
            tvMessage.setTextColor(messageColor);
        }
    }

    /**
     * With LoadingConfig enabled, the animation starts immediately; otherwise the loading view's
     * delayed start is used. Nothing happens when viewLoading is null.
     */
    public void startLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84542137513995L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            if (LoadingConfig.isEnabled()) {
                viewLoading.startLoadingAnimation();
            } else {
                viewLoading.startDelay();
            }

            if (isNeedDelay) {
                getLoadingTimer().start();
            }
        }
    }

    /**
     * Resets the loading view and then stops the timer if one was created; a timer never created
     * is not built here.
     */
    public void endLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84559317383183L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.reset();
            stopTimer();
        }
    }

    private void stopTimer() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 84555022415886L).isSupported) {
            return;
        }
        if (mLoadingTimer != null) {
            mLoadingTimer.stop();
        }
    }

    /**
     * 传self时使用的状态
     *
     * @param isSmall
     */
    public void setFixedSkinType(int isSmall) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSmall, this, 84494892873224L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.setFixedSkinType(isSmall);
        }
    }

    /**
     * Returns null when the loading view is missing.
     */
    public KG11CommLoadingView.FixedColorsGetter getFixedColorGetter() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 84567907318281L);
            if (result.isSupported) {
                return (KG11CommLoadingView.FixedColorsGetter) result.result;
            }
        }
        if (viewLoading != null) {
            return viewLoading.getFixedColorGetter();
        }
        return null;
    }

    public void setFixedColorGetter(KG11CommLoadingView.FixedColorsGetter getter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(getter, this, 84563612350984L).isSupported) {
            return;
        }
        if (viewLoading != null) {
            viewLoading.setFixedColorGetter(getter);
        }
    }

    /**
     * The value from TimeSpec.toUnsignedByte is taken as seconds and converted to milliseconds;
     * for example, 3 becomes a 3000 ms delay monitor.
     */
    public void setTimeSpec(int timeSpec) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(timeSpec, this, 84524957644303L).isSupported) {
            return;
        }
        long timeSpecDelay = TimeUnit.SECONDS.toMillis(TimeSpec.toUnsignedByte(timeSpec));
        setDelayMonitor(timeSpecDelay);
    }

    public void setDoNotUpdateTextColor(boolean b) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(b, this, 84576497252875L).isSupported) {
            return;
        }
        doNotUpdateTextColor = b;
    }

    /**
     * Applies the new color at once unless H5 mode or doNotUpdateTextColor blocks it. Passing flag
     * false returns to the normal color rules at the next update.
     */
    public void forceUpdateTextColor(boolean flag, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int color) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(flag, color, this, 84580792220172L).isSupported) {
            return;
        }
        forceUpdateTextColorFlag = flag;
        forceUpdateTextColor = color;
        updateTextColor();
    }

    /**
     * The built-in slow-network text, unless a non-empty kg_default_delay_message attribute
     * replaced it.
     */
    private String getDelayMessage() {
        return DEF_DELAY_MESSAGE;
    }

    public void setNeedDelay(boolean needDelay) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(needDelay, this, 84546432481292L).isSupported) {
            return;
        }
        isNeedDelay = needDelay;
    }

    private LinearLayout getLayoutCenter() {
        return layoutCenter;
    }

    private boolean isShowMessageDef() {
        return showMessageDef;
    }

}
