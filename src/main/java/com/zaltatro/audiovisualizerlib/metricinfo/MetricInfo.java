/*
 * Measures average per-frame time: callers bracket each frame with startFrame and endFrame, and
 * the elapsed milliseconds add up over the first sampleCount frames. When that count is reached,
 * the average is computed once and passed to the optional updator. Later frames only increase
 * frameCount.
 */
package com.zaltatro.audiovisualizerlib.metricinfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @Description 事件统计消息的实体。
 */
public class MetricInfo {
    public String name;//名称
    public int targetFps = 30;//目标FPS
    public int averageMs = 0;//平均耗时

    private long sampleCount = 90;//要计算平均耗时的帧数
    private long frameCount = 0;//累计帧数
    private long totalMs = 0;//累计总耗时

    private long startMs = 0;//开始计算的时间
    private long lastMs = 0;//最近一帧的时间戳

    public int bandCount;
    public int bandSize;


    public static interface MetricUpdator{
        void onUpdate(MetricInfo metricInfo);
    }

    public MetricUpdator updator = null;

    public MetricInfo(String name,int bandCount,int bandSize){
        this.name = name;
        this.bandCount = bandCount;
        this.bandSize = bandSize;
    }

    /**
     * 设置每帧开始时间戳
     */
    public void startFrame(){
        // If the SwordProxy intercepts the call, the method returns without running its body; the
        // guarded methods below follow the same pattern.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277008211778079L).isSupported) {
            return;
        }

        lastMs = System.currentTimeMillis();

        // startMs is set only before the first endFrame, so it marks the start of the sampling
        // window.
        if(frameCount == 0){
            startMs = lastMs;
        }

    }

    public void endFrame(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277012506745880L).isSupported) {
            return;
        }

        frameCount ++;
        // With the default sampleCount of 90, frames 91 and later are not timed, so averageMs is
        // computed only once per instance.
        if(frameCount > sampleCount){
            return;
        }

        long endMs = System.currentTimeMillis();
        // Relies on startFrame having been called for this frame; otherwise lastMs is stale, or 0
        // on the very first call.
        totalMs += (endMs - lastMs);

        if(frameCount == sampleCount){//满足收集帧后，计算并上报
            // Integer division truncates: 90 frames totalling 1500 ms give 16, not 16.67.
            averageMs = (int) (totalMs / frameCount);
            if(updator != null){
                updator.onUpdate(this);
            }
        }

    }
}
