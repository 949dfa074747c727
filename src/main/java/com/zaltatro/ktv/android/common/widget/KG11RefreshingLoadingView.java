/*
 * A pull-to-refresh header view that shows either a scalable loading indicator or a coloured text
 * tip, driven by the pull-to-refresh host it is bound to. The host reports scroll offsets and
 * state changes through the ILoadingLayout callbacks. onScrollOffset turns each offset into a 0..1
 * pull scale against offsetCustom and fades the view and its children to match, while refreshing
 * and onReleaseToRefresh bring the indicator to full scale or reveal the tip. The showMessageTip
 * overloads cross-fade from the indicator to the tip, and resetViews returns both children to
 * hidden, unscaled and opaque. Almost every method first offers its call to SwordProxy when
 * SwordSwitches.switches2 is non-null, and skips its own body when the proxy result reports
 * isSupported.
 */
package com.zaltatro.ktv.android.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.KG11CommLoadingView;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.loading.LoadingConfig;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.ILoadingLayout;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.KGUIPullToRefreshBase;
import com.zaltatro.uilib.widget.recyclerview.pulltorefresh.RefreshState;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.TimeUnit;

import app.adapter.ColorUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.ui.config.SkinColorKey;

import skin.SkinManager;

import vd.SkinStateChecker;

public class KG11RefreshingLoadingView extends FrameLayout implements ILoadingLayout, ISkinViewUpdate
{
    /**
     * Default for offsetCustom: 55 dp in pixels, the pull distance treated as a full (scale 1)
     * pull and reported by getContentSize.
     */
    public static final float OFFSET_MAX = SystemUtils.dpToPx( 55 );
    private static final float OFFSET_SCALE = 0.7f;
    private static final float OFFSET_LEFT = 0.3f;

    private static final String TAG = "KG11RefreshingLoadingView";

    /**
     * 关联的控件本身
     */
    protected KGUIPullToRefreshBase pullToRefreshBase = null;
    /**
     * Indicator child found in the inflated layout; its inside scale follows the pull, and it is
     * hidden whenever the pull scale reaches 0.
     */
    protected KG11CommLoadingView loadingView = null;
    protected TextView tvMessageTip = null;
    /**
     * Optional colour source set through setColorGetter; when present it overrides every
     * skin-based colour below.
     */
    private CombinationColorGetter colorGetter = null;
    /**
     * 修正offset
     */
    private float offsetCustom = OFFSET_MAX;

    /**
     * 是否只显示tips
     */
    protected boolean onlyTips = false;
    /**
     * Text shown in the tip when onlyTips is true; it is set together with that flag in
     * setShowOnlyTips.
     */
    protected String tipsMessage = "";

    public KG11RefreshingLoadingView( @NonNull Context context )
    {
        super( context );
        initViews();
    }

    public KG11RefreshingLoadingView( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
        initViews();
    }

