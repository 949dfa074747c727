/*
 * Hosts the visualizer on a SurfaceView and drives a RenderControlThread from the surface
 * callbacks and the IAudioVisualView calls. The state field tracks the lifecycle. surfaceChanged
 * sets it to 1 (waiting), or straight to 2 when an effect list was queued earlier. start and
 * resume move 1 or 3 to 2, pause moves 1 or 2 to 3, and stop and surfaceDestroyed end at 4.
 * Parameter setters reach the renderer only in states 1 to 3, and only the effect list is kept for
 * later in the other states.
 */
package com.zaltatro.audiovisualizerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.effect.EffectFilterList;

import app.render4.RenderControlThread;

/**
 * @Description surface view实现
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback,IAudioVisualView {

    /**
     * Created in surfaceCreated and nulled in surfaceDestroyed; each use checks for null because
     * calls may arrive before the surface exists.
     */
    public RenderControlThread renderer = null;
    /**
     * Passed to the RenderControlThread constructor; surfaceDestroyed waits on this same object
     * after destroying the renderer.
     */
    public final Object lock = new Object();
    /**
     * Holds an effect list that was set in state 0 or 4 until surfaceChanged hands it to the
     * renderer and starts it; stop clears it.
     */
    public EffectFilterList effectFilter = null;//特效信息
    public int state;//0 未创建 1 待开启 2 正在启动 3 已经暂停 4 已停止

    /**
     * Registers itself as the SurfaceHolder callback, so the surface callbacks below drive the
     * renderer; the surface is placed above the window.
     */
    public GLSurfaceView(Context context) {
        super(context);
        state = 0;
        getHolder().addCallback(this);
        requestFocus();
        setZOrderOnTop(true);
        getHolder().setFormat(-3);
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from an XML
     * layout.
     */
    public GLSurfaceView(Context context, AttributeSet attrs){
        super(context, attrs);
        state = 0;
        getHolder().addCallback(this);
        requestFocus();
        setZOrderOnTop(true);
        getHolder().setFormat(-3);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 275118426139679L).isSupported) {
            return;
        }
        holder.setType(2);
        // Creates the render thread only when none exists; because surfaceDestroyed resets the
        // field, each new surface gets a fresh thread bound to it.
        if(null == renderer){
            renderer = new RenderControlThread(lock);
            renderer.setSurface(holder.getSurface());
        }

        Log.i("GLSurfaceView", "surfaceCreated holder="+holder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(holder, format, width, height, this, 275122721107480L).isSupported) {
            return;
        }
        Log.i("GLSurfaceView", "surfaceChanged format=" + format
                + " width=" + width
                + " height=" + height);
        // Nothing happens if surfaceCreated has not made a renderer.
        if(null != renderer){
            renderer.resize(width, height);

            if(null != effectFilter){//surface创建完毕后，需要立即传入一个渲染参数
                // Example: setEffectFilterParam called in state 0 stores the list, and this branch
                // then applies it and resumes, so rendering starts without a separate start call.
                renderer.setRenderParam(effectFilter);
                renderer.resume();
                state = 2;
            }
            else{
                // State 1 waits for start or resume; a later setEffectFilterParam reaches the
                // renderer but does not start it.
                state = 1;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(holder, this, 275127016074777L).isSupported) {
            return;
        }
        // Blocks the calling thread in lock.wait until some thread calls notify on the same lock;
        // if interrupted, it prints the stack trace and leaves state unchanged instead of setting
        // it to 4.
        synchronized(lock){
            try {
                if(null != renderer){
                    renderer.destroy();
                    renderer = null;
                }
                lock.wait();

                state = 4;
                Log.i("GLSurfaceView", "surfaceDestroyed");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    public void clearMemory() {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy0Arg(this, 275152785878559L);
        }
    }

    public void destory() {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy0Arg(this, 275148490911262L);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275139900976668L).isSupported) {
            return;
        }
        // Pause also applies in state 1, so a view that never started moves to 3 and then needs
        // resume or start to run.
        if (1 == state || 2 == state) {
            if (renderer != null) {
                renderer.pause();
                state = 3;
            }
        }
    }

    public void renderOneFrame() {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy0Arg(this, 275161375813657L);
        }
    }

    /**
     * 进行
     */
    public void resume() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275135606009371L).isSupported) {
            return;
        }
        // Has the same effect as start; calls made in state 0, 2 or 4 are ignored.
        if (1 == state || 3 == state) {
            if (renderer != null) {
                renderer.resume();
                state = 2;
            }
        }
    }

    /**
     * 传入外部播放进度
     * @param nowProgress
     */
    public void seek(long nowProgress) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(nowProgress, this, 275157080846360L).isSupported) {
            return;
        }
        // Forwarded in any state, as long as a renderer exists.
        if (null != renderer) {
            renderer.setFrameTime(nowProgress);
        }
    }

    /**
     * 更新渲染帧间隔，决定了多久自动刷新一帧。
     * @param interval
     */
    public void setRenderFrameIntervalMs(long interval){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(interval, this, 275191440585240L).isSupported) {
            return;
        }
        if (null != renderer) {
            renderer.setFrameInterval(interval);
        }
    }

    @Override
    public void setEffectFilterParam(EffectFilterList list) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(list, this, 275169965748251L).isSupported) {
            return;
        }

        // With an active renderer the list goes straight to it; in state 0 or 4 it is kept for
        // surfaceChanged, which makes this the only setter that buffers its value.
        if(1 == state || 2 == state || 3 == state) {
            if (null != renderer)
                renderer.setRenderParam(list);
        }
        else{
            effectFilter = list;
        }
    }

    @Override
    public void setIAudioVisualViewStateChange(IAudioVisualViewStateChange listener) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(listener, this, 275165670780954L);
        }
    }

    @Override
    public void setPeopleImagePath(String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 275174260715548L).isSupported) {
            return;
        }
        // Dropped without notice in state 0 or 4, unlike the effect list.
        if(1 == state || 2 == state || 3 == state) {
            if (null != renderer)
                renderer.setStringParam(path);
        }
    }

    @Override
    public void setBrightnessRange(float ratio) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ratio, this, 275182850650142L).isSupported) {
            return;
        }
        if(1 == state || 2 == state || 3 == state) {
            if (null != renderer)
                renderer.setRatio(ratio);
        }
    }

    @Override
    public void setBlendRgb(float[] blendColor) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(blendColor, this, 275178555682845L).isSupported) {
            return;
        }
        if(1 == state || 2 == state || 3 == state) {
            if (null != renderer)
                renderer.setFloatArrayParam(blendColor);
        }
    }

    @Override
    public void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275131311042074L).isSupported) {
            return;
        }
        // Starts only from state 1 or 3; repeated calls while already running do nothing.
        if(1 == state || 3 == state) {
            if (null != renderer) {
                renderer.resume();
                state = 2;
            }
        }
    }

    @Override
    public void setAnimationRangeAsyn(float range) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(range, this, 275187145617439L).isSupported) {
            return;
        }
        // Applied only while running (state 2); paused or waiting views ignore it.
        if(2 == state) {
            if (null != renderer)
                renderer.setFloatParam(range);
        }
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275144195943965L).isSupported) {
            return;
        }
        // Destroys the renderer and moves to 4, after which start, resume and pause no longer act.
        if(1 == state || 2 == state || 3 == state) {
            if (null != renderer) {
                renderer.destroy();
                state = 4;
            }
        }
        // Cleared in every state, so a later surfaceChanged does not pick up a previously queued
        // effect list.
        effectFilter = null;
    }

}
