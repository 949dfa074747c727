/*
 * Keeps a playback clock in microseconds based on System.nanoTime(), where the current time is the
 * wall time elapsed since a stored start point. startAt and updateExternalPts each store such a
 * start point by subtracting the given time from the current reading. Once an external pts above
 * zero has been set, getCurrentAudioTime follows it instead of the internal start.
 * setSpeedWithTime records a speed and the time it changed, which getOffsetFrom uses to scale
 * distances. Each method first asks SwordProxy, and a result marked supported replaces the body.
 */
package com.zaltatro.svplayer.media.player;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class StandaloneMediaClock implements IMediaClock {

    public StandaloneMediaClock()
    {
        super();
        // Field initializers have already run at this point, so the clock starts at zero with
        // speed 1.0 and no external time.
        start();
    }

    public long mAudioTime;
    private long mAudioStartTime;


    @Override
    public void startAt(long startAt) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(startAt, this, 228947527020057L).isSupported) {
            return;
        }

        mAudioTime = startAt;
        // Storing a start point rather than the time lets the clock advance by itself: with
        // startAt 3,000,000 and a reading of 10,000,000, the start is 7,000,000, and two seconds
        // later the clock reads 5,000,000.
        mAudioStartTime = microTime() - mAudioTime ;
    }

    public void start()
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 228943232052760L).isSupported) {
            return;
        }
        startAt(0);
    }

    /**
     * 开始时间如果大于当前时间，就启动时钟，否则就不启动
     * @param startTime
     */
    @Override
    public void startAtIncrase(long startTime){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(startTime, this, 228964706889245L).isSupported) {
            return;
        }
        // Compares against the time given at the last start, not the running time, so the clock
        // only restarts at a later position; a request for 3,000 after starting at 5,000 is
        // ignored.
        if(startTime > this.mAudioTime){
            startAt(startTime);
        }
    }


    @Override
    public long getOffsetFrom( long newTime ){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(newTime, this, 228956116954651L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        // Divides the distance from the speed-change point to newTime by the speed, then subtracts
        // how far the clock has run since that point; with speed 2, change point 0, newTime
        // 2,000,000 and clock 500,000, the offset is 1,000,000 - 500,000 = 500,000.
        return (long)((newTime - lastSpeedChangedAudioStartTime)/mSpeed - (getCurrentAudioTime() - lastSpeedChangedAudioStartTime));
    }

    @Override
    public boolean isExternalClock(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228973296823839L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return mExternalAudioTime > 0;
    }



    @Override
    public void updateExternalPts( long pts ){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pts, this, 228969001856542L).isSupported) {
            return;
        }
        // A pts of zero or below is stored but leaves isExternalClock false, so the internal start
        // keeps driving the clock.
        mExternalAudioTime = pts ;
        mExternalAudioStartTime = microTime() - mExternalAudioTime;
    }


    private long getCurrentAudioTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228951821987354L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        if (mExternalAudioTime > 0) {
            return microTime() -  mExternalAudioStartTime;
        }
        else {
            return microTime() - mAudioStartTime;
        }
    }
    private long microTime() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228960411921948L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return System.nanoTime() / 1000;
    }


    private float mSpeed = 1.0f;
    public float getSpeed()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 228981886758937L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        return mSpeed;
    }

    private long lastSpeedChangedAudioStartTime = 0;
    public void setSpeedWithTime(float speed,long currentVideoTime)
    {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(speed, currentVideoTime, this, 228977591791640L).isSupported) {
            return;
        }
        mSpeed = speed;
        lastSpeedChangedAudioStartTime = currentVideoTime;
    }

    /**
     * Long.MIN_VALUE keeps the clock internal until updateExternalPts supplies a positive pts.
     */
    public long mExternalAudioTime =  Long.MIN_VALUE;
    public long mExternalAudioStartTime = Long.MIN_VALUE;


}
