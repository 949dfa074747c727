/*
 * Skin-aware base for the app's dialogs. The constructor inflates a root holding a background
 * ImageView and a content layer, puts the subclass layout from onCreateLayout into the content
 * layer, configures the window and installs the root as the content view. show() registers the
 * dialog with DialogManager unless auto-dismiss is set, attaches an optional blur delegate and
 * binds a pre-draw listener to the root; dismiss() releases each of these. On a pre-draw, the
 * listener measures the content layer on screen. When its position, its size or the current skin
 * name has changed, it crops the screen-sized skin bitmap through the subclass's
 * getBackgroundBitmap, rounds the top corners and sets the result on the background layer or the
 * content layer. Most methods first ask SwordProxy whether to replace their body, and return the
 * proxied result when it reports the call as supported.
 */
package com.zaltatro.common.dialog8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.AppState;
import app.image.cache.UserIconCache;
import app.monitor2.MonitorDispatcher;
import app.ui.config.BackgroundType;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.skinlib.utils.KGSkinBitmapUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.widget.ViewTreeObserverRegister;
import com.zaltatro.common.widget.blur.delegate.DialogBlurDelegate;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import skin.SkinManager;
import user.EnvManager;
import vd.SkinStateChecker;

import java.lang.ref.WeakReference;

/**
 * Subclasses supply onCreateLayout, getBackgroundBitmap and addOptionRow(PopDialogOptions).
 * onCreateLayout runs from _init inside this class's constructor, so it executes before any field
 * initialisers of the subclass have run.
 */
public abstract class BaseDialog extends BaseDialogControl {
    public static final int DEFAULT_LAYOUT = R.layout.base_dialog_layout;
    /**
     * A single static radius shared by every instance. setRoundPx changes it for all dialogs, and
     * only the one-argument getRoundedCornerBitmap reads it.
     */
    private static int roundPx = 14;
    /**
     * The codes accepted by setBackgroundType. Any other value, including 2, is treated like
     * BG_DIALOG.
     */
    public static final int BG_MAIN = 0;
    public static final int BG_MENU = 1;
    public static final int BG_DIALOG = 3;
    /**
     * Passed to DialogManager on register and unregister. It is created as the last step of _init.
     */
    private WeakReference<Dialog> mSelfRef = null;
    /**
     * Compared with SkinStateChecker.getCurrentSkinName() on each pre-draw, so that a skin switch
     * forces the background to be rebuilt. It starts as a fixed placeholder and is overwritten
     * once a pre-draw gets past the zero-size check.
     */
    private String mCurSkinName = "initName";
    /**
     * When true, the cropped background goes into the background ImageView, which is resized to
     * the content layer on every rebuild. When false, it becomes the content layer's own
     * background and is rebuilt only after a skin change.
     */
    private boolean mBgSyncHeight = true;
    /**
     * Set after the first drawable is applied, or after the first sizing of the background layer.
     * It is part of the skip condition in onPreDraw.
     */
    private boolean mHadSetBgOnce = false;
    /**
     * When false, updateBackground clears the background image instead of setting the drawable it
     * is given.
     */
    public boolean isUseBackground = true;
    protected boolean isPlayerFragmentDialog = false; //是否是播放器的相关对话框，如果是，不更改背景（dialog的背景为透明，采用的是fragment的背景）
    protected boolean isSupportSkinChange = true;
    /**
     * When true, show() and dismiss() skip DialogManager registration entirely.
     */
    private boolean isAutoDismiss;

    /**
     * 触发 一定是主线程 同步调用的，不需要volatile或者synchronized
     */
    private int mUiHeight;
    /**
     * mUiWidth, mUiX and mUiY, together with mUiHeight, cache the geometry from the last completed
     * pre-draw, so that unchanged frames can return early.
     */
    private int mUiWidth;
    private int mUiX;
    private int mUiY;
    /**
     * A new register is created on each show() and released and cleared in dismiss(), which stops
     * the pre-draw listener.
     */
    private ViewTreeObserverRegister mViewTreeObserverRegister;
    public ViewGroup mContentLayer;
    /**
     * Created lazily on the first show() that uses blur, then reused for later shows.
     */
    private DialogBlurDelegate dialogBlurDelegate;
    /**
     * 此回调一定是主线程UI线程调用的，是同步的，所以mContentLayer.getLocationOnScreen(location) 和 mContentLayer.getMeasuredWidth(); 和 mContentLayer.getMeasuredHeight(); 不会变
     */
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Returning false cancels the current draw pass. A frame where the content layer is still
        // zero-sized is therefore skipped, and the check runs again on the next frame; every other
        // path returns true.
        @Override
        public boolean onPreDraw() {
            if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 160112086677014L);
                    if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            
            if (DebugLog.isDebug) DebugLog.i("dialog8", "onPreDraw");
            // Both views come from findViewById on the root from createRoot, which may be
            // overridden with a layout that lacks these ids. The listener then does nothing.
            if (BaseDialog.this.mContentLayer == null || BaseDialog.this.mBackgroundLayer == null) {
                if (DebugLog.isDebug) DebugLog.i("dialog8", "mContentLayer == null Or mBackgroundLayer == null");
                return true;
            }

