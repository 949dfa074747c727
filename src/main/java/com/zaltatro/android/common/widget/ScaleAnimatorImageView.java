/*
 * A tappable favourite toggle image that swaps between a favourited and an unfavourited drawable,
 * plays a scale animation and reports each tap to several listeners. onTouchEvent turns a press
 * into performClick, which routes into onFavClick when a click or favourite listener is set.
 * onFavClick debounces taps, updates the image and state, then posts a delayed message. The
 * main-thread handler then re-enables the view and delivers the final click callbacks. Holding a
 * press posts a separate long-press message after one second. Skin changes recolour the
 * unfavourited drawable, and an optional shadow delegate draws beneath the image and is refreshed
 * whenever the image changes.
 */
package com.zaltatro.android.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.R;
import com.zaltatro.common.accessibility.widget.ViewShadowDelegate;
import com.zaltatro.common.base.KGImageView;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;

import skin.SkinManager;
import app.ui.config.SkinColorKey;
import user.EnvManager;

public class ScaleAnimatorImageView
		extends
			KGImageView
		implements
			ISkinViewUpdate,
			Animation.AnimationListener {

	/**
	 * The current favourite state. onFavClick flips it when logged out or when autoChangeFavState
	 * is on, and setHasFav assigns it directly.
	 */
	public volatile boolean hasFav = false;
	/** 收藏按钮点击的回调*/
	private OnClickListener clickListener;

	/** 收藏按钮点击的回调和对应的item的tag */
	private FavImgClickListener favClickListener;

	/** 用来获取点击回调的目标tag */
	private FavTargetCallback favTargetCallback;

	/**
	 * The handler invokes this after a press has been held for 1000 ms. A true result suppresses
	 * the click on release.
	 */
	private View.OnLongClickListener longClickListener;

	/**
	 * Invoked inside onFavClick after the image swap and before any automatic state flip.
	 */
	private OnClickListener inTimeClickListener;

	// 收藏按钮的即使回调 用于执行一些收藏按钮点击的逻辑
	private OnClickListener instantClickListener;

	/** 用来监听收藏状态改变的回调*/
	OnFavStateChangeListener favStateChangeListener = null;

	/**
	 * 收藏的后的数量
	 */
	private long favCount;

	/** 收藏、没收藏图片的资源id */
	private int hasFavResId, notFavResId;

	/** 收藏后的 Drawable */
	private Drawable favDrawable;

	/** 没收藏的 Drawable */
	protected Drawable unFavDrawable;

	/** 是否使用自定义的未收藏图片 */
	protected boolean useCustomUnFavDrawable;

	/**
	 * 点击时的缩放动画
	 */
	private Animation scaleAnimation;
	/**
	 * Used only when both are non-null and favCount is positive. onAnimationEnd then shows one of
	 * them according to hasFav.
	 */
	protected Drawable unFavAnimDrawable, favAnimDrawable;

	/**
	 * When true, onFavClick skips the scale animation and posts the delayed click message with
	 * zero delay.
	 */
	private boolean hiddenAnimation = false;

	/** 点击时是否自动切换收藏的状态 */
	private boolean autoChangeFavState = false;

	/** 延迟执行点击回调 */
	private boolean delayClick = true;

	/** 未收藏的透明度 */
	private float notFavAlpha = 1f;

	/** 是否使用透明度 */
	protected boolean useAlpha = true;
	/**
	 * When true, onFavClick ignores the interval check, so every tap is accepted.
	 */
	private boolean hiddenInterval = false;

	/**
	 * Receives updateSkin after this view has refreshed its own drawables.
	 */
	protected ISkinViewUpdate skinViewUpdate;

	/** 是否跟随皮肤颜色变化而变化 */
	private boolean supportSkinChange = false;

	/** 未收藏的颜色 */
	private int notFavColor;

	/** 是否使用特殊颜色 */
	private boolean useSpecialColor = false;

	/** 是否从属性加载收藏图资源 */
	protected boolean loadSrcEnabled = false;

	/**
	 * Minimum gap in milliseconds between accepted taps, measured with elapsedRealtime. With the
	 * default 1000, taps at 5000 and 5800 ms accept only the first, because 800 is not greater
	 * than 1000.
	 */
	private long interval = 1000;
	/**
	 * Delay before the click message runs and makes the view clickable again. isHiddenAnimation
	 * replaces it with 0.
	 */
	private long clickableInterval = 600;

	/**
	 * Starts at 0, so the first tap passes whenever elapsedRealtime already exceeds interval.
	 */
	private long lastClickTime = 0;

	/**
	 * Message code for the delayed click delivery in the handler.
	 */
	private final int clickWhat = 1;
	/**
	 * Message code for the long-press check posted on ACTION_DOWN.
	 */
	private final int longPressWhat = 2;
	
	/**
	 * Counts accepted taps since the last delivery to favClickListener, and resets to 0 when that
	 * delivery happens. Pending click messages are removed on each tap, so quick taps can collapse
	 * into one delivery.
	 */
	private int clickCount = 0;
	
	/**
	 * Set by the long-press message and cleared on each ACTION_DOWN. ACTION_UP reads it to decide
	 * whether to click.
	 */
	private boolean longPressTriggered = false;

	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case clickWhat :
					ScaleAnimatorImageView.this.setClickable(true);
					// msg.obj is the tag read when the tap was accepted, or the tag from
					// favTargetCallback. Listeners reading getTag see that value even if the tag
					// changed during the delay.
					setTag(msg.obj);
					if (clickListener != null)
						clickListener.onClick(ScaleAnimatorImageView.this);
					if (favClickListener != null) {
						DebugLog.i("wwhLogRecent", "----click Count :" + clickCount);
						clickCount = 0;
						favClickListener.onClick(ScaleAnimatorImageView.this);
					}
					break;
				case longPressWhat :
					longPressTriggered = (longClickListener != null
							&& longClickListener.onLongClick(ScaleAnimatorImageView.this));
					break;
			}

		}
	};

	public boolean isAutoChangeFavState() {
		return autoChangeFavState;
	}

	/**是否是喜好状态的图像**/
	public boolean drawableIsFav = false;

	/**
	 * Reads the styled attributes, recycles the array, then loads and shows the unfavourited
	 * drawable through initDrawables.
	 */
	public ScaleAnimatorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.ScaleAnimatorImageView);
		// Defaults to true, so without the attribute both ids fall back to the bundled images.
		// When false, the ids stay 0 until setters run, and initDrawables skips loading until
		// notFavResId is set.
		loadSrcEnabled = a.getBoolean(R.styleable.ScaleAnimatorImageView_loadsrc, true);
		if (loadSrcEnabled) {
			hasFavResId = a.getResourceId(R.styleable.ScaleAnimatorImageView_hasfavoriteimg,
					R.drawable.ic_bottompopup_liked);
			notFavResId = a.getResourceId(R.styleable.ScaleAnimatorImageView_notfavoriteimg,
					R.drawable.ic_bottompopup_like);
		}
		supportSkinChange = a.getBoolean(
				R.styleable.ScaleAnimatorImageView_supportskinchange, false);
		// The default 0xffffffff is opaque white in ARGB.
		notFavColor = a.getColor(R.styleable.ScaleAnimatorImageView_notfavoritecolor, 0xffffffff);
		useSpecialColor = a.getBoolean(R.styleable.ScaleAnimatorImageView_usespecialcolor, false);

		useAlpha = a.getBoolean(R.styleable.ScaleAnimatorImageView_usealpha, true);
		a.recycle();
		initDrawables();
		
	}
	
	private ViewShadowDelegate shadowDelegate;

	/**
	 * Creates the delegate at most once. drawView calls super.draw rather than this.draw, which
	 * would run drawShadow again.
	 */
	private void initShadowDelegate() {
		if(shadowDelegate != null) return;
		shadowDelegate = new ViewShadowDelegate(new ViewShadowDelegate.ViewShadowDelegateCall() {

			@Override
			public void init() {
				setWillNotDraw(false);
			}

			@Override
			public int getViewWidth() {
				return getMeasuredWidth();
			}

			@Override
			public void drawView(Canvas canvas) {
				ScaleAnimatorImageView.super.draw(canvas);
			}

			@Override
			public Context getViewContext() {
				return getContext();
			}

			@Override
			public int getViewHeight() {
				return getMeasuredHeight();
			}

			@Override
			public void invalidateView() {
				invalidate();
			}});
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Drops every touch while the view is not clickable. With delayClick on, onFavClick makes
		// the view unclickable until the click message runs, so taps in that window are ignored.
		return isClickable() && super.dispatchTouchEvent(ev);
	}

	@Override
	public void draw(Canvas canvas) {
		// The shadow is drawn first so the image paints over it.
		if (shadowDelegate != null) {
		    shadowDelegate.drawShadow(canvas);
		}
		super.draw(canvas);
	}

	public Animation.AnimationListener getAnimationListener() {
		return animationListener;
	}

	public long getClickableInterval() {
		return clickableInterval;
	}

	public Drawable getFavDrawable() {
		// Loaded lazily and mutated, so changes to its state do not affect other drawables from
		// the same resource. hasFavResId must be set before the first call when loadsrc is false.
		if (favDrawable == null)
			favDrawable = getResources().getDrawable(hasFavResId).mutate();
		return favDrawable;
	}

	public FavTargetCallback getFavTargetCallback() {
		return favTargetCallback;
	}

	/**
	 * Makes the view clickable, loads and tints the unfavourited drawable, applies the stored
	 * alpha, prepares the scale animation with this view as its listener, and shows the
	 * unfavourited image.
	 */
	public void initDrawables() {
		setClickable(true);

		if (notFavResId != 0)
			unFavDrawable = getResources().getDrawable(notFavResId).mutate();

		// The skin colour takes precedence; the special colour applies only when skin following is
		// off.
		if (unFavDrawable != null && supportSkinChange) {
			unFavDrawable.setColorFilter(
					SkinManager.getInstance().getColor(SkinColorKey.BASIC_WIDGET),
					PorterDuff.Mode.SRC_ATOP);
		} else if (unFavDrawable != null && useSpecialColor) {
			unFavDrawable.mutate();
			unFavDrawable.setColorFilter(notFavColor, PorterDuff.Mode.SRC_ATOP);
		}
		// Reapplies the stored alpha to the freshly loaded drawable; the default 1f becomes 255.
		setmNotFavAlpha(notFavAlpha);

		scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim2);

		scaleAnimation.setAnimationListener(this);
		setImageDrawable(unFavDrawable);

	}

	public boolean isFavEnabled() {
		return true;
	}

	public boolean isDelayClick() {
		return delayClick;
	}

	public boolean isFavorDrawableNeedOpposite() {
		return favorDrawableNeedOpposite;
	}

	/**
	 * With favorDrawableNeedOpposite true by default, onFavClick shows the opposite image as soon
	 * as a tap is accepted.
	 */
	boolean favorDrawableNeedOpposite = true, useFavOppositeDrawable = false;

	/**
	 * Always returns true, so the tap counts as handled even when rejected by the network check or
	 * the interval.
	 */
	public boolean onFavClick() {
		// isNetworkAvailable returns true here, so the connectivity check runs; when offline it
		// shows a toast and the tap goes no further.
		if (isNetworkAvailable()) {
			boolean hasNet = SystemUtils.isNetworkConnected(getContext());

			if (!hasNet) {
				ToastUtil.show(getContext(), R.string.no_network);
				return true;
			}
		}

		if (isFavEnabled()) {
			if (useAlpha)
				setAlpha(1.0f);
		} else {
			// Runs only when an override of isFavEnabled returns false, because the method here
			// returns true.
			if (!EnvManager.isLoggedIn() || hasFav)
				setAlpha(0.5f);
			else if (useAlpha)
				setAlpha(1.0f);
		}

		final long now = SystemClock.elapsedRealtime();
		if (DebugLog.isDebug) {
			DebugLog.e("hch-clicktime",
					"time = " + (now - lastClickTime) + " lastClickTime = " + lastClickTime);
		}

		if (now - lastClickTime > interval || hiddenInterval) {
			lastClickTime = now;

			if (instantClickListener != null)
				instantClickListener.onClick(this);

			Object tag = getTag();

			// While logged out, the state is flipped and both listeners are called at once, with
			// no image swap, animation or delay.
			if (!EnvManager.isLoggedIn()) {
				hasFav = !hasFav;
				setClickable(true);
				if (clickListener != null)
					clickListener.onClick(this);
				if (favClickListener != null) {
					DebugLog.i("wwhLogRecent", "----click Count :" + clickCount);
					clickCount = 0;
					// Puts back the tag captured before instantClickListener ran.
					setTag(tag);
					favClickListener.onClick(this);
				}
				return true;
			}

			// hasFav still holds the pre-tap value here, so the opposite image is shown; false
			// shows the favourited drawable.
			if (isFavorDrawableNeedOpposite() || (useFavOppositeDrawable && !hasFav)) {
				setImageDrawable(hasFav ? unFavDrawable : getFavDrawable());
			}

			if (inTimeClickListener != null)
				inTimeClickListener.onClick(this);

			// The flip happens after the image swap, so onFavClick receives the new state when
			// automatic flipping is on.
			if (isAutoChangeFavState())
				hasFav = !hasFav;

			if (favClickListener != null)
				favClickListener.onFavClick(this, tag, hasFav);

			if (!hiddenAnimation)
				startAnimation(scaleAnimation);

			if (isDelayClick())
				setClickable(false);

			clickCount++;
			// Only the latest pending click survives, so callbacks fire once after the final tap
			// of a quick series.
			handler.removeMessages(clickWhat);
			Message msg = handler.obtainMessage();
			msg.what = clickWhat;
			msg.obj = tag;
			if (favTargetCallback != null) {
				msg.obj = favTargetCallback.getTargetTag();
			}

			// The delay is 0 with the animation hidden, otherwise clickableInterval, 600 ms by
			// default.
			handler.sendMessageDelayed(msg,
					isHiddenAnimation() ? 0l : (long) getClickableInterval());
		}

		// Sent even when the interval rejected the tap.
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
		return true;
	}

	/** 收藏状态设置后调用，供子类扩展 */
	public void onFavChanged() {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Restores the animation drawable matching hasFav once the scale animation finishes.
		if (favCount > 0
				&& unFavAnimDrawable != null
				&& favAnimDrawable != null) {
			if (hasFav)
				setImageDrawable(favAnimDrawable);
			else
				setImageDrawable(unFavAnimDrawable);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Shows the favourited drawable for the whole animation, whatever hasFav is, when the
		// animation drawables are set.
		if (favCount > 0
				&& unFavAnimDrawable != null
				&& favAnimDrawable != null
				&& getFavDrawable() != null
				&& unFavDrawable != null) {
			setImageDrawable(getFavDrawable());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Returns true for every event, so the view consumes the whole gesture, and a disabled view
	 * swallows touches without reacting.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isDisabled())
			return true;

		if (DebugLog.isDebug) {
			Log.d("wufuqin", "onTouchEvent: useappha" + useAlpha);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				longPressTriggered = false;
				setPressed(true);
				// Dims the image while pressed only when logged out.
				if (!EnvManager.isLoggedIn() && isFavEnabled() && useAlpha)
					setAlpha(0.3f);
				// Any earlier long-press message is removed, so only the current press can fire
				// after 1000 ms.
				if (longClickListener != null) {
					Message msg = Message.obtain();
					msg.what = longPressWhat;
					handler.removeMessages(longPressWhat);
					handler.sendMessageDelayed(msg, 1000L);
				}
				break;
			case MotionEvent.ACTION_UP :
				if (isPressed()) {
					setPressed(false);
					// A long press that returned true suppresses the click; otherwise the click
					// runs and the pending long-press message is cancelled.
					if (longClickListener == null || !longPressTriggered) {
						performClick();
						handler.removeMessages(longPressWhat);
					}
				}
				if (isFavEnabled())
					setAlpha(1.0f);
				break;
			case MotionEvent.ACTION_CANCEL :
				setPressed(false);
				handler.removeMessages(longPressWhat);
				if (isFavEnabled() && useAlpha)
					setAlpha(1.0f);
				break;

		}

		return true;
	}

	public boolean isHiddenAnimation() {
		return hiddenAnimation;
	}

	@Override
	public boolean performClick() {
		// With neither listener set, the tap is handled as a plain View click and skips all
		// favourite logic.
		if (clickListener == null && favClickListener == null) {
			return super.performClick();
		}
		return onFavClick();
	}

	public boolean isDisabled() {
		return !isEnabled();
	}

	public void setAnimationListener(Animation.AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	public void setAutoChangeFavState(boolean autoChangeFavState) {
		this.autoChangeFavState = autoChangeFavState;
	}

	private Animation.AnimationListener animationListener;

	public void setClickListener(final OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setClickWithTagListener(final FavImgClickListener favClickListener) {
		this.favClickListener = favClickListener;
	}

	public void setClickableInterval(long clickableInterval) {
		this.clickableInterval = clickableInterval;
	}

	public void setDelayClick(boolean b) {
		delayClick = b;
	}

	/**
	 * Only a positive count enables the animation drawable swaps in the animation callbacks.
	 */
	public void setFavCount(@IntRange(from = Long.MIN_VALUE) long favCount) {
		this.favCount = favCount;
	}

	public void setFavDrawable(Drawable favDrawable) {
		this.favDrawable = favDrawable;
	}

	public void setFavTag(Object tag) {
		if (DebugLog.isDebug) {
			DebugLog.e("ScaleAnimatorImageView", "setFavTag(): ");
		}
		super.setTag(tag);
	}

	public void setFavTargetCallback(FavTargetCallback callback) {
		this.favTargetCallback = callback;
	}

	public void setFavorDrawableNeedOpposite(boolean b) {
		favorDrawableNeedOpposite = b;
	}

	/**
	 * Shows the drawable matching the new state, switches the content description between the two
	 * accessibility strings, then calls the onFavChanged hook for subclasses.
	 */
	public void setHasFav(final boolean value) {
		DebugLog.e("排查点赞失效",
				"ScaleAnimatorImageView::setHasFav() called with: hasFav = [" + value
							+ "]" + DebugLog.getCallerStackTrace());
		hasFav = value;
		if (hasFav) {
			setImageDrawable(getFavDrawable());
			setContentDescription(getResources().getString(R.string.accessibility_unfav));
		} else {
			setImageDrawable(unFavDrawable);
			setContentDescription(getResources().getString(R.string.accessibility_fav));
		}
		onFavChanged();
	}


	public void setHasFavResourceId(final int hasFavResourceId) {
		hasFavResId = hasFavResourceId;
	}

	public void setHiddenAnimation(boolean hiddenAnimation) {
		this.hiddenAnimation = hiddenAnimation;
	}

	public void setHiddenInterval(boolean hiddenInterval) {
		this.hiddenInterval = hiddenInterval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setNotFavColor(int notFavColor) {
		// Skin following is turned off first, so updateSkin applies this colour instead of the
		// skin colour.
		this.notFavColor = notFavColor;
		supportSkinChange = false;
		updateSkin();
	}

	public void setNotFavDrawableAlpha(float alpha) {
		unFavDrawable = unFavDrawable.mutate();
		// The alpha fraction is scaled to 0–255 and truncated, so 0.5 becomes 127. unFavDrawable
		// must already be set.
		unFavDrawable.setAlpha((int) (alpha * 255));
	}

	public void setNotFavDrawableColor(int color) {
		unFavDrawable = unFavDrawable.mutate();
		unFavDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	public void setNotFavResourceId(final int notFavResourceId) {
		notFavResId = notFavResourceId;
	}

	public void setOnFavStateChangeListener(OnFavStateChangeListener favStateListener) {
		this.favStateChangeListener = favStateListener;
	}

	/**
	 * 设置点击时立即执行的回调
	 */
	public void setOnInTimeClickListener(OnClickListener listener) {
		inTimeClickListener = listener;
	}

	/**
	 * 设置点击时最先执行的回调，一般用于执行一些收藏的逻辑
	 */
	public void setOnInstantClickListener(OnClickListener listener) {
		instantClickListener = listener;
	}

	public void setOnLongTouchListener(OnLongClickListener listener) {
		longClickListener = listener;
	}

	/**
	 * The delegate is created only when enabling, so disabling a view that never had a shadow does
	 * nothing.
	 */
	public void setShadowView(boolean value) {
	    if(value){
            initShadowDelegate();
        }
        if(shadowDelegate != null){
            shadowDelegate.setShadowEnabled(value);
        }
	}

	public void setSkinViewUpdate(ISkinViewUpdate skinViewUpdate) {
		this.skinViewUpdate = skinViewUpdate;
	}

	public void setSuportSkinChange(boolean b) {
		supportSkinChange = b;
	}

	public void setUnFavDrawable(Drawable unFavDrawable) {
		this.unFavDrawable = unFavDrawable;
	}

	public void setUseCustomUnFavDrawable(boolean bUse) {
		useCustomUnFavDrawable = bUse;
	}

	public void setUseSpecialColor(boolean useSpecialColor) {
		this.useSpecialColor = useSpecialColor;
	}

	/**
	 * Stores the value for initDrawables to reapply later, and applies it now when the drawable
	 * exists; 0.5 becomes 127.
	 */
	public void setmNotFavAlpha(float notFavAlpha) {
		this.notFavAlpha = notFavAlpha;
		if (unFavDrawable != null) {
			unFavDrawable.setAlpha((int) (notFavAlpha * 255));
		}
	}

	public boolean isNetworkAvailable() {
		return true;
	}

	/**
	 * 如果用户更换皮肤，强制刷新drawable
	 */
	protected void refreshDrawables() {
		if (unFavDrawable == null) {
			unFavDrawable = getResources()
					.getDrawable(notFavResId);
		}

		if (supportSkinChange) {
			unFavDrawable.setColorFilter(
					SkinManager.getInstance()
							.getColor(SkinColorKey.BASIC_WIDGET),
					PorterDuff.Mode.SRC_ATOP);
		} else {
			unFavDrawable.setColorFilter(notFavColor, PorterDuff.Mode.SRC_ATOP);
		}
		setImageDrawable(hasFav
				? getFavDrawable()
				: unFavDrawable);
	}

	@Override
	public void updateSkin() {
		refreshDrawables();
		if (skinViewUpdate != null) {
			skinViewUpdate.updateSkin();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// The shadow is recomputed for the new bitmap.
		super.setImageBitmap(bm);
		if (shadowDelegate != null) {
			shadowDelegate.invalidateShadow();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (favStateChangeListener != null) {
			drawableIsFav = (drawable == getFavDrawable() || drawable == favAnimDrawable);
			favStateChangeListener.onFavStateChanged(drawable == getFavDrawable() || drawable == favAnimDrawable);
		}
		if (shadowDelegate != null) {
			shadowDelegate.invalidateShadow();
		}
	}

	@Override
	public void setImageResource(int resId) {
		// The shadow is recomputed for the new resource image.
		super.setImageResource(resId);
		if (shadowDelegate != null) {
			shadowDelegate.invalidateShadow();
		}
	  }
	
    /** 收藏状态监听器 */
    public static interface OnFavStateChangeListener {
        /** 收藏图片的状态改变时回调 */
        void onFavStateChanged(boolean isFav);
    }
    
	/**
     * 获取点击回调的目标
     */
    public static interface FavTargetCallback {
        /**
         * 获得目标tag
         */
        Object getTargetTag();
    }

}