    public KG11RefreshingLoadingView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        initViews();
    }

    /**
     * Returns the tip text colour: the proxy result if it is supported, otherwise colorGetter,
     * otherwise the skin's PRIMARY_TEXT colour.
     */
    private int getMessageTextColor()
    {
        if ( SwordSwitches.switches2 != null )
        {
            SwordProxyResult result = SwordProxy.proxy0Arg( this, 198204152193043L );
            if ( result.isSupported )
            {
                return ( Integer ) result.result;
            }
        }
        if ( colorGetter != null )
            return colorGetter.getMessageTextColor();
        return SkinManager.getInstance().getColor( SkinColorKey.PRIMARY_TEXT );
    }

    /**
     * Tip background colour for negative messages; it falls back in the same order as
     * getMessageTextColor.
     */
    private int getNegativeColor()
    {
        if ( SwordSwitches.switches2 != null )
        {
            SwordProxyResult result = SwordProxy.proxy0Arg( this, 198208447160340L );
            if ( result.isSupported )
            {
                return ( Integer ) result.result;
            }
        }
        if ( colorGetter != null )
            return colorGetter.getNegativeBackgroundColor();
        // When the skin checker is active, a fixed black with alpha scaled by 0.06 is used instead
        // of the skin gradient colour.
        if ( SkinStateChecker.isActive() )
        {
            return ColorUtils.scaleAlpha( Color.BLACK, 0.06 );
        }
        return ColorUtils.scaleAlpha( SkinManager.getInstance().getColor( SkinColorKey.GRADIENT_COLOR ), 0.2 );

    }

    /**
     * Tip background colour for positive messages, chosen in the same order as getNegativeColor.
     */
    private int getPositiveColor()
    {
        if ( SwordSwitches.switches2 != null )
        {
            SwordProxyResult result = SwordProxy.proxy0Arg( this, 198212742127637L );
            if ( result.isSupported )
            {
                return ( Integer ) result.result;
            }
        }
        if ( colorGetter != null )
            return colorGetter.getPositiveBackgroundColor();
        if ( SkinStateChecker.isActive() )
        {
            // With the skin checker active, LoadingConfig picks between two fixed colours with
            // different alpha factors; otherwise the skin gradient colour scaled by 0.2 is used.
            if ( LoadingConfig.isEnabled() )
            {
                return ColorUtils.scaleAlpha( 0xFF0077FF, 0.08 );
            }
            else
            {
                return ColorUtils.scaleAlpha( 0xFF00BAFF, 0.06 );
            }
        }
        return ColorUtils.scaleAlpha( SkinManager.getInstance().getColor( SkinColorKey.GRADIENT_COLOR ), 0.2 );

    }

    /**
     * Called from every constructor. The layout must be inflated before the lookups, or
     * findViewById would return null for both children.
     */
    private void initViews()
    {
        inflateLayoutViews();
        loadingView = findViewById( R.id.v_loading1 );
        // Automatic animation is turned off, so the indicator only moves through setScaleInside,
        // prepareAnimation and startDelay calls from this class.
        loadingView.setAutoLoadingWhileVisible( false );
        loadingView.setType( 2 );
        tvMessageTip = findViewById( R.id.tv_tip_message_new );
        // Starts in the reset state: the tip is gone, and the indicator is gone at scale 0 with
        // alpha 1.
        resetViews( true );
        markCommonWidgetTag();
    }

    /**
     * 添加公用的下拉刷新控件的标签
     */
    private void markCommonWidgetTag()
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg( this, 198079598139414L ).isSupported )
        {
            // Only when DebugLog.flagBit16 is set, a small red text label is added on top of the
            // layout to mark this shared widget.
            if ( DebugLog.flagBit16 )
            {
                KGUITextView textView = new KGUITextView( getContext() );
                textView.setText( "公共下拉刷新控件" );
                textView.setBackgroundColor( Color.RED );
                textView.setTextColor( Color.BLACK );
                textView.setTextSize( 9 );
                addView( textView, new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
            }
        }
    }

    /**
     * Applies a pull scale already clamped to 0..1. A positive scale makes the indicator visible,
     * preparing its animation first, unless only tips are shown. Zero hides it.
     */
    private void onPullToRefresh( float scale )
    {
        if ( SwordSwitches.switches2 != null && SwordProxy.proxy1Arg( scale, this, 198096778009106L ).isSupported )
        {
            return;
        }
        if ( loadingView == null )
        {
            return;
        }
        if ( scale > 0 )
        {
            if ( !onlyTips && !ViewUtils.isVisible( loadingView ) )
            {
                // prepareAnimation runs only on the hidden-to-visible transition, not on every
                // scroll step.
                loadingView.prepareAnimation();
                loadingView.setVisibility( VISIBLE );
            }
        }
        else
        {
            if ( ViewUtils.isVisible( loadingView ) )
            {
                loadingView.setVisibility( GONE );
            }
        }
        // In tip-only mode the indicator keeps its current scale, because it is never shown.
        if ( !onlyTips )
            loadingView.setScaleInside( scale );
    }

    /**
     * Entered once the pull passes the release threshold: the indicator jumps to full scale, or in
     * tip-only mode the tip is shown with tipsMessage on a positive background.
     */
    private void onReleaseToRefresh()
    {
        if ( SwordSwitches.switches2 != null && SwordProxy.proxy0Arg( this, 198101072976403L ).isSupported )
        {
            return;
        }
        if ( loadingView == null )
        {
            return;
        }
        if ( !onlyTips )
            loadingView.setScaleInside( 1f );
        else if ( tvMessageTip != null )
        {
            tvMessageTip.setVisibility( VISIBLE );
            setupMessageContainer( tipsMessage, true );
        }
    }

    /**
     * Clamps the ratio before onPullToRefresh. For example, with offsetCustom 110 px an offset of
     * -220 gives 2, which becomes 1, and -55 gives 0.5.
     */
    private void setPullToRefreshScale( float scale )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( scale, this, 198092483041809L ).isSupported )
        {
            if ( scale < 0 )
            {
                scale = 0;
            }
            else if ( scale > 1 )
            {
                scale = 1;
            }
            onPullToRefresh( scale );
        }
    }

    /**
     * Sets the tip's text, text colour and rounded background. The background drawable is created
     * once and reused. Its corner radius (2 dp when LoadingConfig is enabled, 8 dp otherwise) is
     * fixed at creation, while its fill colour is recomputed on every call.
     */
    private void setupMessageContainer( String message, boolean positive )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg( message, positive, this, 198199857225746L ).isSupported )
        {
            if ( tvMessageTip == null )
                return;
            tvMessageTip.setText( message );
            tvMessageTip.setTextColor( getMessageTextColor() );
            if ( drawableMessage == null )
            {
                drawableMessage = new GradientDrawable();
                int cornerRadius = 8;
                if ( LoadingConfig.isEnabled() )
                {
                    cornerRadius = 2;
                }
                else
                {
                    cornerRadius = 8;
                }
                drawableMessage.setCornerRadius( SystemUtils.dpToPx( cornerRadius ) );
            }
            // positive selects getPositiveColor, otherwise getNegativeColor; both honour
            // colorGetter first.
            drawableMessage.setColor( positive ? getPositiveColor() : getNegativeColor() );
            tvMessageTip.setBackgroundDrawable( drawableMessage );
        }
    }

    /**
     * Unconditional reset used by reset(); see resetViews(boolean).
     */
    public void resetViews()
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg( this, 198191267291152L ).isSupported )
        {
            resetViews( false );
        }
    }

    /**
     * Reports offsetCustom truncated to int. This is the same value onScrollOffset divides by, so
     * host and view agree on what a full pull is.
     */
    @Override
    public int getContentSize()
    {
        if ( SwordSwitches.switches2 != null )
        {
            SwordProxyResult result = SwordProxy.proxy0Arg( this, 198105367943700L );
            if ( result.isSupported )
            {
                return ( Integer ) result.result;
            }
        }
        return ( int ) offsetCustom;
    }

    /**
     * The view itself is the content handed to the host.
     */
    @Override
    public View getContentView()
    {
        if ( SwordSwitches.switches2 != null )
        {
            SwordProxyResult result = SwordProxy.proxy0Arg( this, 198139727682580L );
            if ( result.isSupported )
            {
                return ( View ) result.result;
            }
        }
        return this;
    }

    /**
     * 加载xml
     */
    public void inflateLayoutViews()
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg( this, 198075303172117L ).isSupported )
        {
            // attachToRoot is true, so the layout's views become children of this FrameLayout.
            LayoutInflater.from( getContext() ).inflate( R.layout.view_ting_main_pull_to_refresh, this,
                    true );
        }
    }

    /**
     * Only reacts while the host is in RELEASE_TO_REFRESH, and needs setPullToRefreshBase to have
     * been called, because the host is read without a null check.
     */
    @Override
    public void onPull( float scale )
    {
        if ( SwordSwitches.switches2 != null && SwordProxy.proxy1Arg( scale, this, 198088188074512L ).isSupported )
        {
            return;
        }
        if ( pullToRefreshBase.getState() == RefreshState.RELEASE_TO_REFRESH )//如果是释放刷新状态
        {
            onReleaseToRefresh();
        }
    }

    /**
     * 滑动过程中的回调
     *
     * @param offset 距离偏移 > 0， 因为是下拉所以是负数
     */
    @Override
    public void onScrollOffset( int offset )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( offset, this, 198135432715283L ).isSupported )
        {
            if ( DebugLog.isDebug )
            {
                DebugLog.logDebugWithPrefix( TAG, "log.test.offset " + offset + " --- "
                        + pullToRefreshBase.getState().name() + " --- " + pullToRefreshBase.getMode().name() );
            }
            // Each branch depends on the host's current state, so the host must be bound for
            // anything to happen.
            if ( pullToRefreshBase != null )
            {
                // While the user is pulling or a manual refresh is running, the pull scale drives
                // the indicator.
                if ( pullToRefreshBase.getState() == RefreshState.PULL_TO_REFRESH
                        || pullToRefreshBase.getState() == RefreshState.MANUAL_REFRESHING )
                {
                    setAlpha( 1f );
                    // The offset is negative for a downward pull, so its absolute value is used;
                    // setPullToRefreshScale clamps the ratio.
                    float scale = Math.abs( ( float ) offset ) / offsetCustom;//当前进行比例
                    setPullToRefreshScale( scale );
                    // A manual refresh that reaches full scale starts the indicator's delayed
                    // animation. Checking getDelayed keeps repeated scroll events from restarting
                    // a delay that is already running.
                    if ( pullToRefreshBase.getState() == RefreshState.MANUAL_REFRESHING && scale >= 1
                            && loadingView != null )
                    {
                        if ( !loadingView.getDelayed() && !onlyTips )
                        {//如果延时在进行中那么就不要去启动
                            loadingView.startDelay();//延时显示
                        }
                    }
                    // A message cross-fade still running would fight the pull-driven visibility
                    // and alpha set below, so it is stopped first.
                    if ( valueAnimatorMessage != null && valueAnimatorMessage.isRunning() )
                    {
                        valueAnimatorMessage.cancel();
                    }
                    if ( tvMessageTip != null )
                    {
                        // During a pull only the tip (tip-only mode) or only the indicator is
                        // shown.
                        tvMessageTip.setVisibility( ( onlyTips ) ? View.VISIBLE : View.GONE );
                    }
                    if ( loadingView != null && !onlyTips )
                    {
                        loadingView.setAlpha( 1 );
                    }
                    // For a manual refresh, the view's own alpha follows the unclamped offset
                    // ratio, which replaces the setAlpha(1f) above; for example, a 33 px offset
                    // with offsetCustom 110 gives 0.3.
                    if ( pullToRefreshBase.getState() == RefreshState.MANUAL_REFRESHING )
                    {
                        float tmpScale = Math.abs( ( float ) offset ) / ( offsetCustom );//当前进行比例
                        if ( ViewUtils.isVisible( this ) )
                        {
                            setAlpha( tmpScale );
                        }
                    }
                }
                else if ( pullToRefreshBase.getState() == RefreshState.RESET )
                {
                    // In RESET, for example while the header scrolls back after a refresh, a
                    // visible tip fades with the offset ratio clamped to 0.2..1: ratio 0.1 gives
                    // 0.2, 0.5 gives 0.5 and 1.5 gives 1.
                    setAlpha( 1f );
                    if ( ViewUtils.isVisible( tvMessageTip ) )
                    {
                        float scale = Math.abs( offset ) / ( offsetCustom );//当前进行比例
                        tvMessageTip.setAlpha( scale > 1 ? 1 : ( scale <= 0.2f ? 0.2f : scale ) );
                    }
                    else
                    {
                        // With no tip visible, the indicator collapses to scale 0 only once the
                        // header is within 1 px of closed.
                        if ( ViewUtils.isVisible( loadingView ) && !onlyTips && Math.abs( offset ) <= 1 )
                        {
                            loadingView.setScaleInside( 0 );
                        }
                    }
                }
                else if ( pullToRefreshBase.getState() == RefreshState.REFRESHING )
                {
                    // While refreshing, the view fades with the offset ratio as the host scrolls
                    // the header.
                    float tmpScale = Math.abs( ( float ) offset ) / ( offsetCustom );//当前进行比例
                    if ( ViewUtils.isVisible( this ) )
                        setAlpha( tmpScale );
                }
            }
        }
    }

    @Override
    public void pullToRefresh()
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy0Arg( this, 198109662910997L ).isSupported;
        }
    }

    /**
     * Called when the UI is set to refreshing
     */
    @Override
    public void refreshing()
    {
        if ( SwordSwitches.switches2 != null && SwordProxy.proxy0Arg( this, 198113957878294L ).isSupported )
        {
            return;
        }
        // Acts only in REFRESHING or MANUAL_REFRESHING. Like onPull, it reads the host without a
        // null check, so setPullToRefreshBase must be called first.
        if ( pullToRefreshBase.getState() == RefreshState.REFRESHING
                || pullToRefreshBase.getState() == RefreshState.MANUAL_REFRESHING )
        {
            if ( !onlyTips )
            {
                loadingView.setScaleInside( 1f );
                loadingView.startDelay();
            }
            else
            {
                tvMessageTip.setVisibility( VISIBLE );
                setupMessageContainer( tipsMessage, true );
            }
        }
    }

    /**
     * Called when the UI is in the Release-to-Refresh state.
     */
    @Override
    public void releaseToRefresh()
    {
        // The host's release-to-refresh callback shares its handling with onPull.
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg( this, 198122547813392L ).isSupported )
        {
            onReleaseToRefresh();
        }
    }

    /**
     * Called when the UI is reset.
     */
    @Override
    public void reset()
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg( this, 198126842780689L ).isSupported )
        {
            // Delegates to resetViews(), which hides and resets both children unconditionally.
            resetViews();
        }
    }

    /**
     * The getter serves two purposes: it feeds the tip colours here and, because it extends
     * FixedColorsGetter, it is also forwarded to the indicator.
     */
    public void setColorGetter( CombinationColorGetter colorGetter )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( colorGetter, this, 198217037094934L ).isSupported )
        {
            this.colorGetter = colorGetter;
            if ( loadingView != null )
            {
                loadingView.setFixedColorGetter( colorGetter );
            }
        }
    }

    /**
     * Forwards the skin type to the indicator only; tip colours are still chosen by the colour
     * methods of this class.
     */
    public void setFixedSkinType( int fixedSkinType )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( fixedSkinType, this, 198221332062231L ).isSupported )
        {
            if ( loadingView != null )
            {
                loadingView.setFixedSkinType( fixedSkinType );
            }
        }
    }

    /**
     * Set the subheader text.
     *
     * @param label The subheader text
     */
    @Override
    public void setLastUpdatedLabel( CharSequence label )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( label, this, 198144022649877L ).isSupported;
        }
    }

    /**
     * Set the drawable used in ILoadingLayout.
     *
     * @param drawable The Drawable to use
     */
    @Override
    public void setLoadingDrawable( Drawable drawable )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( drawable, this, 198148317617174L ).isSupported;
        }

    }

    public void setOffsetCustom( Integer offsetCustom )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( offsetCustom, this, 198118252845591L ).isSupported )
        {
            // Values of 0 or below become 1 so the offset ratios in onScrollOffset never divide by
            // zero; for example, 0 gives 1 and 120 stays 120.
            offsetCustom = offsetCustom <= 0 ? 1 : offsetCustom;
            this.offsetCustom = offsetCustom;
        }
    }

    /**
     * Set the padding top  设置padding
     *
     * @param padding The padding top
     */
    @Override
    public void setPaddingTop( int padding )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( padding, this, 198131137747986L ).isSupported;
        }
    }

    @Override
    public void setPullLabel( CharSequence label )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( label, this, 198152612584471L ).isSupported;
        }
    }

    /**
     * Must be called before the host starts sending callbacks, since onPull and refreshing read
     * this field directly.
     */
    public void setPullToRefreshBase( KGUIPullToRefreshBase pullToRefreshBase )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy
                .proxy1Arg( pullToRefreshBase, this, 198083893106711L ).isSupported )
        {
            this.pullToRefreshBase = pullToRefreshBase;
        }
    }

    @Override
    public void setRefreshingLabel( CharSequence label )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( label, this, 198156907552272L ).isSupported;
        }
    }

    @Override
    public void setReleaseLabel( CharSequence label )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( label, this, 198161202519569L ).isSupported;
        }
    }

    /**
     * Switches between showing the indicator and showing only a tip with the given message. The
     * new mode applies from the next pull or refresh callback.
     */
    public void setShowOnlyTips( boolean showOnlyTips, String message )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy
                .proxy2Arg( showOnlyTips, message, this, 198186972323351L )
                .isSupported )
        {
            this.onlyTips = showOnlyTips;
            this.tipsMessage = message;
        }
    }

    /**
     * Set Text Typeface.
     *
     * @param tf The Typeface to set
     */
    public void setTextTypeface( Typeface tf )
    {
        if ( SwordSwitches.switches2 != null )
        {
            boolean isSupported = SwordProxy.proxy1Arg( tf, this, 198165497486866L ).isSupported;
        }
    }

    /**
     * Shared cross-fade animator for showMessageTip; it is created on first use and cancelled by
     * onScrollOffset during a pull.
     */
    private ValueAnimator valueAnimatorMessage = null;

    /**
     * Shows a positive message with the default 500 ms cross-fade.
     */
    public void showMessageTip( String message )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( message, this, 198169792454163L ).isSupported )
        {
            showMessageTip( message, true );
        }
    }

    /**
     * Tip background reused by setupMessageContainer; only its colour changes after it is created.
     */
    private GradientDrawable drawableMessage = null;

    /**
     * Both modes end with the same state: tip gone at alpha 1, and indicator at scale 0, gone,
     * alpha 1. With alpha true, a property is written only when it differs, and the indicator's
     * reset runs only if a delay is active. With alpha false, every step is applied
     * unconditionally.
     */
    public void resetViews( boolean alpha )
    {
        if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( alpha, this, 198195562258449L ).isSupported )
        {
            if ( tvMessageTip != null )
            {
                if ( alpha )
                {
                    if ( ViewUtils.isVisible( tvMessageTip ) )
                        tvMessageTip.setVisibility( GONE );
                    if ( tvMessageTip.getAlpha() != 1 )
                        tvMessageTip.setAlpha( 1 );
                }
                else
                {
                    tvMessageTip.setVisibility( GONE );
                    tvMessageTip.setAlpha( 1 );
                }
            }
            if ( loadingView != null )
            {
                if ( alpha )
                {
                    // Checking before writing avoids redundant scale and visibility changes during
                    // initViews and repeated resets.
                    if ( loadingView.getCurrentScaleInside() != 0 )
                        loadingView.setScaleInside( 0 );
                    if ( ViewUtils.isVisible( loadingView ) )
                        loadingView.setVisibility( GONE );
                    if ( loadingView.getAlpha() != 1 )
                        loadingView.setAlpha( 1 );
                    if ( loadingView.getDelayed() )
                        loadingView.reset();
                }
                else
                {
                    loadingView.setScaleInside( 0 );
                    loadingView.setVisibility( GONE );
                    loadingView.setAlpha( 1 );
                    loadingView.reset();
                }
            }
        }
    }

    /**
     * 显示提示的消息，没有时间限制，要手工清除
     */
    public void showMessageTip( String message, boolean positive )
    {
        // Delegates with a 500 ms cross-fade duration.
        if ( SwordSwitches.switches2 == null || !SwordProxy
                .proxy2Arg( message, positive, this, 198174087421460L )
                .isSupported )
        {
            final long duration = 500;
            showMessageTip( message, positive, duration );
        }
    }

    /**
     * 显示提示的消息，没有时间限制，要手工清除
     */
    public void showMessageTip( final String message, final boolean positive,
            final long duration )
    {
        // Cross-fades from the indicator to the tip, with no automatic hide; the tip stays until a
        // reset or a pull hides it.
        if ( SwordSwitches.switches2 == null || !SwordProxy
                .proxy3Arg( message, positive, duration, this, 198178382388757L ).isSupported )
        {
            // Text and colours are applied at once, even when an earlier fade is still running.
            setupMessageContainer( message, positive );
            if ( !onlyTips )
                loadingView.setVisibility( VISIBLE );
            // The tip starts hidden at alpha 0.5 so that, when the animation passes 0.5, it
            // appears without a jump in opacity.
            tvMessageTip.setVisibility( GONE );
            tvMessageTip.setAlpha( 0.5f );
            // The listener is attached only once and reads onlyTips on every frame, so a later
            // change of mode takes effect without rebuilding the animator.
            if ( valueAnimatorMessage == null )
            {
                valueAnimatorMessage = ValueAnimator.ofFloat( 0f, 1f );
                valueAnimatorMessage.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate( ValueAnimator animation )
                    {
                        float value = ( float ) animation.getAnimatedValue();
                        // For the first half (value below 0.5) the indicator fades from 1 to 0.5.
                        // From 0.5 on, or at once in tip-only mode, the indicator is hidden and
                        // the tip fades in with alpha equal to the value.
                        if ( value < 0.5 && !onlyTips )
                        {
                            loadingView.setAlpha( ( 1f - value ) );
                        }
                        else
                        {
                            if ( loadingView.getVisibility() != GONE )
                                loadingView.setVisibility( GONE );
                            if ( tvMessageTip.getVisibility() != VISIBLE )
                                tvMessageTip.setVisibility( VISIBLE );
                            tvMessageTip.setAlpha( value );
                        }
                    }
                } );
            }
            // A running fade is not restarted and keeps its original duration; only the text and
            // colours set above change.
            if ( !valueAnimatorMessage.isRunning() )
            {
                valueAnimatorMessage.setDuration( duration );
                valueAnimatorMessage.start();
            }
        }
    }

    /**
     * 展示提示的消息一段时间，canceled的情况还没该项处理
     */
    public void showMessageTip( String message, long duration,
            final OnMessgeTipsListener listener )
    {
        // Shows a positive tip for duration milliseconds, then hides it and notifies listener,
        // which must not be null. This path does not use the cross-fade animator.
        if ( SwordSwitches.switches2 == null || !SwordProxy
                .proxy3Arg( message, duration, listener, this, 198182677356054L ).isSupported )
        {
            setupMessageContainer( message, true );
            // The indicator is hidden only in tip-only mode; otherwise its visibility is left as
            // it is.
            if ( onlyTips )
            {
                loadingView.setVisibility( GONE );
            }
            tvMessageTip.setVisibility( VISIBLE );
            tvMessageTip.setAlpha( 1 );
            // The parent and this view are made visible so the tip shows even when the header is
            // collapsed.
            if ( getParent() instanceof View )
                ( ( View ) getParent() ).setVisibility( VISIBLE );
            setVisibility( VISIBLE );
            // A separate 300 ms fade-in, independent of duration.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat( tvMessageTip, "alpha", 0f, 1f );
            objectAnimator.setDuration( 300 );
            objectAnimator.start();
            // The timer fires on the main thread, so the view changes in the callbacks run on the
            // UI thread.
            Observable.timer( duration, TimeUnit.MILLISECONDS ).observeOn( AndroidSchedulers.mainThread() ).subscribe(
                    new Action1<Long>()
                    {
                        @Override
                        public void call( Long aLong )
                        {
                            if ( SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg( aLong, this, 198307231409683L ).isSupported )
                            {
                                // Hides the tip and notifies the listener once the tip's time is
                                // over.
                                tvMessageTip.setVisibility( GONE );
                                listener.onMessgeTipsEnd();
                            }
                        }
                    },
                    new Action1<Throwable>()
                    {
                        @Override
                        public void call( Throwable e )
                        {
                            // A timer error is handled like completion, so the listener is still
                            // notified.
                            tvMessageTip.setVisibility( GONE );
                            listener.onMessgeTipsEnd();
                        }
                    } );
        }
    }

    /**
     * Only the indicator is re-skinned here; the tip picks up new skin colours the next time
     * setupMessageContainer runs.
     */
    @Override
    public void updateSkin()
    {
        if ( loadingView != null )
        {
            loadingView.updateSkin();
        }
    }

    /**
     * Callback for the timed showMessageTip; it runs on the main thread when the tip is hidden,
     * after the timer completes or fails.
     */
    public interface OnMessgeTipsListener
    {
        public void onMessgeTipsEnd();
    }

    /**
     * Extends the indicator's colour source with the tip's text colour and its positive and
     * negative background colours, so one object styles both children.
     */
    public interface CombinationColorGetter extends KG11CommLoadingView.FixedColorsGetter
    {
        @Override
        int[] getColors( boolean enabled );

        int getMessageTextColor();

        int getPositiveBackgroundColor();

        int getNegativeBackgroundColor();
    }
}