            int[] location = new int[2];
            BaseDialog.this.mContentLayer.getLocationOnScreen(location);
            // Negative screen coordinates are clamped so the crop starts inside the screen bitmap.
            // For example, a location of (-12, 300) gives x=0, y=300.
            int x = Math.max(location[0], 0);
            int y = Math.max(location[1], 0);
            int width = BaseDialog.this.mContentLayer.getMeasuredWidth();
            int height = BaseDialog.this.mContentLayer.getMeasuredHeight();

            if (width == 0 || height == 0) {
                if (DebugLog.isDebug) DebugLog.i("dialog8", "width = 0 Or height = 0, return");
                return false;
            }

            String curSkinName = SkinStateChecker.getCurrentSkinName();
            // Same position, same size and same skin means the background already matches, so
            // nothing is rebuilt or resized.
            if (mUiX == x && mUiY == y && mUiWidth == width && mUiHeight == height && mCurSkinName.equals(curSkinName)) {
                if (DebugLog.isDebug) DebugLog.i("dialog8", "no ui change, return.");
                return true;
            }
            // Player dialogs keep a transparent window and show the fragment behind it. They skip
            // the rebuild but still get the one-time layer sizing below.
            if (!isPlayerFragmentDialog) {
                // Example: with mBgSyncHeight false, once a background is set, a pure move or
                // resize reaches this branch and is skipped, while a skin change rebuilds. With
                // mBgSyncHeight true, every change that passes the check above rebuilds. A
                // subclass can force the skip through skipChangeBg().
                if ((mCurSkinName.equals(curSkinName) && mHadSetBgOnce && !mBgSyncHeight) || skipChangeBg()) { // 没换肤 && 更新过一次背景 && 不需要匹配高度, 不更新背景 || 需要跳过背景更新
                    if (DebugLog.isDebug) DebugLog.i("dialog8", "跳过背景更新");
                } else {
                    Drawable finalBG = null;
                    if (isSupportSkinChange) {
                        // The returned bitmap is scaled to the screen size, so the screen
                        // coordinates x and y index into it directly.
                        Bitmap fullSkinImg = getFullSkinImg(mBG);
                        if (DebugLog.isDebug)
                            DebugLog.i("dialog8", " x=" + x + " y=" + y + " width=" + width + " height=" + height);
                        Bitmap resultBitmap = null;
                        // If cropping runs out of memory, resultBitmap stays null. The default
                        // getBitmapInNeeded then gets an exception it catches itself and returns
                        // null, so finalBG stays null and nothing is set this frame.
                        try {
                            resultBitmap = getBackgroundBitmap(fullSkinImg, x, y, width, height);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        Bitmap finalBitmap = getBitmapInNeeded(resultBitmap);
                        if (finalBitmap != null)
                            finalBG = new BitmapDrawable(finalBitmap);
                    } else {
                        // With skin changes off, the fixed resource given to setSupportSkinChange
                        // is used. The value -1 means none was set, and the background is left
                        // untouched.
                        if (noSkinBgResId != -1) {
                            finalBG = mContext.getResources().getDrawable(noSkinBgResId);
                        }
                    }
                    if (finalBG != null) {
                        // The synced path sets the image and also resizes the background layer to
                        // exactly width by height. The other path lets the content layer's own
                        // bounds stretch the drawable.
                        if (mBgSyncHeight) {
                            updateBackgroundLayerBG(width, height, finalBG);
                        } else {
                            updateContentLayerBG(finalBG);
                        }
                        // Marked only when a drawable was actually applied.
                        mHadSetBgOnce = true;
                    }
                }
            }
            // Guarantees that the background layer is sized to the content layer at least once,
            // even when no drawable was set, for example in a player dialog, when skipChangeBg
            // returned true, or when the crop gave null.
            if (!mHadSetBgOnce) {
                mHadSetBgOnce = true;
                ViewGroup.LayoutParams layoutParams = BaseDialog.this.mBackgroundLayer.getLayoutParams();
                ViewGroup.LayoutParams mBackgroundLayerLayoutParams = updateBackgroundLayerLayoutParams(layoutParams, width, height);
                if (mBackgroundLayerLayoutParams != null) {
                    BaseDialog.this.mBackgroundLayer.setLayoutParams(mBackgroundLayerLayoutParams);
                }
            }
            // The cache is written only on this path. The zero-size return above leaves it stale,
            // so the next frame is measured again.
            mUiX = x;
            mUiY = y;
            mUiWidth = width;
            mUiHeight = height;
            mCurSkinName = curSkinName;
            return true;
        }
    };
    /**
     * mBackgroundLayer, mLayout and mRoot are filled by makeBaseContainer during construction.
     */
    private ImageView mBackgroundLayer;
    private ViewGroup mLayout;
    protected ViewGroup mRoot;
    /**
     * Chooses which skin bitmap getFullSkinImg asks SkinManager for. It is changed through
     * setBackgroundType.
     */
    protected BackgroundType mBG = BackgroundType.DIALOG;
    protected Context mContext;
    /**
     * A value of -1 means no fallback drawable. It is used only when isSupportSkinChange is false.
     */
    private int noSkinBgResId = -1;

    /**
     * 关闭按钮点击后是否自动关闭对话框（默认是点击后即关闭）
     */
    private boolean mDismissAfterClick = true;
    /**
     * 更新背景后是否进行invalidate操作
     */
    private boolean mInvalidateAfterBackgroundSet = false;

    /**
     * Construct
     *
     * @param context
     */
    public BaseDialog(@NonNull Context context, int style, DialogInfoBean dialogInfoBean) {
        // The superclass constructor runs first, so the Dialog window exists when _init calls
        // configWindow and setContentView.
        super(context, style, dialogInfoBean);
        _init(context);
    }

    /**
     * Construct
     *
     * @param context
     */
    public BaseDialog(Context context, int style) {
        super(context, style);
        _init(context);
    }

    /**
     * 圆角
     *
     * @param bitmap
     * @param pixels
     * @return Bitmap
     * @category 把图片变成圆角
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(bitmap, pixels, null, 159734129549334L);
                if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        
        // Fills a black rounded rectangle that is taller than the bitmap by pixels, then draws the
        // bitmap with SRC_IN, so only source pixels inside that shape survive. Because the extra
        // height pushes the bottom arcs outside the output, only the top corners come out rounded.
        // Example: for a 300x200 bitmap with pixels 14, the shape is 300x214, and its bottom arcs
        // lie in rows 200 to 214, which the 200-row output cannot hold.
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The shape is extended below the bitmap by the radius, which keeps the bottom edge
            // square.
            final Rect tmp = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight() + (int) pixels); // 底部设置
            final RectF rectF = new RectF(tmp);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, pixels, pixels, paint);
            // SRC_IN keeps each source pixel only where the already drawn shape is opaque, and
            // uses the shape's alpha at the anti-aliased edges.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        } catch (OutOfMemoryError e) {
            ERM.getInstance().report(11633507);
            return bitmap;
        }
    }

    /**
     * 圆角
     *
     * @param bitmap
     * @return Bitmap
     * @category 把图片变成圆角
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, null, 159725539614740L);
                if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        
        // Same top-only rounding, using the shared roundPx. The extra height is fixed at 28, so
        // the bottom corners stay square only while roundPx is at most 28.
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = Color.BLACK;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final Rect tmp = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight() + 28); // 丢掉圆角 横坐标比例
            final RectF rectF = new RectF(tmp);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        } catch (OutOfMemoryError e) {
            ERM.getInstance().report(11633507);
            return bitmap;
        }
    }

    public void updateBackground(Drawable bg) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bg, this, 159755604386323L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Does nothing before makeBaseContainer has found the background layer.
        if (this.mBackgroundLayer != null) {
            if (isUseBackground) {
                this.mBackgroundLayer.setImageDrawable(bg);
                // postInvalidate can be called from any thread, and it schedules a redraw of the
                // layer after the drawable swap.
                if (this.mInvalidateAfterBackgroundSet) {
                    this.mBackgroundLayer.postInvalidate();
                }
            } else {
                // Resource id 0 clears the image, so a dialog with isUseBackground false keeps an
                // empty background layer whatever drawable is passed in.
                this.mBackgroundLayer.setImageResource(0);
            }
        }
    }

    /**
     * 获取full的背景图
     *
     * @param mBG
     * @return
     */
    public Bitmap getFullSkinImg(BackgroundType mBG) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mBG, this, 159742719484432L);
                if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        
        // Sources are tried in this order: a subclass custom bitmap, a solid bitmap for a colour
        // skin, the skin's bitmap for mBG for any other non-default skin, and the cached user icon
        // bitmap for the default skin.
        Bitmap bg = null;
        if (isUseCustomBg()) {
            bg = getCustomBgBitmap();
        } else {
            if (SkinStateChecker.isColorSkin()) {
                bg = KGSkinBitmapUtil.createColorBitmap(SkinStateChecker.getSkinColor());
            } else {
                if (!SkinStateChecker.isDefaultSkin()) {
                    bg = SkinManager.getInstance().getSkinBitmap(mBG);
                } else {
                    bg = UserIconCache.getInstance().getBitmap();
                }
            }

        }

        int[] scrSize = SystemUtils.getScreenSize(mContext);
        // Scaled to the full screen, so that it lines up with the coordinates from
        // getLocationOnScreen used by getBackgroundBitmap.
        bg = ImageUtil.scaleBitmap(bg, scrSize[0], scrSize[1]);
        if (DebugLog.isDebug) {
            if (bg == null || bg.getHeight() == 1) {
                DebugLog.e("tracelog BaseDialog", "getFullSkinImg --- scrSize:" + scrSize);
            }
        }
        return bg;
    }

    /**
     * 是否使用自定义背景
     */
    public boolean isUseCustomBg() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159747014451729L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        // Subclasses override this together with getCustomBgBitmap to take over the background
        // source.
        return false;
    }

    /**
     * 用于设置主题背景
     */
    public Bitmap getCustomBgBitmap() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159751309419026L);
                if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        
        // Reached only when isUseCustomBg returns true. The default builds a solid bitmap through
        // createColorBitmap with a fixed argument.
        return KGSkinBitmapUtil.createColorBitmap(-1);
    }

    /**
     * 从全屏背景图中取出对话框所在区域的背景
     */
    public abstract Bitmap getBackgroundBitmap(Bitmap bg, int x, int y, int width, int height);

    /**
     * 默认返回圆角处理后的背景图
     */
    public Bitmap getBitmapInNeeded(Bitmap bitmap) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(bitmap, this, 159721244647443L);
                if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        
        // Subclasses can override this to skip the rounding or apply another shape. Returning null
        // leaves the current background unchanged for that pre-draw.
        return BaseDialog.getRoundedCornerBitmap(bitmap);
    }

    /**
     * 获取layout，客户端只需要在此方法返回该对话框的视图，而不需要关心它是如何显示出来并响应事件的，其中一些细节由基类进行管理
     *
     * @return
     */
    public abstract int onCreateLayout();

    private void _init(Context context) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 159661115104277L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // This must be set first, because makeBaseContainer inflates from mContext.
        mContext = context;

        // 生成Root和LayoutContainer，LayoutContainer是Root的Child
        makeBaseContainer();
        // configWindow runs before setContentView, so the window type is set before any content is
        // attached.
        configWindow(context); // 根据context上下文动态配置窗口
        View root = getRoot();
        if (root != null) {
            // Tags the root with the concrete subclass name under a fixed key.
            root.setTag(805306113, getClass().getName());
        }
        // The superclass version is called directly, so a setContentView override in a subclass is
        // bypassed here.
        super.setContentView(root, generateRootParams());

        // 用于加入管理列表的弱引用
        mSelfRef = new WeakReference<>(this);
    }

    /**
     * 可以通过重写此方法最终指定RootView以及他的Params
     *
     * @return
     */
    public FrameLayout.LayoutParams generateRootParams() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159682589941266L);
                if (proxyResult.isSupported) {
                return (FrameLayout.LayoutParams) proxyResult.result;
            }
        }
        
        // Full width, wrap-content height, centred. This replaces the XML root params, which were
        // dropped because the root was inflated without a parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * 可以通过重写此方法来覆盖对话框配置 default： 非Activity的上下文需要设置窗口的type
     *
     * @param context 用于区分此dialog使用的上下文是否是activity的。
     */
    public void configWindow(Context context) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 159699769810454L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // A non-Activity context has no window token. The overlay window type lets it show
        // anyway.
        if (isCreatedByBack(context)) {
            Window window = getWindow();
            if (window != null) {
                // This is a subclass hook that runs inside the constructor; an override replaces
                // this window-type handling completely.
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
        }
    }
    
    /**
     * default : false
     * 为true时不向DialogManager注册和注销该对话框
     *
     * @param autoDismiss
     */
    public void setCloseAutoDismiss(boolean autoDismiss) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(autoDismiss, this, 159708359745552L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // show() and dismiss() both read this flag. Keeping it the same across a show/dismiss pair
        // keeps DialogManager registration balanced.
        isAutoDismiss = autoDismiss;
    }

    /**
     * default : true
     * 点击后对话框是否消失
     *
     * @param dismissAfterClick
     */
    public void setDismissOnClickView(boolean dismissAfterClick) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dismissAfterClick, this, 159820028896786L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Read only by checkAndDismissDialogIfNecessary.
        mDismissAfterClick = dismissAfterClick;
    }

    /**
     * 返回onCreateLayout创建的布局
     *
     * @return
     */
    @Override
    public View getContentView() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159862978570260L);
                if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        
        // Returns the subclass layout from onCreateLayout, not the content layer that wraps it.
        return mLayout;
    }

    @Override
    public boolean matchPadEnable() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159867273537557L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        // Returns true unless a subclass overrides it.
        return true;
    }

    /**
     * 借助此方法在title栏添加选项 如：显示id
     * <p>
     * regard as : {@link #addOptionRow(PopDialogOptions)}}
     */
    public final void addOptionRow(CharSequence title) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(title, this, 159802849027094L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // A null title is ignored rather than being wrapped in an option.
        if (title == null) {
            return;
        }

        addOptionRow(new PopDialogOptions(title));
    }
    
    /**
     * 借助此方法在title栏添加多个选项
     * <p>
     * regard as : {@link #addOptionRow(PopDialogOptions...)}
     */
    public final void addOptionRows(CharSequence... titles) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(titles, this, 159798554059797L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // A null or empty array is a no-op. Null entries are dropped one by one by the
        // single-title overload.
        if (titles == null || titles.length == 0) {
            return;
        }

        for (int i = 0, len = titles.length; i < len; ++i) {
            addOptionRow(titles[i]);
        }
    }
    
    /**
     * 借助此方法在title栏添加选项
     *
     * @param option
     */
    public abstract void addOptionRow(PopDialogOptions option);

    /**
     * 借助此方法在title栏添加选项 如：显示id
     * <p>
     * regard as : {@link #addOptionRow(PopDialogOptions)}}
     *
     * @param title
     */
    public final void addOptionRow(CharSequence title, boolean checked) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(title, checked, this, 159807143994391L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // A null title adds nothing. Otherwise the checked state is set on the option before it
        // reaches the subclass.
        if (title == null) {
            return;
        }

        PopDialogOptions option = new PopDialogOptions(title);
        option.setChecked(checked);
        addOptionRow(option);
    }

    /**
     * 借助此方法在title栏添加多个选项
     * <p>
     * regard as : {@link #addOptionRow(PopDialogOptions...)}
     */
    public final void addOptionRows(PopDialogOptions... options) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(options, this, 159815733929489L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Unlike the title overload, null entries inside the array are passed to the subclass's
        // addOptionRow unchanged.
        if (options == null || options.length == 0) {
            return;
        }

        for (int i = 0, len = options.length; i < len; ++i) {
            addOptionRow(options[i]);
        }
    }

    /**
     * 借助此方法在title栏添加选项 如：显示id
     * <p>
     * regard as : {@link #addOptionRow(PopDialogOptions)}}
     *
     * @param title
     */
    public final void addOptionRow(CharSequence title, boolean checked, int maxLines) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy3Arg(title, checked, maxLines, this, 159811438962192L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // A null title adds nothing. maxLines is stored on the option as given, without a range
        // check here.
        if (title == null) {
            return;
        }

        PopDialogOptions option = new PopDialogOptions(title);
        option.setChecked(checked);
        option.setMaxLines(maxLines);
        addOptionRow(option);
    }

    @Override
    public void dismiss() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159712654712849L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The global tip-dialog state is cleared before anything else, even when the window
        // dismissal below is skipped.
        EnvManager.setTipDialogShowing(false);
        EnvManager.setMainActivityTipDialogShowingName(getClass().getName() + "dismiss");

        if (!this.isAutoDismiss) {
            DialogManager.getInstance().unregisterDialog(mSelfRef);
        }

        // Teardown runs before the window is dismissed: the blur delegate is detached and the
        // pre-draw listener released, so no more background rebuilds run.
        this.handleDelegateDismiss();
        if (DebugLog.isDebug) {
            DebugLog.i("dialog8", "removeOnPreDrawListener");
        }
        if (mViewTreeObserverRegister != null) {
            mViewTreeObserverRegister.release();
            mViewTreeObserverRegister = null;
        }
        // 如果context是Activity，并且Activity 也是Finishing状态，则不进行dismiss操作。其他情况都可以马上dismiss
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        } else {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                if (DebugLog.isDebug) {
                    DebugLog.i("devlog", "dialog.dismiss() cast an Exception : " + e.toString());
                }
            }
        }
        // Reached after a completed or ignored dismissal.
        MonitorDispatcher.getInstance().reportLeak(true, this);
    }
    public View getTargetView() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159828618831380L);
                if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        
        // Returns the view handed to the blur delegate's attach. The default is null.
        return null;
    }
    public boolean isUseBlurDelegate() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159832913798677L);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
        
        // Subclasses return true to have show() attach a blur delegate.
        return false;
    }
    private void handleDelegateDismiss() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159841503733271L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The delegate is detached but kept, so the next show() can attach it again.
        if (this.dialogBlurDelegate != null) {
            this.dialogBlurDelegate.detach();
        }
    }

    private void handleInitAndShow() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159837208765974L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Without blur, no delegate is ever created.
        if (!this.isUseBlurDelegate()) {
            return;
        }
        if (this.dialogBlurDelegate == null) {
            this.dialogBlurDelegate = new DialogBlurDelegate();
        }
        // Attaches on every show, using the current result of getTargetView.
        this.dialogBlurDelegate.attach(getTargetView());
    }

    /**
     * @param context 用于区分此dialog使用的上下文是否是activity的。
     * @return
     */
    private boolean isCreatedByBack(Context context) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, this, 159794259092500L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        // Any context that is not an Activity, such as an application or service context, counts
        // as created in the background and gets the overlay window type.
        return !(context instanceof Activity);
    }

    private void makeBaseContainer() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159665410071574L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // createRoot may be overridden, but its layout needs an ImageView with id backgroungLayer
        // and a ViewGroup with id contentLayer. If either is missing, the pre-draw listener does
        // nothing.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup root = createRoot(inflater);
        ImageView backgroundLayer = (ImageView) root.findViewById(R.id.backgroungLayer);
        ViewGroup contentLayer = (ViewGroup) root.findViewById(R.id.contentLayer);
        mRoot = root;
        mBackgroundLayer = backgroundLayer;
        mContentLayer = contentLayer;

        // The subclass layout must have a ViewGroup root because of this cast. It is inflated
        // without a parent and then added with full width and wrap-content height.
        ViewGroup layout = (ViewGroup) inflater.inflate(this.onCreateLayout(), null);
        mLayout = layout;

        if (mLayout != null && this.mContentLayer != null) {
            mContentLayer.addView(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public ViewGroup createRoot(LayoutInflater inflater) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(inflater, this, 159669705038871L);
                if (proxyResult.isSupported) {
                return (ViewGroup) proxyResult.result;
            }
        }
        
        // Inflated without a parent. The root's size and gravity therefore come from
        // generateRootParams, not from the XML.
        return (ViewGroup) inflater.inflate(DEFAULT_LAYOUT, null);
    }

    /**
     * 整个dialog的root
     *
     * @return
     */
    public ViewGroup getRoot() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159686884908563L);
                if (proxyResult.isSupported) {
                return (ViewGroup) proxyResult.result;
            }
        }
        
        // The view bound to the pre-draw listener and passed to setContentView.
        return mRoot;
    }

    /**
     * onCreateLayout创建的布局
     *
     * @return
     */
    public ViewGroup getLayout() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159695474843157L);
                if (proxyResult.isSupported) {
                return (ViewGroup) proxyResult.result;
            }
        }
        
        return mLayout;
    }

    /**
     * 普通dialog顶层的背景ImageView
     *
     * @return
     */
    public ImageView getmBackgroundLayer() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159691179875860L);
                if (proxyResult.isSupported) {
                return (ImageView) proxyResult.result;
            }
        }
        
        // This ImageView is resized to the content layer whenever the synced background path runs.
        return mBackgroundLayer;
    }

    @Override
    public void show() {
        // A call off the main thread is reported as a crash but still goes on. The pre-draw
        // bookkeeping assumes main-thread use.
        if (!ThreadUtils2.isMainThread()) {
            KGUncaughtHandler.sendCrashToBugTree(new IllegalArgumentException("BaseDialog show is not MainThread"));
        }
        if (mContext instanceof Activity) {
            // A finishing Activity cannot host a new window, so the method notifies stop and
            // returns without registering or showing.
            if (((Activity) mContext).isFinishing()) {
                notifyStop();
                return;
            }
        } else {
            if (DebugLog.isDebug) {
                DebugLog.i("musicapp BaseDialog dialog8", "对话框出不来？看看 --- context:" + mContext);
            }
        }
        if (!this.isAutoDismiss) {
            DialogManager.getInstance().registerDialog(mSelfRef);
        }
        this.handleInitAndShow();
        if (DebugLog.isDebug) {
            DebugLog.i("dialog8", "addOnPreDrawListener");
        }
        // The listener is bound before super.show(), so the first frame already triggers the
        // background setup.
        mViewTreeObserverRegister = new ViewTreeObserverRegister();
        mViewTreeObserverRegister.bind(this.mRoot, mPreDrawListener);
        super.show();
        EnvManager.setTipDialogShowing(true);
        EnvManager.setMainActivityTipDialogShowingName(getClass().getName());
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(ev, this, 159674000006672L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        // Passes the event straight to the superclass unless SwordProxy handles it.
        return super.dispatchTouchEvent(ev);
    }

    public boolean skipChangeBg() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159738424516631L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        // Returns false by default. Subclasses return true to freeze the current background while
        // still getting the one-time sizing.
        return false;
    }

    /**
     * 内容区域
     *
     * @return
     */
    public View getContentLayer() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159678294973969L);
                if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        
        // This view hosts the subclass layout, and when mBgSyncHeight is false it also carries the
        // background drawable.
        return mContentLayer;
    }

    /**
     * 设置背景
     *
     * @param isSyncHeight true 跟随高度变化
     *                     false 不跟随高度变化
     */
    public void setBackgroundSyncHeight(boolean isSyncHeight) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(isSyncHeight, this, 159716949680146L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Takes effect at the next pre-draw that sees a change in geometry or skin.
        this.mBgSyncHeight = isSyncHeight;
    }

    /**
     * 设置需要无皮肤情况下的背景图
     *
     * @param isSupport
     * @param noSkinBgResId
     */
    public void setSupportSkinChange(boolean isSupport, int noSkinBgResId) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(isSupport, noSkinBgResId, this, 159850093668369L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The fallback drawable is applied at once through updateBackground, whatever isSupport
        // is. With isSupport true, the next rebuild replaces it with the skin crop.
        this.isSupportSkinChange = isSupport;
        this.noSkinBgResId = noSkinBgResId;
        //更新上色图
        updateBackground(mContext.getResources().getDrawable(noSkinBgResId));
    }

    /**
     * 是否支持皮肤变化
     *
     * @param isSupport
     */
    public void setSupportSkinChange(boolean isSupport) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(isSupport, this, 159845798701072L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Keeps any fallback id that was set earlier. With isSupport false and no id, rebuilds set
        // no drawable.
        this.isSupportSkinChange = isSupport;
    }

    /**
     * 是否支持皮肤变化
     */
    public boolean getSupportSkinChange() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159854388635666L);
                if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        
        return this.isSupportSkinChange;
    }

    /**
     * 设置底部背景图片
     *
     * @param type 0 main  1 menu  其他 dialog
     */
    public void setBackgroundType(int type) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(type, this, 159704064777751L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The new type is used the next time getFullSkinImg runs, which happens only when a
        // pre-draw sees a changed position, size or skin.
        switch (type) {
            case BG_MAIN:
                mBG = BackgroundType.MAIN;
                break;
            case BG_MENU:
                mBG = BackgroundType.MENU;
                break;
            case BG_DIALOG:
                mBG = BackgroundType.DIALOG;
                break;
            default:
                mBG = BackgroundType.DIALOG;
                break;
        }
    }

    private void updateContentLayerBG(Drawable drawable) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(drawable, this, 159768489288214L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Does nothing when the root layout has no content layer.
        if (mContentLayer != null) {
            mContentLayer.setBackgroundDrawable(drawable);
        }
    }

    private void updateBackgroundLayerBG(int dialogWidth, int dialogHeight, Drawable drawable) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy3Arg(dialogWidth, dialogHeight, drawable, this, 159764194320917L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The drawable is set first and the layer is then sized to the dialog. The caller has
        // already checked that mBackgroundLayer is not null.
        updateBackground(drawable);
        ViewGroup.LayoutParams layoutParams = mBackgroundLayer.getLayoutParams();
        ViewGroup.LayoutParams mBackgroundLayerLayoutParams = updateBackgroundLayerLayoutParams(layoutParams, dialogWidth, dialogHeight);
        if (mBackgroundLayerLayoutParams != null) {
            mBackgroundLayer.setLayoutParams(mBackgroundLayerLayoutParams);
        }
    }
    /**
     * 更新BackgroundLayer的LayoutParams，把宽高设为对话框的宽高
     *
     * @param oldParams    为null时原样返回null
     * @param dialogWidth
     * @param dialogHeight
     */
    @Nullable
    public ViewGroup.LayoutParams updateBackgroundLayerLayoutParams(@Nullable ViewGroup.LayoutParams oldParams, int dialogWidth,
                                                                    int dialogHeight) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy3Arg(oldParams, dialogWidth, dialogHeight, this, 159772784255511L);
                if (proxyResult.isSupported) {
                return (ViewGroup.LayoutParams) proxyResult.result;
            }
        }
        
        // The passed params are changed in place and the same object is returned. Calling
        // setLayoutParams with it is what triggers the relayout. An override may return null to
        // leave the layer's size untouched.
        if (oldParams != null) {
            oldParams.width = dialogWidth;
            oldParams.height = dialogHeight;
        }
        return oldParams;
    }

    /**
     * 设置标题是否可见，默认空实现
     *
     * @param titleVisible
     */
    public void setTitleVisible(boolean titleVisible) {
        // Apart from notifying SwordProxy, this does nothing. Subclasses with a title override it,
        // and the same holds for the three setters below.
        if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(titleVisible, this, 159777079223312L).isSupported;
            }
    }

    /**
     * 设置标题或按钮的大小，默认空实现
     *
     * @param param
     */
    public void setTitleOrBtnSize(float param) {
        // Has no effect unless a subclass overrides it.
        if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(param, this, 159781374190609L).isSupported;
            }
    }

    /**
     * 设置标题或按钮的透明度，默认空实现
     *
     * @param alpha
     */
    public void setTitleOrBtnAlpha(float alpha) {
        // Has no effect unless a subclass overrides it.
        if (SwordSwitches.switches2 != null) {
                boolean isSupported = SwordProxy.proxy1Arg(alpha, this, 159785669157906L).isSupported;
            }
    }

    public void setTitleDividerVisible(boolean visible) {
        if (SwordSwitches.switches2 != null) {
                // Has no effect unless a subclass overrides it.
                boolean isSupported = SwordProxy.proxy1Arg(visible, this, 159789964125203L).isSupported;
            }
    }

    /**
     * 设置刷新背景
     *
     * @param flag
     */
    public void setInvalidateAfterBackgroundSet(boolean flag) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(flag, this, 159759899353620L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Read by updateBackground after each drawable is set.
        mInvalidateAfterBackgroundSet = flag;
    }

    /**
     * 设置圆角
     */
    @Deprecated
    public void setRoundPx(@IntRange(from = 0) int roundPx) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(roundPx, this, 159729834582037L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // This writes the static field, so it changes the radius for every dialog that is rounded
        // afterwards, not just this one.
        BaseDialog.roundPx = roundPx;
    }

    /**
     * 重写此方法在确定选择了按钮后，去进行dismiss对话框的操作
     */
    public void checkAndDismissDialogIfNecessary() {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 159824323864083L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // The isShowing check keeps a button handler from dismissing a dialog that is already
        // gone.
        if (mDismissAfterClick && isShowing()) {
            dismiss();
        }
    }

    public void setHadSetBgOnce(boolean hadSetBgOnce) {
        if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hadSetBgOnce, this, 159858683602963L);
                if (proxyResult.isSupported) {
                return;
            }
        }
        
        // Resetting to false lets a dialog with mBgSyncHeight off rebuild its background again.
        // This happens only once a pre-draw sees a changed position, size or skin, because the
        // unchanged check returns first.
        this.mHadSetBgOnce = hadSetBgOnce;
    }
}
