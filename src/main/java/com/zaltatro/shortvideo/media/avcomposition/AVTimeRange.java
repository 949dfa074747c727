/*
 * A half-open time span from start up to start plus duration, in whatever unit callers use;
 * contain names its argument in microseconds.
 */
package com.zaltatro.shortvideo.media.avcomposition;

public class AVTimeRange {
    long mStart;
    long mDuration;
    
    public AVTimeRange() {
        mStart = 0;
        mDuration = 0;
    }
    
    public AVTimeRange(long start, long duration) {
        mStart = start;
        mDuration = duration;
    }
    
    public boolean contain(long timeus) {
        return  (timeus >= mStart && timeus < getEnd());
    }
    
    public long  getDuration() { return mDuration; }
    public long  getEnd() {
        return mStart + mDuration;
    }
    /**
     * For example, [0,100) and [50,200) give start 50, end 100 and duration 50. Disjoint ranges
     * give a duration of 0 and an empty result.
     */
    public AVTimeRange getIntersection(AVTimeRange otherRange) {
        long start =  Math.max(mStart, otherRange.mStart);
        long end   =  Math.min(getEnd(), otherRange.getEnd());
        long duration =  (end > start ?  (end - start) : 0);
        return new AVTimeRange(start, duration);
    }
    
    public long getStart() { return mStart; }
    
    /**
     * A negative duration also counts as empty.
     */
    public boolean isEmpty() {
        return  mDuration <= 0;
    }
    
}
