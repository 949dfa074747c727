/*
 * Contract for the video-editing preview player: a caller gives it a list of MaterialItem sources,
 * places its View and drives playback and seeking, reading progress back through position and
 * playing-state queries. Events come back through a PlayListener covering preparation, seeks,
 * rendering start, size changes, texture updates, completion, errors and info. Through ITranslate
 * and two setters it also controls the transition type applied to images alone or to every item.
 * IPlayerState holds integer state codes, and SamplePlayListener is a do-nothing listener for
 * callers that need only a few callbacks.
 */
package com.zaltatro.modulesv.api;

import android.graphics.SurfaceTexture;
import android.view.View;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.syvenor.entity.translate.ITranslate;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

/**
 * 视频编辑播放器接口
 */
public interface IEditPlayer extends ITranslate {

    /**
     * the states of player during call_Life
     */
    interface IPlayerState {
        /**
         * Codes run from -1 to 5, and ERROR is the only negative one.
         */
        int STATE_ERROR = -1;  //播放失败
        int STATE_IDLE = 0; //初始化
        int STATE_PREPARING = 1; //开始准备数据
        int STATE_PREPARED = 2;  //数据准备完成
        int STATE_PLAYING = 3;  //正在播放
        int STATE_PAUSED = 4;  //暂停
        int STATE_PLAYBACK_COMPLETED = 5;  //播放完成
    }


    /**
     * Callbacks delivered to the listener set through setPlayListener; onError and onInfo return a
     * boolean, which the sample implementation sets to false.
     */
    interface PlayListener {
        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onPrepared();

        void onSeek();

        void onSeekComplete();

        void onRenderStart();

        void onVideoSizeChanged(int width, int height);

        void onSurfaceTextureUpdated(SurfaceTexture surface);
    }

    /**
     * No-op PlayListener: each callback does nothing beyond the SwordProxy check, so subclasses
     * override only the events they need.
     */
    public static class SamplePlayListener implements IEditPlayer.PlayListener {

        @Override
        public void onCompletion() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 222934572716057L).isSupported) {
                return;
            }
        }

        @Override
        public boolean onError(int what, int extra) {
            if (SwordSwitches.switches3 != null) {
                // Returns false unless the proxy supplies a result, with what and extra passed
                // through to it.
                SwordProxyResult result = SwordProxy.proxy2Arg(what, extra, this, 222938867683354L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            return false;
        }

        @Override
        public boolean onInfo(int what, int extra) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(what, extra, this, 222913097879068L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // Same as onError: false unless the proxy supplies a result.
            return false;
        }

        @Override
        public void onPrepared() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 222908802911771L).isSupported) {
                return;
            }
        }

        @Override
        public void onSeek() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 222925982780959L).isSupported) {
                return;
            }
        }

        @Override
        public void onSeekComplete() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 222943162650651L).isSupported) {
                return;
            }
        }

        @Override
        public void onRenderStart() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 222930277748760L).isSupported) {
                return;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Size changes are ignored here; a subclass overrides this to react to a new width and
            // height.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 222921687813662L).isSupported) {
                return;
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Texture updates are ignored; overriding this receives the updated SurfaceTexture.
            if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 222917392846365L).isSupported) {
                return;
            }
        }
    }


    /**
     * 设置资源
     *
     * @param items 资源
     */
    public void setDataSource(ArrayList<MaterialItem> items);

    /**
     * 获取播放view
     *
     * @return view
     */
    View getView();

    /**
     * 设置播放监听
     */
    void setPlayListener(PlayListener listener);

    /**
     * 开始播放
     */
    void start();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 进度跳转
     *
     * @param ms 毫秒
     */
    void seekTo(int ms);

    /**
     * 获取当前播放进度
     */
    int getCurrentPosition();

    /**
     * 是否播放中
     */
    boolean isPlaying();

    public void release();

    /**
     * 设置图片动画类型
     */
    public void setImageTranslateType(int type);

    /**
     * 设置全体图片动画类型（包括视频）
     */
    public void setTranslateType(int type);
}
