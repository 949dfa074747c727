/*
 * Relays progress-bar seek events to one video view holder and remembers which bar the current
 * drag belongs to. onSeekStart stores its target, onSeekProgress reuses it, and onSeekEnd hands
 * the holder just the final seconds. The stored target is replaced only by onSeekStart and is
 * never cleared. SwordProxy results can take over any method when SwordSwitches.switches1 is
 * non-null.
 */
package com.zaltatro.pulu.video.adapter;

import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * [VideoViewHolder] 进度条 Seek 回调代理适配器。
 *
 * <p>将 [VideoProgressSeekBinder.Callback] 的所有方法委托给 VideoViewHolder 处理。
 * 每个方法先经过 SwordProxy 热修复检查，被代理时直接返回代理结果。
 */
final class SeekCallbackAdapter implements VideoProgressSeekBinder.Callback {

    /**
     * Holder behind every call, fixed at construction.
     */
    private final VideoAdapter.VideoViewHolder adapter;

    /** The bar of the running gesture; progress events carry no target of their own. */
    private VideoProgressSeekBinder.SeekTarget target = VideoProgressSeekBinder.SeekTarget.PORTRAIT_NORMAL;

    SeekCallbackAdapter(VideoAdapter.VideoViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSeekProgress(int seconds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(seconds, this, 29489245893641L).isSupported) {
            return;
        }
        // Before any start this is PORTRAIT_NORMAL; afterwards it is the target of the latest
        // onSeekStart that the proxy did not take over.
        adapter.onSeekProgress(target, seconds);
    }

    @Override
    public boolean canSeek() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 29493540860938L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return adapter.canSeek();
    }

    @Override
    public void onSeekStart(VideoProgressSeekBinder.SeekTarget target, int seconds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(target, seconds, this, 29480655958543L).isSupported) {
            return;
        }
        // When the proxy handles the start, this line is skipped, so later progress events keep
        // the previous target.
        this.target = target;
        adapter.onSeekStart(target, seconds);
    }

    @Override
    public void onSeekEnd(VideoProgressSeekBinder.SeekTarget target, int seconds) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(target, seconds, this, 29484950926344L).isSupported) {
            return;
        }
        // The stored target is left in place after the drag ends until the next onSeekStart
        // replaces it.
        adapter.onSeekFinish(seconds);
    }
}
