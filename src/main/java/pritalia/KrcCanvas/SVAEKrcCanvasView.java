/*
 * Draws lyric rows supplied by a KrcCanvasDataManager as a View. Each row is split into a played
 * part and an unplayed part, with optional shadows, particle bursts and mask-based disappearing
 * effects. A HandlerThread worker (RenderThread2) receives configuration messages (effect resource
 * path, lyric/font params, shown-line count) and applies them to the data manager off the UI
 * thread. The same worker turns DO_REFRESH messages into postInvalidate calls. While isRun is set,
 * each onDraw takes a timestamp, either from the installed getter or by extrapolating the last
 * audio position with wall-clock time and speed. It advances the data manager to that timestamp,
 * draws every returned row by the route its flags select, and queues another DO_REFRESH 25 ms
 * later, so frames keep cycling between the UI thread and the worker. Row coordinates are in a
 * 1080-wide reference space scaled by mViewScale, and nothing is drawn until both setRootDirectory
 * and setAnimationData have been given values.
 */
package pritalia.KrcCanvas;

import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEFontParam;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAERunningCallback;
import pritalia.State.SVAEState;
import pritalia.State.SVAETimestampGetter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import lyric.KrcWord;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SVAEKrcCanvasView extends View {
    //=========================================
    //	private member
    //=========================================
    public static class RenderThread2 extends HandlerThread implements Handler.Callback{
        /**
         * Holds the view only through a weak reference, so the worker does not keep the view
         * reachable; handleMessage returns early once the view has been collected.
         */
        public RenderThread2(SVAEKrcCanvasView v){
            super("SVAEKrcCanvasView");
            viewRef = new WeakReference(v);
        }
        @Override
        public boolean handleMessage(Message msg) {
            // When SwordSwitches.switches3 is non-null and SwordProxy reports the call as
            // supported, the proxy's result is returned and the body below is skipped; the same
            // guard opens most methods in this class.
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msg, this, 278305291920925L);
                if(proxyResult.isSupported){
                    return (boolean) proxyResult.result;
                }
            }
            // The view may already be gone by the time a queued message runs; in that case the
            // message is dropped.
            SVAEKrcCanvasView v = (SVAEKrcCanvasView) viewRef.get();
            if(v==null)
                return false;
            switch (msg.what) {
                // UPDATE_EFFECT_RESOURCE; the path arrives with "/layer1/" already appended by
                // updateEffectResource.
                case 1:
                    String strPath = (String)msg.obj;
                    v.mAnimationData.updateEffectResource(strPath);
                    break;
                // UPDATE_KRC_PARAM; font fields are copied only when a font param is present with
                // a size above 1, so a param without usable font data keeps the current font and
                // colours.
                case 2:
                    SVAEKrcParam pb = (SVAEKrcParam) msg.obj;
                    if(pb!=null){
                        SVAEFontParam fontParam = pb._fontParam;
                        if (fontParam != null&& fontParam._fontSize > 1) {
                            v.mFontSize = fontParam._fontSize;
                            v.mFontColor = fontParam._color;
                            v.mUnplayedColor = fontParam._unplayedColor;
                            v.mTypeFace = fontParam._tf;
                        }
                    }
                    // BIKrcState goes from 1 (set when queued) to 2 here whether or not the font
                    // changed, and the param, even a null one, is still handed to the data
                    // manager.
                    v.BIKrcState=2;
                    v.mAnimationData.updateKrcParam(pb);
                    break;
                // This runs on the worker thread, so it must use postInvalidate rather than
                // invalidate; while the view is detached no redraw is posted, so the DO_REFRESH
                // loop ends until something invalidates the view again.
                case DO_REFRESH: {
                    SVAELog.write(LOGTAG,"DO_REFRESH 00");
                    if (v.isAttachedToWindow()) {
                        SVAELog.write(LOGTAG,"DO_REFRESH 11");
                        v.postInvalidate();
                    }
                }
                break;
                case CHANGE_SHOW_LINES:
                    SVAELog.write(LOGTAG,"CHANGE_SHOW_LINES");
                    if (v.mAnimationData != null) {
                        // msg.obj is the Integer boxed from the setShowLineCount argument; the
                        // same count is given to the data manager as its time offset.
                        Integer sl = (Integer) msg.obj;
                        v.mAnimationData.setTimeOffset(sl);
                    }
                    break;
                default:
                    break;
            }
            // Returning false makes the Handler also call its own handleMessage, which for this
            // plain Handler adds nothing.
            return false;
        }
        /**
         * Raw WeakReference to the owning SVAEKrcCanvasView; get() is cast back to the view in
         * handleMessage.
         */
        public WeakReference viewRef;


        @Override
        public boolean quit() {
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278322471790617L);
                if(proxyResult.isSupported){
                    return (boolean) proxyResult.result;
                }
            }
            // Pending messages, including a scheduled DO_REFRESH, are discarded before the looper
            // stops, so no refresh runs after quit.
            handler.removeCallbacksAndMessages(null);
            return super.quit();
        }

        @Override
        public synchronized void start(){
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278300996953628L);
                if(proxyResult.isSupported){
                    return;
                }
            }
            // getLooper blocks until the thread's looper exists, so the handler is bound to this
            // worker thread.
            super.start();
            // handler is null until start has run, and removeMessages, sendDelayedEmpty,
            // enqueueMessage and quit all dereference it, so start must come first; initHandler
            // does this in the constructor.
            handler = new Handler(getLooper(), this);
        }
        public Handler handler;
        public void removeMessages(int what) {
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(what, this, 278313881855519L);
                if(proxyResult.isSupported){
                    return;
                }
            }
            handler.removeMessages(what);
        }
        public void sendDelayedEmpty(int what, int delayMillis) {
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(what, delayMillis, this,
                        278309586888222L);
                if(proxyResult.isSupported){
                    return;
                }
            }
            // onDraw uses this to schedule the next frame's DO_REFRESH.
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }

        public void enqueueMessage(Message message) {
            if (SwordSwitches.switches3 != null){
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this,
                        278318176823320L);
                if(proxyResult.isSupported){
                    return;
                }
            }
            handler.sendMessage(message);
        }
    }
    static final String LOGTAG = "SVAE SVAEKrcCanvasView";
    /**
     * Message codes for RenderThread2.handleMessage; its switch matches UPDATE_EFFECT_RESOURCE and
     * UPDATE_KRC_PARAM by the literals 1 and 2, so these values must stay in step with it.
     */
    private static final int DO_REFRESH = 3;
    private static final int UPDATE_EFFECT_RESOURCE = 1;
    private static final int UPDATE_KRC_PARAM = 2;
    private static final int CHANGE_SHOW_LINES = 4;
    /**
     * Source of the rows drawn each frame; while it is null onDraw draws nothing and clears isRun.
     */
    private KrcCanvasDataManager mAnimationData = null;
    /**
     * Playback position in milliseconds used for drawing; it is held unchanged while rendering is
     * stopped, so a redraw then repeats the same moment.
     */
    private long mTimestamp = 0;
    /**
     * Wall-clock time of the last updateAudioTimestamp call; innerUpdateTimestamp measures the
     * elapsed time from it.
     */
    private volatile long mExternalAudioUpdateTime = -1;
    /**
     * Last reported audio position; -1 means no position has been reported since the last reset,
     * and extrapolation then yields 0.
     */
    private volatile long mExternalAudioTime = -1;
    /**
     * Multiplier on elapsed wall-clock time during extrapolation: 500 ms at speed 1.5 advances the
     * position by 750 ms.
     */
    private volatile float mSpeed = 1.0f;
    /**
     * While true, every onDraw reads a fresh timestamp and schedules the next DO_REFRESH, which
     * keeps the render loop going.
     */
    public volatile boolean isRun = false;
    /**
     * While true, onDraw returns before drawing anything; startRender and resetStopImmediately
     * clear it.
     */
    private volatile boolean stopImmediately = false;
    /**
     * One-shot flag: the next onDraw draws nothing, drops the particle emitter and clears the
     * flag.
     */
    private volatile boolean isClearView = false;
    public volatile boolean isEnableParticle = true;
    public volatile boolean isEnableShadow = false;
    /**
     * Filters rows that are not melting: 0 or 2 draw rows with seqNum 0 to 2, 1 draws only seqNum
     * 0, and any other value draws none of them.
     */
    private volatile int mShowLineCount = 0;
    private volatile boolean mLeftAlign = false;
    /**
     * mUserXOffset replaces the centred x for text, masks and particles when mLeftAlign is set;
     * mUserYOffset is read only by drawText, where a positive value replaces half the view height.
     */
    public volatile int mUserYOffset = 0;
    public volatile int mUserXOffset = 0;
    /**
     * Reference layout width; row coordinates and font size are expressed against it and scaled by
     * mViewWidth / EFFECT_WIDTH.
     */
    private final float EFFECT_WIDTH = 1080;
    /**
     * Size in reference units; at a view width of 720 the scale is 0.667, so 58 becomes about 38.7
     * px.
     */
    public float mFontSize = 58;
    private float mViewScale = 1.0f;
    /**
     * -1 marks the size as unset; onDraw fills it from the view's own size, while setViewWH can
     * set a different drawing size.
     */
    public int mViewWidth = -1;
    public int mViewHeight = -1;
    /**
     * Actual on-screen size, refreshed every frame and passed to the running callback next to the
     * drawing size.
     */
    public int mUIViewWidth = -1;
    public int mUIViewHeight = -1;
    /**
     * Shadow used for unplayed text when isEnableShadow is set: black at alpha 26 of 255 with a 2
     * px blur; text alpha is also multiplied by mShadowDarkScale.
     */
    private float mShadowOffsetX = 0.5f;
    private float mShadowOffsetY = 1f;
    private float mShadowBlur = 2f;
    private int mShadowOpacity = 26;
    private float mShadowDarkScale = 1.4f;

    //record layout
    public boolean mHasOnDraw = false;
    /**
     * Top of the most recently drawn line (baseline minus text height); the mask bitmaps and the
     * particle emitter are positioned from it.
     */
    private float mParcitleY = 0;
    /**
     * mYOffset is recomputed each frame by updateYOffset from mDefaultYBase, which is in reference
     * units.
     */
    private float mYOffset = 61.248f;
    private float mDefaultYBase = 61.248f;
    private Paint mTextPaint = null;
    private Paint mBitmapPaint = null;
    private String mRootDirectory = null;
    private Paint.FontMetrics mFontMetrics;
    /**
     * At most one emitter is live; prepareParticle replaces it, and it is dropped once emit
     * reports true or when the view is cleared.
     */
    private KrcCanvasParticleEmitter mParticleEmitter = null;
    /**
     * Rough character count of the last drawn line (width divided by ascent), clamped to 1..10
     * when a particle emitter is built.
     */
    private int mWordCount = 1;
    private Typeface mTypeFace = Typeface.DEFAULT;
    /**
     * These colours are written by the worker thread when a lyric param arrives and read during
     * drawing; mFontColor paints the played part and mUnplayedColor the rest.
     */
    public int mFontColor = 0xffffffff; // AARRGGBB
    public int mUnplayedColor = 0xffffffff;


    private SVAETimestampGetter mTimestampGetter = null;
    private SVAERunningCallback mRunningCallback = null;
    /**
     * Offscreen bitmap and its canvas, used only by drawTextOutBitmap so that a line can be masked
     * before it reaches the view canvas.
     */
    private Bitmap mTextBitmap = null;
    private Canvas mBitmapCanvas = null;
    private RenderThread2 workHandler;
    /**
     * 1 after updateKrcParam queues a param, 2 once the worker has applied it; 0 before any param.
     */
    public volatile int BIKrcState = 0;
    //=========================================
    //	public member
    //=========================================
    public long mRenderConsumTime = 0;
    /**
     * mRenderFrame counts frames and mRenderConsumTime accumulates their draw time in
     * milliseconds; renderStatistic reports the average once the frame count reaches 90.
     */
    public long mRenderFrame = 0;
    /**
     * Selects the route for melting rows in onDraw: modes 1 and 2 have their own draw methods, and
     * every other value goes through drawTextOutBitmap; particles are prepared only in mode 0.
     */
    public int mDisappearMode = 0; //0:粒子消失  1:旧裁剪消失 2:新裁剪消失 3:格栅消失
    //=========================================
    //	public method
    //=========================================
    public SVAEKrcCanvasView(final Context context) {
        super(context);
        // The paint has to exist before any draw, and the worker thread starts here, so each view
        // owns a running thread until destory quits it.
        initPaint();
        initHandler();
    }
    public void setViewWH(int w, int h) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(w, h, this, 278404076170268L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // onDraw fills only sizes still at -1, so values set here persist, and the scale then
        // follows this width instead of the view's own width.
        mViewWidth = w;
        mViewHeight = h;
    }
    public void setAnimationData(KrcCanvasDataManager data) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, this, 278408371137565L);
            if(proxyResult.isSupported){
                return;
            }
        }
        mAnimationData = data;
        // A new data set starts from position 0, with extrapolation disabled until the next audio
        // timestamp arrives.
        resetTimestamp();
    }
    public void updateAudioTimestamp(long timestamp) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timestamp, this, 278412666104862L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"updateAudioTimestamp:"+String.valueOf(timestamp));
        // Records the wall-clock time of the report next to the position, so that
        // innerUpdateTimestamp can add the time elapsed since then; mTimestamp also jumps
        // immediately, for frames drawn while stopped.
        mExternalAudioUpdateTime = System.currentTimeMillis();
        mExternalAudioTime = timestamp;
        mTimestamp = timestamp;
    }

    public void setSpeed(float sp) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sp, this, 278416961072159L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"setSpeed:"+String.valueOf(sp));
        mSpeed = sp;
    }


    public int startRender() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278421256039960L);
            if(proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        SVAELog.write(LOGTAG,"startRender");
        stopImmediately = false;
        isClearView = false;
        SVAELog.write(LOGTAG,"startRender active.");
        // On the UI thread the view is invalidated directly; from other threads the worker's
        // DO_REFRESH handler posts the invalidate instead.
        if(Looper.getMainLooper()==Looper.myLooper()){
            this.invalidate();
        }else{
            Message msg = Message.obtain();
            msg.what = DO_REFRESH;
            workHandler.enqueueMessage(msg);
        }
        // onDraw checks isRun to decide whether to fetch a fresh timestamp and chain the next
        // DO_REFRESH.
        isRun = true;
        return 0;
    }

    public int stopRender() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278425551007257L);
            if(proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        SVAELog.write(LOGTAG,"stopRender");
        isRun = false;
        // Removing the queued refresh ends the loop after the current frame; a later redraw shows
        // the frozen mTimestamp.
        workHandler.removeMessages(DO_REFRESH);
        return 0;
    }

    public int forceRender() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278429845974554L);
            if(proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        SVAELog.write(LOGTAG,"forceRender");
        // Requests one frame without touching isRun or the stop flags.
        if(Looper.getMainLooper()==Looper.myLooper()){
            this.invalidate();
        }else{
            Message msg = Message.obtain();
            msg.what = DO_REFRESH;
            workHandler.enqueueMessage(msg);
        }
        return 0;
    }

    public void stopImmediately() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278434140941851L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"stopImmediately");
        isRun = false;
        // Unlike stopRender, this also makes every later onDraw draw nothing until the flag is
        // reset.
        stopImmediately = true;
        workHandler.removeMessages(DO_REFRESH);

    }

    public void clearView() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278438435909148L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"clearView");
        // The flag is consumed by the next onDraw, which returns before drawing.
        isClearView = true;
        if(Looper.getMainLooper()==Looper.myLooper()){
            this.invalidate();
        }else{
            Message msg = Message.obtain();
            msg.what = DO_REFRESH;
            workHandler.enqueueMessage(msg);
        }
    }

    public int updateEffectResource(String effectPath) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(effectPath, this, 278442730876445L);
            if(proxyResult.isSupported){
                return (int) proxyResult.result;
            }
        }
        SVAELog.write(LOGTAG,"updateEffectResource:"+effectPath);
        // The data manager receives the resource path with "/layer1/" appended; the call returns 0
        // whether or not the message could be queued.
        effectPath += "/layer1/";
        if (workHandler != null) {
            Message msg = Message.obtain();
            msg.what = UPDATE_EFFECT_RESOURCE;
            msg.obj = effectPath;
            workHandler.enqueueMessage(msg);
        }
        return (int) 0;
    }

    /**
     * SVAECanvasKrcEffect sets the resource path here before updateEffectResource; onDraw draws
     * nothing until it is set.
     */
    public void setRootDirectory(String rootDirectory) {
        // The same root supplies the melt2 and grid mask images and is passed to the particle
        // emitter.
        mRootDirectory = rootDirectory;
    }

    public void updateKrcParam(SVAEKrcParam keypb) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(keypb, this, 278447025843742L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Set on the calling thread before queueing; the worker changes it to 2 when it applies
        // the param.
        this.BIKrcState =1;
        SVAELog.write(LOGTAG,"updateKrcParam");
        if (workHandler != null) {
            SVAELog.write(LOGTAG,"updateKrcParam 11");
            Message msg = Message.obtain();
            msg.what = UPDATE_KRC_PARAM;
            msg.obj = keypb;
            workHandler.enqueueMessage(msg);
        }
    }

    public void setRunningCallback(SVAERunningCallback runningCallback) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(runningCallback, this, 278459910746137L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"setRunningCallback");
        // The callback is invoked from onDraw for every non-empty row on every frame.
        mRunningCallback = runningCallback;
    }

    public void setTimestampGetter(SVAETimestampGetter timestampGetter) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timestampGetter, this, 278455615778840L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"setTimestampGetter");
        // While a getter is installed, running frames take their position from it instead of
        // extrapolating audio updates.
        mTimestampGetter = timestampGetter;
    }

    public void destory() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278395486235674L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG,"destory");
        // quit removes pending messages and stops the worker; the following lines null out the
        // data, so any later onDraw clears isRun and draws nothing.
        SVAELog.write(LOGTAG, "destory quit workHandle:" + workHandler.quit());
        mAnimationData = null;
        mTimestampGetter = null;
        mRunningCallback = null;
    }

    // @override by View
    @Override
    public void onDraw(Canvas canvas) {
        // Runs on the UI thread, either after invalidate or after the worker's postInvalidate.
        super.onDraw(canvas);
        mHasOnDraw = true;
        if (mViewWidth == -1) {
            // Fills only unset sizes; a size given to setViewWH is kept.
            mViewWidth = this.getWidth();
        }
        if (mViewHeight == -1) {
            mViewHeight = this.getHeight();
        }
        mUIViewWidth = this.getWidth();
        mUIViewHeight = this.getHeight();
        // Drawing coordinates are reference units times this scale; a width of 1080 gives 1.0 and
        // a width of 720 gives 0.667.
        mViewScale = mViewWidth / EFFECT_WIDTH;
        // Refreshes the paint's typeface and size and mYOffset before any early return, so the
        // layout follows font changes made by the worker.
        updateYOffset();
        if (isClearView) {
            SVAELog.write(LOGTAG,"onDraw--isClearView");
            isClearView = false;
            // Dropping the emitter means particles from before the clear do not resume on later
            // frames.
            mParticleEmitter = null;
            return;
        }
        if (stopImmediately) {
            SVAELog.write(LOGTAG,"onDraw--stopImmediately");
            return;
        }
        // Both a resource root and a data manager are needed; without them the loop stops, because
        // no refresh is scheduled below.
        if (TextUtils.isEmpty(mRootDirectory) || mAnimationData == null) {
            SVAELog.write(LOGTAG,"onDraw--mAnimationData == null");
            isRun = false;
            return;
        }
        long t0 = System.currentTimeMillis();

        // isDestroyed is held true while the rows are advanced, read and drawn, and is set back to
        // false once the row loop ends.
        mAnimationData.isDestroyed=true;
        if (isRun) {
            SVAELog.write(LOGTAG,"onDraw--isRun");
            long timestamp;
            if (mTimestampGetter != null) {
                // The getter's value becomes mTimestamp, so callbacks and later stopped frames see
                // it.
                timestamp = mTimestampGetter.timestamp();
                mTimestamp = timestamp;
            } else {
                // auto update
                timestamp = innerUpdateTimestamp();
            }
            mAnimationData.updateTimestamp(timestamp);
        } else {
            SVAELog.write(LOGTAG,"onDraw--no isRun");
            // When stopped, the data manager is advanced to the held position, so the same state
            // is redrawn.
            mAnimationData.updateTimestamp(mTimestamp);
        }

        ArrayList<KrcRowData> currentData = mAnimationData.getCurrentData();
        if(currentData != null && currentData.size() > 0){
            for(int i = 0; i < currentData.size(); i++) {
                KrcRowData lineData = currentData.get(i);
                // Null rows and rows with empty text are skipped before the callback, so neither
                // triggers a callback.
                if (lineData == null || TextUtils.isEmpty(lineData.text)) {
                    continue;
                }
                if(mRunningCallback != null){
                    mRunningCallback.onDraw(lineData.text, mTimestamp,
                            mViewWidth, mViewHeight,
                            mUIViewWidth, mUIViewHeight);
                }

                // Melting rows take the disappear route only while particles are enabled; with
                // particles disabled they fall through to the normal line filter below.
                if((lineData.hasMelt && isEnableParticle)){
                    long t=System.currentTimeMillis();
                    switch (mDisappearMode){
                        case 1:
                            drawDisappearMode_1(canvas,mTextPaint,lineData.text,lineData.meltNum,lineData.y,lineData.scale,lineData.alpha,lineData.words);
                            break;
                        case 2:
                            drawDisappearMode_2(canvas,mTextPaint,lineData.text,lineData.meltNum,lineData.y, lineData.scale, lineData.alpha,lineData.words);
                            break;
                        default:
                            drawTextOutBitmap(canvas, mTextPaint, lineData.text, lineData.meltNum,lineData.y, lineData.scale, lineData.alpha, lineData.progress);
                    }
                    SVAELog.write(LOGTAG,"onDraw:diff 22:"+String.valueOf(System.currentTimeMillis() - t));
                }else if(mShowLineCount == 0 || mShowLineCount == 2){
                    if (lineData.seqNum == 0 || lineData.seqNum == 1 || lineData.seqNum == 2) {
                        drawText_oldMode(canvas, mTextPaint, lineData.text, lineData.y, lineData.scale, lineData.alpha, lineData.progress);
                    }
                }else if(mShowLineCount == 1 && lineData.seqNum == 0){
                    drawText_oldMode(canvas, mTextPaint, lineData.text, lineData.y, lineData.scale, lineData.alpha, lineData.progress);
                }

                // Runs after the row is drawn, because the emitter is placed from mParcitleY and
                // mWordCount as left by the most recent draw call.
                if((lineData.hasParticle && isEnableParticle) && mDisappearMode==0){
                    prepareParticle(lineData);
                }
            }
        }
        // Particles are emitted after all rows, once per frame, so they are drawn above the text.
        mAnimationData.isDestroyed = false;
        emitParticle(canvas, mBitmapPaint);
        long diffTime = System.currentTimeMillis() - t0;
        // Draw time covers the row loop and particle emission and feeds the 90-frame average.
        renderStatistic(diffTime);
        SVAELog.write(LOGTAG,"onDraw:diff totalTime:" + diffTime+":viewSize:"+mViewWidth+":"+mViewHeight);
        if (isRun) {
            // Chains the next frame about 25 ms after this one finishes drawing; stopRender and
            // stopImmediately remove this message.
            workHandler.sendDelayedEmpty(DO_REFRESH, 25);
        }
    }
    private void drawDisappearMode_2(Canvas canvas,Paint paint,String m,int n,float a, float b, float c,ArrayList<KrcWord> words ){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{canvas,paint,m,n,a, b, c,words}, this, 278356831529497L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Rows with alpha or scale below 0.05 are treated as invisible and produce no draw.
        if (canvas == null ||paint == null ||TextUtils.isEmpty(m) || c < 0.05f || b < 0.05f){
            SVAELog.write(LOGTAG,"drawDisappearMode_1 null");
            return;
        }

        // Row y values are shifted up by 30 reference units before scaling, the same shift the
        // other line renderers apply.
        a -= 30;
        paint.setColor(mFontColor);
        paint.setAlpha((int) (c * 255.0f * 2));
        paint.clearShadowLayer();
        paint.setTextSize(mFontSize * b * mViewScale);
        float measureWidth = paint.measureText(m);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mFontMetrics = fontMetrics;
        // Half the text height plus (half height minus bottom) equals -fontMetrics.top, so the
        // text's top edge sits at a * mViewScale.
        float drawOffset = (fontMetrics.bottom - fontMetrics.top) / 2;
        drawOffset = drawOffset + (drawOffset - fontMetrics.bottom);
        //计算 x 坐标
        float x = (EFFECT_WIDTH * mViewScale - measureWidth) / 2.0f;
        if(mLeftAlign){
            x = mUserXOffset;
        }
        // Rows at scale 0.7 or below get no lift, rows at 1 or above get the full mYOffset, and
        // rows in between are interpolated: scale 0.85 gives half of mYOffset.
        float y = a * mViewScale + drawOffset;
        if (b <= 0.7) {
            y = y - 0;
        } else if (b >= 1) {
            y = y - mYOffset;
        } else {
            y = y - (float) (mYOffset * (b - 0.7) / 0.3);
        }

        // With no word list there is nothing to animate, so the whole line is drawn once.
        if(words == null || words.size() <= 0){
            canvas.drawText(m, x,y,paint);
            return;
        }
        // Melt steps below 20 show the line unchanged; from step 20 the progress rises over 25
        // steps, so step 30 gives 0.4 and step 45 or beyond gives 1.
        if (n < 20) {
            canvas.drawText(m, x,y,paint);
        }
        else{
            float len = n - 20;
            float progress = len / 25.0f;
            if (progress < 0)
                progress = 0;
            if (progress > 1.0f)
                progress = 1.0f;
            // Each word slides left by xst*xs minus 3 font sizes per word index, so earlier words
            // travel farther. With 40 px text and 5 words, xst is 800; at progress 0.4, xs is
            // 0.48, giving shifts of 384, 264, 144, 24 and 0 px.
            float fontsize = mFontSize * b * mViewScale;
            float lineFade = fontsize * 3.0f;
            float xst = fontsize;
            xst *= words.size() ;
            xst *= 4.0f;
            float xs = progress * 1.2f;
            // minx is the left cut-off for shifted words: 200 px, or the line start if that is
            // further left.
            float minx = 200;
            if(minx>x){
                minx = x;
            }
            // Lines starting right of 250 px use an eased curve (progress^1.6) and a travel of at
            // least 800 px.
            if(x > 250.0f){
                xs = (float) Math.pow(progress, 1.6);
                if(xst < 800){
                    xst = 800;
                }
            }

            for(int i=0;i<words.size();i++){
                KrcWord word = words.get(i);

                if(word == null || TextUtils.isEmpty(word.text)){
                    continue;
                }
                float dx = i * lineFade;
                dx = xst * xs - dx;
                if(dx < 0)
                    dx = 0;

                // A word that has slid left of minx is not drawn, but x still advances by its
                // width, so the later words keep their places.
                float xTemp = x - dx;
                // words shifted past the left limit are skipped but still advance x
                if(!(xTemp<minx)){
                    // A moving word is drawn at half the base alpha, twice, 4 px apart, to smear
                    // it; a word that has not moved yet uses the full doubled alpha.
                    if(dx > 0){
                        paint.setAlpha((int) (c * 255.0f));
                        canvas.drawText(word.text, xTemp,y,paint);

                        canvas.drawText(word.text, xTemp - 4,y,paint);
                    }else{
                        paint.setAlpha((int) (c * 255.0f * 2));
                        canvas.drawText(word.text, xTemp,y,paint);
                    }
                }

                // Words are laid out with the measured widths at the current text size, starting
                // from the centred or user x.
                x += paint.measureText(word.text);
            }
            // Restores the line alpha, because a moving word may have left the paint at half
            // alpha.
            paint.setAlpha((int) (c * 255.0f * 2));
        }
    }
    private void drawDisappearMode_1(Canvas canvas,Paint paint,String m,int n,float a, float b, float c,ArrayList<KrcWord> words ){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{canvas,paint,m,n,a, b, c,words}, this, 278352536562200L);
            if(proxyResult.isSupported){
                return;
            }
        }
        if (canvas == null ||paint == null ||TextUtils.isEmpty(m) || c < 0.05f || b < 0.05f){
            SVAELog.write(LOGTAG,"drawDisappearMode_1 null");
            return;
        }

        a -= 30;
        paint.setColor(mFontColor);
        paint.setAlpha((int) (c * 255.0f * 2));
        paint.clearShadowLayer();
        paint.setTextSize(mFontSize * b * mViewScale);
        float measureWidth = paint.measureText(m);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mFontMetrics = fontMetrics;
        float drawOffset = (fontMetrics.bottom - fontMetrics.top) / 2;
        drawOffset = drawOffset + (drawOffset - fontMetrics.bottom);
        //计算 x 坐标
        float x = (EFFECT_WIDTH * mViewScale - measureWidth) / 2.0f;
        if(mLeftAlign){
            x = mUserXOffset;
        }
        float y = a * mViewScale + drawOffset;
        if (b <= 0.7) {
            y = y - 0;
        } else if (b >= 1) {
            y = y - mYOffset;
        } else {
            y = y - (float) (mYOffset * (b - 0.7) / 0.3);
        }

        if(words == null || words.size() <= 0){
            canvas.drawText(m, x,y,paint);
            return;
        }

        // Steps below 10 draw the plain line; from step 10 the progress runs over 36 steps, so
        // step 28 gives 0.5.
        if(n < 10)
        {
            canvas.drawText(m, x,y,paint);
            return;
        }
        else
        {
            float animationProgress = (n - 10) / 36.0f;
            if (animationProgress < 0)
            {
                animationProgress = 0;
            }

            if (animationProgress > 1.0f)
            {
                animationProgress = 1.0f;
            }

            SVAELog.write(LOGTAG,"drawAnimationMode1 animationProgress:" + animationProgress);
            float initFontSize = mFontSize * b * mViewScale;
            // drawPercent grows four times as fast as the progress (three times for lines under 5
            // words). Word i is hidden once i / wordCount < drawPercent - 1: with 8 words at
            // progress 0.3, drawPercent is 1.2, so words 0 and 1 are hidden.
            float drawIndex = words.size() * 1.0f;
            float drawPercent = animationProgress * 4;
            if(drawIndex < 5)
                drawPercent = animationProgress * 3;

            int radius = 0;
            boolean isWordFrame = false;
            int frontWordIndex = 0;

            for(int i = 0; i < words.size(); i++)
            {
                KrcWord word = words.get(i);

                if(TextUtils.isEmpty(word.text))
                {
                    continue;
                }
                // Hidden words still advance x by their stored width scaled to the current size,
                // so the remaining words do not shift left.
                if(i / drawIndex < drawPercent - 1)
                {
                    isWordFrame = true;
                    frontWordIndex = i;
                    x += word.width * b * mViewScale;
                }
                else
                {
                    // Words nearer the start of the line get a larger weight (with 8 words, word 2
                    // gets 0.75), so they grow and blur more. At progress 0.3 that word is drawn
                    // at 1.225 times the base size with blur 64*0.3*0.75 = 14.4, truncated to 14;
                    // blur is capped at 16.
                    float progress = (drawIndex - i) * 1.0f / drawIndex;
                    float zoomWordScale = initFontSize + initFontSize * animationProgress * progress;

                    float blurRadius = 0;
                    blurRadius = blurRadius + 4 * 4.0f * animationProgress * (4.0f * progress);
                    if(blurRadius > 16)
                        blurRadius = 16;

                    int newRadius = (int)blurRadius;
                    // The blur filter is replaced only when the integer radius changes, so words
                    // with the same radius reuse the current filter.
                    if (newRadius != radius)
                    {
                        // 更新阴影效果
                        if (newRadius > 0)
                        {
                            paint.setMaskFilter(new BlurMaskFilter(newRadius, BlurMaskFilter.Blur.NORMAL));
                        }
                        else
                        {
                            paint.setMaskFilter(null);
                        }
                    }
                    radius = newRadius;

                    paint.setTextSize(zoomWordScale);
                    // After a hidden word, the next three visible words fade in at 25%, 50% and
                    // 75% of the doubled alpha; words farther away keep the alpha last set on the
                    // paint.
                    if(isWordFrame == true){
                        int distance = i - frontWordIndex;
                        if(distance == 1){
                            paint.setAlpha((int) (255.0f * c * 2 * 0.25));
                        }else if(distance == 2){
                            paint.setAlpha((int) (255.0f * c * 2 * 0.5));
                        }else if(distance == 3){
                            paint.setAlpha((int) (255.0f * c * 2 * 0.75));
                        }
                    }
                    canvas.drawText(word.text, x,y,paint);

                    x += word.width * b * mViewScale;
                }
            }

            // Clears the blur so that it does not reach later rows or particles drawn with this
            // paint.
            paint.setMaskFilter(null);
        }

    }
    private void drawTextOutBitmap(Canvas canvas, Paint paint, String text, int keyIndex,float y, float scaleRatio, float alpha, float progress) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{canvas, paint, text, keyIndex,y,scaleRatio, alpha, progress}, this, 278361126496794L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG, "drawText");
        if (canvas == null || paint == null || TextUtils.isEmpty(text)|| alpha < 0.05f || scaleRatio < 0.05f) {
            SVAELog.write(LOGTAG, "drawText null");
            return;
        }

        // The offscreen bitmap needs a positive size, which is unknown until setViewWH or the
        // first onDraw has supplied one.
        if (mViewWidth < 1 || mViewHeight < 1) {
            SVAELog.write(LOGTAG, "drawText null");
            return;
        }

        y -= 30;
        //create textBitmap
        if (mTextBitmap == null) {
            mTextBitmap = Bitmap.createBitmap(mViewWidth,mViewHeight,
                    Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mTextBitmap);
        }
        else
        {
            int w = mTextBitmap.getWidth();
            int h = mTextBitmap.getHeight();
            if(w!=mViewWidth||h!=mViewHeight)
            {
                mTextBitmap.recycle();
                mTextBitmap = Bitmap.createBitmap(mViewWidth,mViewHeight,
                        Bitmap.Config.ARGB_8888);
                mBitmapCanvas = new Canvas(mTextBitmap);
            }
        }

        //draw final text to textBitmap
        mBitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setTextSize(mFontSize * scaleRatio * mViewScale);
        // With shadows on, the base alpha is darkened by 1.4: alpha 0.5 becomes 178 instead of
        // 127.
        paint.setAlpha((int) (isEnableShadow ? alpha * 255.0f*mShadowDarkScale : alpha * 255.0f));
        if (isEnableShadow) {
            paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
        } else {
            paint.clearShadowLayer();
        }
        float measureWidth = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mFontMetrics = fontMetrics;
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Equals -fontMetrics.top, which puts the text's top edge at y * mViewScale before the
        // scale-dependent lift.
        float baseY = textHeight / 2 + (textHeight / 2 - fontMetrics.bottom);

        //计算 x 坐标
        float x = (mViewWidth - measureWidth) / 2.0f;
        //左对齐
        if(mLeftAlign){
            // Centred in mViewWidth, which equals EFFECT_WIDTH * mViewScale since the scale is
            // derived from that width; left alignment uses the user offset instead.
            x = mUserXOffset;
        }
        float y0 = y*mViewScale + baseY;
        // Approximates the number of characters as width over ascent: a 400 px line with a 40 px
        // ascent gives 10.
        mWordCount = (int) (measureWidth / Math.abs(mFontMetrics.ascent));

        if (scaleRatio <= 0.7) {
            y0 = y0 - 0;
        } else if (scaleRatio >= 1) {
            y0 = y0 - mYOffset;
        } else {
            y0 = y0 - (float) (mYOffset * (scaleRatio - 0.7) / 0.3);
        }

        // Saved for the mask placement below and for prepareParticle, which onDraw may call right
        // after this draw.
        mParcitleY = y0 - textHeight;

        mBitmapCanvas.drawText(text, x, y0, paint);
        // The played part is redrawn over the same line, clipped to the first progress fraction of
        // its width (0.5 of a 400 px line covers x to x+200), in mFontColor at double alpha with a
        // small fixed shadow.
        if (progress > 0.0f) {
            mBitmapCanvas.save();
            mTempRect.left = x;
            mTempRect.right = x + measureWidth * progress;
            mTempRect.top = 0;
            mTempRect.bottom = mViewHeight;
            paint.setColor(mFontColor);
            paint.setAlpha((int) (255 * 2 * alpha));
            if (isEnableShadow) {
                paint.setShadowLayer(0.5f, 0.5f, 0.5f, Color.argb(179,0,0,0));
            } else {
                paint.clearShadowLayer();
            }
            paint.setColor(mFontColor);
            mBitmapCanvas.clipRect(mTempRect);
            mBitmapCanvas.drawText(text, x, y0, paint);
            // Restores the unplayed alpha and shadow so the next row starts from the base state;
            // save and restore keep the clip from reaching later draws.
            paint.setAlpha((int) (isEnableShadow ? 255.0f * alpha*mShadowDarkScale : 255.0f * alpha));
            if (isEnableShadow) {
                paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
            } else {
                paint.clearShadowLayer();
            }
            mBitmapCanvas.restore();
            paint.setColor(mUnplayedColor);
        }

        // Only modes 0 and 3 put the offscreen bitmap on the view canvas.
        if (mTextBitmap != null && !mTextBitmap.isRecycled()) {
            if(mDisappearMode==0)  //粒子消失
            {
                // Mode 0 picks one melt mask per melt step, so step 25 loads root +
                // "/melt2/25.png".
                String meltPath = mRootDirectory + "/melt2/" + keyIndex + ".png";
                drawTextBitmapWithMelt(canvas, mBitmapPaint, meltPath, mTextBitmap, mParcitleY);
            }
            else if(mDisappearMode==3)  //格栅消失
            {
                // Grid index counts down from 9 as the step rises by 2 past 20: step 26 gives 9-3
                // = 6. Steps of 21 or less clamp to 9 and draw the bitmap unmasked, and steps of
                // 38 or more give 0.
                int gridIndex = (keyIndex-20)/2;
                gridIndex = 9 - gridIndex;
                if(gridIndex < 0)
                    gridIndex = 0;
                if(gridIndex > 9)
                    gridIndex = 9;
                if(gridIndex == 9){
                    canvas.drawBitmap(mTextBitmap, 0, 0, mBitmapPaint);
                }else{
                    String meltPath = mRootDirectory + "/grid/" + gridIndex + ".png";
                    drawTextBitmapWithGrid(canvas,mBitmapPaint, meltPath, mTextBitmap, mParcitleY);
                }
            }
        }
    }
    /**
     * Draws straight onto the view canvas with no offscreen bitmap, which is the path for
     * non-melting rows.
     */
    private void drawText_oldMode(Canvas canvas, Paint paint, String text, float y, float scaleRatio, float alpha, float progress) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(canvas, paint, text, y, scaleRatio, alpha, progress, this,
                    278348241594399L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG, "drawText");
        if (canvas == null || paint == null || TextUtils.isEmpty(text)
                || alpha < 0.05f || scaleRatio < 0.05f) {
            SVAELog.write(LOGTAG, "drawText null");
            return;
        }

        y -= 30;
        // The whole line is drawn first in the unplayed colour; the played part is painted over it
        // afterwards.
        paint.setColor(mUnplayedColor);
        paint.setAlpha((int) (isEnableShadow ? alpha * 255.0f*mShadowDarkScale : alpha * 255.0f));
        if (isEnableShadow) {
            paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
        } else {
            paint.clearShadowLayer();
        }

        //计算文本的 y 坐标
        paint.setTextSize(mFontSize * scaleRatio * mViewScale);
        float measureWidth = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mFontMetrics = fontMetrics;
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float baseY = textHeight / 2 + (textHeight / 2 - fontMetrics.bottom);

        //计算 x 坐标
        float x = (EFFECT_WIDTH * mViewScale - measureWidth) / 2.0f;
        //左对齐
        if(mLeftAlign){
            x = mUserXOffset;
        }

        float y0 = y * mViewScale + baseY;
        mWordCount = (int) (measureWidth / Math.abs(mFontMetrics.ascent));

        if (scaleRatio <= 0.7) {
            y0 = y0 - 0;
        } else if (scaleRatio >= 1) {
            y0 = y0 - mYOffset;
        } else {
            y0 = y0 - (float) (mYOffset * (scaleRatio - 0.7) / 0.3);
        }

        mParcitleY = y0 - textHeight;

        canvas.drawText(text, x, y0, paint);
        if (progress > 0.0f) {
            // save and restore confine the played-part clip to this line; the paint's colour,
            // alpha and shadow are then reset for the next row.
            canvas.save();
            mTempRect.left = x;
            mTempRect.right = x + measureWidth * progress;
            mTempRect.top = 0;
            mTempRect.bottom = mViewHeight;
            // The played part uses double alpha: alpha 0.4 gives 204 against 102 for the unplayed
            // text, or 142 with shadows on.
            paint.setAlpha((int) (255 * 2 * alpha));
            if(isEnableShadow){
                paint.setShadowLayer(0.5f, 0.5f, 0.5f, Color.argb(179,0,0,0));
            }else{
                paint.clearShadowLayer();
            }
            paint.setColor(mFontColor);
            canvas.clipRect(mTempRect);
            canvas.drawText(text, x, y0, paint);
            paint.setAlpha((int) (isEnableShadow ? 255.0f * alpha*mShadowDarkScale : 255.0f * alpha));
            if (isEnableShadow) {
                paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
            }
            else{
                paint.clearShadowLayer();
            }
            canvas.restore();
            paint.setColor(mUnplayedColor);
        }

    }
    /**
     * Unlike the other line renderers, this one positions the line from the view height and the
     * user y offset rather than from the row position alone.
     */
    private void drawText(Canvas canvas, Paint paint, String text, float y, float scaleRatio, float alpha, float progress,int textAnimationMode) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxyALotArgs(new Object[]{canvas, paint, text, y, scaleRatio, alpha, progress, textAnimationMode}, this,
                    278343946627102L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG, "drawText");
        if (canvas == null || paint == null || TextUtils.isEmpty(text)
                || alpha < 0.05f || scaleRatio < 0.05f) {
            SVAELog.write(LOGTAG, "drawText null");
            return;
        }

        // This renderer shifts rows up by 147.75 reference units, where the others use 30.
        y -= 147.75;
        paint.setColor(mUnplayedColor);
        paint.setAlpha((int) (isEnableShadow ? alpha * 255.0f*mShadowDarkScale : alpha * 255.0f));
        if (isEnableShadow) {
            paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
        } else {
            paint.clearShadowLayer();
        }

        //计算文本的 y 坐标
        paint.setTextSize(mFontSize * scaleRatio * mViewScale);
        float measureWidth = paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        mFontMetrics = fontMetrics;
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // -top minus half the text height centres the text box vertically on y.
        float baseY = (-fontMetrics.top) - textHeight / 2;

        //计算 x 坐标
        float x = (EFFECT_WIDTH * mViewScale - measureWidth) / 2.0f;
        //左对齐
        if(mLeftAlign){
            x = mUserXOffset;
        }

        float y0 = y*mViewScale + baseY;
        mWordCount = (int) (measureWidth / Math.abs(mFontMetrics.ascent));
        float dy;
        // dy is negative below scale 1: scale 0.85 gives -0.5 * mYOffset. Modes 3 and 4 add it and
        // cap y0 at baseY; other modes subtract it, so those lines move the other way.
        dy = mYOffset * (scaleRatio - 1.0f)/0.3f;

        if(textAnimationMode==3||textAnimationMode==4) {
            y0 += dy;
            if(y0>baseY)
                y0 = baseY;
        } else {
            y0 -= dy;
        }
        float fontHeight=mViewHeight/2;
        // A positive mUserYOffset sets the vertical anchor; otherwise half the drawing height is
        // used.
        y0 += mUserYOffset>0?mUserYOffset:fontHeight;


        mParcitleY = y0 - textHeight;

        canvas.drawText(text, x, y0, paint);
        if (progress > 0.0f) {
            canvas.save();
            mTempRect.left = x;
            mTempRect.right = x + measureWidth * progress;
            mTempRect.top = 0;
            mTempRect.bottom = mViewHeight;
            paint.setAlpha((int) (255 * 2 * alpha));
            if(isEnableShadow){
                paint.setShadowLayer(0.5f, 0.5f, 0.5f, Color.argb(179,0,0,0));
            }else{
                paint.clearShadowLayer();
            }
            paint.setColor(mFontColor);
            canvas.clipRect(mTempRect);
            canvas.drawText(text, x, y0, paint);
            paint.setAlpha((int) (isEnableShadow ? 255.0f * alpha*mShadowDarkScale : 255.0f * alpha));
            if (isEnableShadow) {
                paint.setShadowLayer(mShadowBlur, mShadowOffsetX, mShadowOffsetY, Color.argb(mShadowOpacity, 0, 0, 0));
            }
            else{
                paint.clearShadowLayer();
            }
            canvas.restore();
            paint.setColor(mUnplayedColor);
        }

    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 278468500680731L);
            if(proxyResult.isSupported){
                return (boolean) proxyResult.result;
            }
        }
        // Records whether the latest touch event was a cancel, for isLastCancelEvent; the event is
        // still handled normally.
        isLastCancelEvent = MotionEvent.ACTION_CANCEL == event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 278464205713434L);
            if(proxyResult.isSupported){
                return (boolean) proxyResult.result;
            }
        }
        return super.dispatchTouchEvent(event);
    }
    private boolean isLastCancelEvent = false;

    public boolean isLastCancelEvent(){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278472795648028L);
            if(proxyResult.isSupported){
                return (boolean) proxyResult.result;
            }
        }
        return isLastCancelEvent;
    }
    public void setShowLineCount(int lineCount){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(lineCount, this, 278477090615325L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // The count filters rows in onDraw right away and is also sent through the worker to the
        // data manager's time offset.
        mShowLineCount = lineCount;
        SVAELog.write(LOGTAG, "setShowLineCount");
        if (workHandler != null) {
            SVAELog.write(LOGTAG, "setShowLineCount");
            Message msg = Message.obtain();
            msg.what = CHANGE_SHOW_LINES;
            msg.obj = lineCount;
            workHandler.enqueueMessage(msg);
        }
    }

    public void setLeftAlign(boolean alignmentment){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(alignmentment, this, 278481385582622L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Switches text, masks and particles from centred x to mUserXOffset.
        mLeftAlign = alignmentment;
    }

    public void resetStopImmediately(){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278451320811039L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Lets onDraw draw again without calling startRender, but isRun stays as it is.
        stopImmediately = false;
    }
    //=========================================
    //	private method
    //=========================================
    private void emitParticle(Canvas canvas, Paint paint) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(canvas, paint, this, 278391191268377L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Nothing to do until prepareParticle has built an emitter, or after it has been dropped.
        if (mParticleEmitter == null) {
            return;
        }

        // The emitter is told whether playback is running; it is discarded once emit returns true.
        mParticleEmitter.advancing = isRun;
        if (mParticleEmitter.emit(canvas, paint)) {
            mParticleEmitter = null;
        }
    }
    private void drawTextBitmapWithGrid(Canvas canvas, Paint paint, String effectPath, Bitmap textBitmap,float y){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(canvas, paint, effectPath, textBitmap,y, this,
                    278369716431388L);
            if(proxyResult.isSupported){
                return;
            }
        }
        long t1 = System.currentTimeMillis();
        //load mask
        Bitmap maskBitmap = BitmapFactory.decodeFile(effectPath);
        // The mask is decoded from disk on every call; if the file cannot be decoded, the line is
        // not drawn at all in this mode.
        if(maskBitmap == null)
        {
            return;
        }
        SVAELog.write(LOGTAG, "onDraw:diff 33:" + (System.currentTimeMillis() - t1));
        //draw in offscreen canvas
        int count = canvas.saveLayer(0,0,textBitmap.getWidth(),textBitmap.getHeight(), null,
                Canvas.ALL_SAVE_FLAG );
        // Draws into a layer covering the bitmap bounds, so that the MULTIPLY below combines only
        // the mask and the text and not what is already on the view.
        Matrix matrix = new Matrix();

        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();
        // The mask is scaled by 3 * mViewScale and centred on the drawing width: at scale 0.667, a
        // 360 px mask becomes 720 px and starts at x 0 in a 720 px view.
        float scale = 3.0f * mViewScale;
        float leftX = (mViewWidth - scale * maskWidth) / 2.0f;
        if(mLeftAlign){
            leftX = mUserXOffset;
        }
        matrix.setTranslate(leftX, y);
        matrix.preScale(scale, scale);
        canvas.drawBitmap(maskBitmap, matrix, paint);
        // MULTIPLY scales each text pixel by the mask already in the layer, so text shows only
        // where the mask is opaque; restoreToCount then composites the layer onto the view.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(textBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }
    private void drawTextBitmapWithMelt(Canvas canvas, Paint paint, String effectPath, Bitmap textBitmap,float y){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(canvas, paint, effectPath, textBitmap,y, this,
                    278365421464091L);
            if(proxyResult.isSupported){
                return;
            }
        }
        long t1 = System.currentTimeMillis();
        if(paint == null)
            return;
        //load mask
        Bitmap maskBitmap = BitmapFactory.decodeFile(effectPath);
        // Same layering as drawTextBitmapWithGrid; here a mask that cannot be decoded also leaves
        // the melting line undrawn for that frame.
        if(maskBitmap == null)
        {
            return;
        }
        SVAELog.write(LOGTAG, "onDraw:diff 33:" + (System.currentTimeMillis() - t1));
        //draw in offscreen canvas
        int count = canvas.saveLayer(0,0,textBitmap.getWidth(),textBitmap.getHeight(), null,
                Canvas.ALL_SAVE_FLAG );
        Matrix matrix = new Matrix();

        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();
        // Mask scale, centring and left alignment match the grid path, and the mask top sits at
        // the line top saved in mParcitleY.
        float scale = 3.0f * mViewScale;
        float leftX = (mViewWidth - scale * maskWidth) / 2.0f;
        if(mLeftAlign){
            leftX = mUserXOffset;
        }
        matrix.setTranslate(leftX, y);
        matrix.preScale(scale, scale);
        canvas.drawBitmap(maskBitmap, matrix, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(textBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    private long innerUpdateTimestamp() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278374011398685L);
            if(proxyResult.isSupported){
                return (long) proxyResult.result;
            }
        }
        // Before any audio position has been reported, frames use position 0 and mTimestamp is
        // left unchanged.
        if (mExternalAudioTime < 0) {
            SVAELog.write(LOGTAG, "updateTimestamp _externalAudioTime < 0:");
            return 0;
        }
        // Extrapolates from the last report: reported 10000 ms, 500 ms ago, at speed 1.0 gives
        // 10500; at speed 1.5 it gives 10750.
        long cost = System.currentTimeMillis() - mExternalAudioUpdateTime;
        mTimestamp = mExternalAudioTime + (long)(cost * mSpeed);
        SVAELog.write(LOGTAG, "innerUpdateTimestamp:" + String.valueOf(mTimestamp)+":"+String.valueOf(cost));
        // Results beyond 5 hours (18,000,000 ms) are reset to 0.
        if (mTimestamp > 5 * 60 * 60 * 1000) {
            mTimestamp = 0;
        }
        return mTimestamp;
    }

    private void resetTimestamp() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278378306365982L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG, "resetTimestamp");
        // Clearing the reported position to -1 disables extrapolation until the next
        // updateAudioTimestamp.
        mTimestamp = 0;
        mExternalAudioTime = -1;
        mExternalAudioUpdateTime = System.currentTimeMillis();
    }
    private void printfLineMessage(ArrayList<KrcRowData> currentData) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(currentData, this, 278382601333279L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Writes one log line per row with its layout, progress, particle and melt fields.
        if(currentData != null){
            for(int i = 0; i < currentData.size(); i++) {
                KrcRowData lineData = currentData.get(i);
                SVAELog.write(LOGTAG,"krcLine:"+String.valueOf(i)
                        +":rowIndex:"+String.valueOf(lineData.rowIndex)
                        +":y:"+String.valueOf(lineData.y)
                        +":Scale:"+String.valueOf(lineData.scale)
                        +":Text:"+lineData.text
                        +":Progress:"+lineData.progress
                        +":mHasParticle:"+lineData.hasParticle
                        +":mParticleX:"+lineData.particleX
                        +":mParticleY:"+lineData.particleY
                        +":mParticleWidth:"+lineData.particleWidth
                        +":mParticleWordCount:"+lineData.particleWordCount
                        +":mHasMelt:"+lineData.hasMelt
                        +":mMeltNum:"+lineData.meltNum
                        +":mSeqNum:"+lineData.seqNum
                );
                if(lineData.hasParticle){
                    SVAELog.write(LOGTAG,"dfdfdf");
                }
            }
        }
    }
    private void prepareParticle(KrcRowData lineData) {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(lineData, this, 278386896301080L);
            if(proxyResult.isSupported){
                return;
            }
        }
        SVAELog.write(LOGTAG, "prepareParticle:"+"wordCount:" + lineData.particleWordCount
                + ":mParticleWidth:" + lineData.particleWidth
                + ":mViewScale:" + mViewScale
                + ":mParcitleY:" + mParcitleY
        );
        // Builds an emitter only for rows flagged for particles; the onDraw caller also checks
        // this.
        if(!lineData.hasParticle)
        {
            SVAELog.write(LOGTAG, "prepareParticle lineData == null");
            return;
        }

        // Replaces any running emitter, so a new particle row takes over from the previous one.
        mParticleEmitter = new KrcCanvasParticleEmitter();
        mParticleEmitter.leftAligned = mLeftAlign;
        mParticleEmitter.fixedX = mUserXOffset;
        if(mWordCount < 1)
            mWordCount = 1;
        if(mWordCount>10){
            mWordCount=10;
        }
        // Passes the resource root, 32, the clamped word count, the row's particle width, the
        // scale and the line top; if reset returns false, no emitter is kept.
        if (!mParticleEmitter.reset(mRootDirectory, 32, mWordCount, lineData.particleWidth, mViewScale,mParcitleY,lineData.particleParam)) {
            mParticleEmitter = null;
        }
    }
    private void updateYOffset() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278335356692508L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Applies the typeface and size the worker may have changed to the shared text paint.
        mTextPaint.setTypeface(mTypeFace);
        mTextPaint.setTextSize(mFontSize * mViewScale);
        mFontMetrics = mTextPaint.getFontMetrics();
        // mYOffset is the font's top distance minus the base height scaled to the view: at scale
        // 0.667 the base is 40.83 px, so mYOffset = -top - 40.83.
        mYOffset = -mFontMetrics.top - mDefaultYBase * mViewScale;
    }
    private void renderStatistic(long consume){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(consume, this, 278339651659805L);
            if(proxyResult.isSupported){
                return;
            }
        }
        mRenderConsumTime += consume;
        mRenderFrame++;
        // The report is sent when the counter reaches exactly 90; the counters are not reset here.
        // Ninety frames totalling 1800 ms report 20 ms per frame, with a fixed framerate value of
        // 20.
        if(mRenderFrame==90){
            if(mAnimationData!=null){
                SVAEEffectInfo ei = new SVAEEffectInfo();
                ei._width = mViewWidth;
                ei._height = mViewHeight;
                ei._framerate = 20;
                ei._consumePerFrame = (int) (mRenderConsumTime / mRenderFrame);
                mAnimationData.sendStateChange(SVAEState.RENDER_SATTISTIC,ei,0);
            }
        }
    }
    private void initHandler(){
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278326766757914L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // The worker is started immediately, so its handler is ready before any public method
        // queues a message.
        workHandler = new RenderThread2(this);
        workHandler.start();
    }
    private void initPaint() {
        if (SwordSwitches.switches3 != null){
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278331061725211L);
            if(proxyResult.isSupported){
                return;
            }
        }
        // FILL_AND_STROKE with anti-aliasing is the base state every line renderer starts from;
        // size and typeface are overwritten each frame by updateYOffset.
        mTextPaint = new Paint();
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mFontSize);
        mTextPaint.setColor(mUnplayedColor);
        mFontMetrics = mTextPaint.getFontMetrics();
        // Plain paint used for bitmaps and particles; its xfermode is set only temporarily, during
        // mask compositing.
        mBitmapPaint = new Paint();
    }
    /**
     * Reused for every played-part clip, so clipping needs no allocation per frame.
     */
    private final RectF mTempRect = new RectF();
}
