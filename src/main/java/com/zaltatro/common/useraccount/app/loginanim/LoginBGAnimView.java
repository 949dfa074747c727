/*
 * Plays a looping login background of four full-screen image views that slide sideways by 20dp and
 * cross-fade into each other. setHandler starts a pool-thread load that reuses or downloads three
 * images, decodes them and posts them through the given Handler, where they become the backgrounds
 * of three views. startAnim only records the request until that load succeeds; afterwards the
 * start waits for the next dispatchDraw, which builds one AnimatorSet of four move-and-fade pairs
 * that rebuilds itself whenever it ends uncancelled. Detaching, resetAnim, or togglePause on a set
 * that is not running cancel the loop and restore the starting views.
 */
package com.zaltatro.common.useraccount.app.loginanim;

import app.util.PlayerUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.useraccount.app.VideoDownloadHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.apm2.NetApmData;

import drawable.BgDrawable;

import config3.ConfigManager2;

public class LoginBGAnimView extends FrameLayout {

    /**
     * Length in ms of each slide, 3000; every move delay and fade delay in the cycle is derived
     * from it.
     */
    private static final int animDuration;

    private Handler handler;

    /**
     * Runs the runnable through the Handler given to setHandler; with no handler yet it is
     * dropped, so decoded backgrounds are never applied. As in the other methods here, when
     * SwordSwitches.switches1 is set and the SwordProxy call reports isSupported, the body is
     * skipped.
     */
    public void postToMainThread(Runnable runnable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(runnable, this, 96009700365321L).isSupported) {
            return;
        }
        if (handler != null) {
            handler.post(runnable);
        }
    }

    static {
        // Built-in image addresses, used unless the config entry below holds exactly three
        // addresses separated by ';'.
        bgUrl1 = "http://img.example/commendpic/20210909/20210909153126394428.jpg";
        bgUrl2 = "http://img.example/commendpic/20210909/20210909153133348364.jpg";
        bgUrl3 = "http://img.example/commendpic/20210913/20210913165729762128.jpg";
        String configUrl = ConfigManager2.getInstance().getString(KGConfigKeys.loginBackgroundImgUrl);
        if (!TextUtils.isEmpty(configUrl)) {
            String[] splitUrl = configUrl.split(";");
            // Any other count, for example the two parts of "a;b", keeps all three defaults rather
            // than mixing configured and built-in addresses.
            if (splitUrl.length == 3) {
                bgUrl1 = splitUrl[0];
                bgUrl2 = splitUrl[1];
                bgUrl3 = splitUrl[2];
            }
        }
        animDuration = 3000;
    }

    /**
     * Addresses of the three backgrounds; each one's hashCode also names its cached file in the
     * app files directory.
     */
    public static String bgUrl1;
    public static String bgUrl2;
    public static String bgUrl3;

    /**
     * firstImage gets no bitmap here; loadBackgrounds puts the first, second and third images on
     * thirdImage, secondImage and fourthImage, and the cycle shows firstImage, thirdImage,
     * secondImage, fourthImage in that order.
     */
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;

    /**
     * layoutPending lets onLayout reapply the starting positions exactly once.
     */
    private boolean firstRun = true;
    private boolean layoutPending = true;
    /**
     * startPending asks dispatchDraw to begin the sequence; resumeRequested records a startAnim
     * call made before bgLoaded became true, so tryStartAnimIfReady can replay it.
     */
    private boolean startPending;
    private boolean resumeRequested;
    private boolean bgLoaded;
    /**
     * exitReported limits reportExit to its first call; animCancelled stops the AnimatorSet end
     * listener from restarting the loop.
     */
    private boolean exitReported;
    private boolean animStarted;
    private boolean animCancelled;
    private AnimatorSet animatorSet;
    /**
     * Horizontal slide distance in pixels; the view is also measured this much wider than the
     * screen.
     */
    private final int offsetPx;

    public LoginBGAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstImage = createImageView(-1);
        secondImage = createImageView(-1);
        thirdImage = createImageView(-1);
        fourthImage = createImageView(-1);
        // offsetPx is still 0 at this point, so these first positions carry no offset; onLayout
        // calls resetViews again once offsetPx holds 20dp.
        resetViews(true);
        //偏移20dp
        offsetPx = SystemUtils.dip2px(20.0F);
    }

    /**
     * Puts every view at its cycle start: firstImage and secondImage shifted left by offsetPx,
     * thirdImage and fourthImage at 0, all fully opaque, with only firstImage passed isSrc true.
     * With resetSrc it also clears the children so firstImage is the only child, as the first
     * slide step expects.
     */
    private void resetViews(boolean resetSrc) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resetSrc, this, 96056945006092L).isSupported) {
            return;
        }

        setupView(firstImage, -offsetPx, true);
        setupView(thirdImage, 0, false);

        setupView(secondImage, -offsetPx, false);
        setupView(fourthImage, 0, false);

        if (resetSrc) {
            removeAllViews();
            addViewToFront(firstImage);
        }
    }

    /**
     * Acts on its first call only, made from the loader thread; later calls return at once.
     */
    private void reportExit(final boolean isSuccess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSuccess, this, 96026880234509L).isSupported) {
            return;
        }

        if (exitReported) {
            return;
        }

        exitReported = true;

        if (!isSuccess) {
            NetApmData netApmData = new NetApmData();
            netApmData.setType("E1");
            netApmData.setPosition(1);
            netApmData.setSource("1");

        }
    }

    private void setupView(View view, int position, boolean isSrc) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(view, position, isSrc, this, 96065534940686L).isSupported) {
            return;
        }

        PlayerUtils.setViewVisible(isSrc, view);

        view.setTranslationX(position);

        view.setAlpha(1F);
    }

    /**
     * Wraps a drawable resource in BgDrawable as the background only when resId is positive; the
     * constructor passes -1 for all four views, so they start with no background.
     */
    private ImageView createImageView(int resId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resId, this, 96074124875784L);
            if (result.isSupported) {
                return (ImageView) result.result;
            }
        }
        ImageView imageView = new ImageView(getContext());
        if (resId > 0) {
            BgDrawable bgDrawable = new BgDrawable(getResources().getDrawable(resId));
            imageView.setBackgroundDrawable(bgDrawable);
        }
        return imageView;
    }

    /**
     * Inserts the view at child index 0, which draws it beneath the existing children, detaching
     * it first if it already has a parent; the incoming image therefore sits behind the one about
     * to fade out.
     */
    private void addViewToFront(View view) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 96061239973389L).isSupported) {
            return;
        }

        if (view != null) {
            if (view.getParent() != null) {
                removeView(view);
            }
            addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * animCancelled is set before cancel because AnimatorSet.cancel also fires onAnimationEnd,
     * whose listener must then skip the restart.
     */
    private void cancelAnim() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96039765136904L).isSupported) {
            return;
        }

        startPending = false;
        animCancelled = true;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Called once the backgrounds are set on the main thread; starts only if startAnim was
     * requested earlier and this path has not started the animation already.
     */
    private void tryStartAnimIfReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96022585267212L).isSupported) {
            return;
        }
        if (!bgLoaded) {
            return;
        }
        if (resumeRequested && !animStarted) {
            animStarted = true;
            startAnim();
        }
    }

    /**
     * Adds two animators for one step: view moves linearly from startX to endX over animDuration
     * after moveDelay, and fades from 1 to 0 over 500ms after hideDelay. When the move starts,
     * view2 is reset to opaque at resetX and inserted beneath view; when the fade starts view2
     * becomes visible, and when it ends view is put back at startX and full alpha, hidden and
     * removed, ready to be inserted again later in the cycle.
     */
    private void addSlideAnimatorPair(final View view, final View view2, final int startX, final int endX,
                                      final int resetX,
                                      final int moveDelay, final int hideDelay, List<Animator> list) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{view, view2, startX, endX,
                resetX, moveDelay, hideDelay, list}, this, 96052650038795L).isSupported) {
            return;
        }
        float start = startX;
        float end = endX;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentX = (float) animation.getAnimatedValue();
                view.setTranslationX(currentX);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96099894679566L).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96095599712269L).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                view2.setAlpha(1F);
                view2.setTranslationX(resetX);
                addViewToFront(view2);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setStartDelay(moveDelay);
        valueAnimator.setDuration(animDuration);

        list.add(valueAnimator);

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1f, 0);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currAlpha = (float) animation.getAnimatedValue();
                view.setAlpha(currAlpha);
            }
        });
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96078419843081L).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                view2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96082714810378L).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                view.setAlpha(1F);
                view.setTranslationX(startX);
                view.setVisibility(View.GONE);
                removeView(view);
            }
        });
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.setStartDelay(hideDelay);
        valueAnimator2.setDuration(500L);
        list.add(valueAnimator2);
    }

    /**
     * On a pool thread, takes each address in order, reuses its cached file or downloads it, then
     * decodes it. A missing or undecodable image reports failure and stops, leaving bgLoaded
     * false, so startAnim keeps only recording requests; on success the three bitmaps are handed
     * to the main thread.
     */
    private void loadBackgrounds() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96018290299915L).isSupported) {
            return;
        }

        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {

                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG start load");
                }
                // Because the file name is the address hashCode, a changed address gets a new
                // file, while an existing file is decoded without downloading again.
                File first = new File(getContext().getFilesDir().getAbsoluteFile(), String.valueOf(bgUrl1.hashCode()));
                Bitmap firstBitmap = null;
                if (first.exists() || VideoDownloadHelper.downloadFile(bgUrl1, first, 10026)) {
                    firstBitmap = BitmapFactory.decodeFile(first.getAbsolutePath());
                }
                if (firstBitmap == null || firstBitmap.isRecycled()) {
                    reportExit(false);
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG fail 2");
                    }
                    return;
                }
                File second = new File(getContext().getFilesDir().getAbsoluteFile(), String.valueOf(bgUrl2.hashCode()));
                Bitmap secondBitmap = null;
                if (second.exists() || VideoDownloadHelper.downloadFile(bgUrl2, second, 10026)) {
                    secondBitmap = BitmapFactory.decodeFile(second.getAbsolutePath());
                }
                if (secondBitmap == null || secondBitmap.isRecycled()) {
                    reportExit(false);
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG fail 3");
                    }
                    return;
                }

                File third = new File(getContext().getFilesDir().getAbsoluteFile(), String.valueOf(bgUrl3.hashCode()));
                Bitmap thirdBitmap = null;
                if (third.exists() || VideoDownloadHelper.downloadFile(bgUrl3, third, 10026)) {
                    thirdBitmap = BitmapFactory.decodeFile(third.getAbsolutePath());
                }
                if (thirdBitmap == null || thirdBitmap.isRecycled()) {
                    reportExit(false);
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG fail 4");
                    }
                    return;
                }

                reportExit(true);

                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG success");
                }

                // Final copies let the main-thread runnable capture the bitmaps.
                final Bitmap firstCopy = firstBitmap;
                final Bitmap secondCopy = secondBitmap;
                final Bitmap thirdCopy = thirdBitmap;

                postToMainThread(new Runnable() {
                    @Override
                    public void run() {

                        if (DebugLog.loggingActive) {
                            DebugLog.logInfoWithTag("LoginBGAnimView", "loadBG set success");
                        }

                        BgDrawable bgDrawable = new BgDrawable(firstCopy);
                        thirdImage.setBackgroundDrawable(bgDrawable);
                        BgDrawable bgDrawable2 = new BgDrawable(secondCopy);
                        secondImage.setBackgroundDrawable(bgDrawable2);
                        BgDrawable bgDrawable3 = new BgDrawable(thirdCopy);
                        fourthImage.setBackgroundDrawable(bgDrawable3);

                        // bgLoaded turns true only after all three backgrounds are in place, and
                        // then any start requested earlier runs.
                        bgLoaded = true;
                        tryStartAnimIfReady();
                    }
                });
            }
        });
    }

    /**
     * Builds and starts one full cycle. cancelAnim first stops any running set so its end listener
     * restarts nothing; animCancelled is then cleared so the new set may loop.
     */
    private void startSlideSequence() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96048355071498L).isSupported) {
            return;
        }

        cancelAnim();
        animCancelled = false;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                animatorSet = new AnimatorSet();
                ArrayList<Animator> list = new ArrayList<>();

                // With animDuration 3000, moves start at 0, 3000, 6000 and 9000 ms, and each fade
                // starts 250ms before its move ends, at 2750, 5750, 8750 and 11750, running 500ms
                // so it overlaps the next move; the set ends at 12250 ms. Moves alternate between
                // -offsetPx to 0 and back, and each pair's resetX equals the next pair's startX.
                addSlideAnimatorPair(firstImage, thirdImage, -offsetPx, 0, 0, 0, animDuration - 250, list);
                addSlideAnimatorPair(thirdImage, secondImage, 0, -offsetPx, -offsetPx, animDuration, animDuration * 2
                        - 250, list);
                addSlideAnimatorPair(secondImage, fourthImage, -offsetPx, 0, 0, animDuration * 2, animDuration * 3 -
                        250, list);
                addSlideAnimatorPair(fourthImage, firstImage, 0, -offsetPx, -offsetPx, animDuration * 3, animDuration * 4 - 250, list);

                animatorSet.playTogether(list);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96155729255435L).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);

                        if (DebugLog.loggingActive) {
                            DebugLog.logInfoWithTag("LoginBGAnimView", "onAnimationEnd isAnimCancel:" + animCancelled);
                        }

                        // Restarts the cycle when the set ended on its own; after a cancel
                        // animCancelled is true and the loop stops.
                        if (!animCancelled) {
                            startSlideSequence();
                        }
                    }
                });
                animatorSet.start();
            }
        };

        // The first sequence is built from the end callback of a 50ms empty animator rather than
        // immediately; later ones are built at once.
        if (firstRun) {
            firstRun = false;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(50L);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(animation, this, 96005405398024L).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    runnable.run();
                }
            });
            valueAnimator.start();
        } else {
            runnable.run();
        }
    }

    /**
     * Before the backgrounds load, only sets resumeRequested. After that, resumes a paused set, or
     * when no set is running sets startPending and invalidates so the sequence begins from the
     * next dispatchDraw; a running set is left alone.
     */
    public void startAnim() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96044060104201L).isSupported) {
            return;
        }

        if (!bgLoaded) {
            resumeRequested = true;
            return;
        }
        if (animatorSet != null && animatorSet.isPaused()) {
            animatorSet.resume();
        } else if (animatorSet == null || !animatorSet.isRunning()) {
            startPending = true;
            invalidate();
        }
    }

    /**
     * Stops the loop and restores the starting views, leaving firstImage as the only child.
     */
    public void resetAnim() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96035470169103L).isSupported) {
            return;
        }
        cancelAnim();
        resetViews(true);
    }

    /**
     * Starts the pending sequence right after the children are drawn, clearing the flag first so
     * each startAnim request starts at most one sequence.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(canvas, this, 96069829907983L).isSupported) {
            return;
        }
        super.dispatchDraw(canvas);
        if (startPending) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("LoginBGAnimView", "dispatchDraw start Anim");
            }
            startPending = false;
            startSlideSequence();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the set would keep rebuilding itself from its end listener after the view
        // leaves the window.
        resetAnim();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on the first layout only, to reapply positions now that offsetPx holds its real
        // value.
        if (layoutPending) {
            layoutPending = false;
            resetViews(false);
        }
    }

    /**
     * Forces the width to screen width plus offsetPx, so a view shifted left by up to offsetPx
     * still covers the screen: a 1080px screen with offsetPx 60 gives 1140px. The layout params
     * are rewritten to match, so the view needs layout params before its first measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int w = displayMetrics.widthPixels + offsetPx;
        if (layoutParams.width != w) {
            layoutParams.width = w;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * Stores the main-thread Handler used by postToMainThread and starts a new background load on
     * each call; nothing appears until this is called.
     */
    public void setHandler(Handler handler) {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(handler, this, 96013995332618L).isSupported) {
            return;
        }

        this.handler = handler;
        loadBackgrounds();
    }

    /**
     * Pauses a running set; otherwise cancels and restores the starting views rather than
     * resuming, which is left to startAnim.
     */
    public void togglePause() {

        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96031175201806L).isSupported) {
            return;
        }

        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.pause();
        } else {
            resetAnim();
        }
    }


}// end of view
