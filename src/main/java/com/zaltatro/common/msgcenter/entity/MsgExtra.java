/*
 * Holds a message's source, time window and flag bits, and moves them across a Parcel by writing
 * and reading the six fields in one fixed order. Span is a separate interval helper: merge joins
 * two overlapping ranges into their union and otherwise keeps the one that ends later. The parcel
 * methods, merge and overlaps first pass the call to SwordProxy when SwordSwitches.switches2 is
 * non-null, and return the proxy's result when it reports isSupported.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MsgExtra implements Parcelable {
    public long sourceId;
    public String sourceName;
    public long startTime;
    public long endTime;
    public long updateTime;
    public int flags;

    public static final Creator<MsgExtra> CREATOR = new Creator<MsgExtra>() {
        @Override
        public MsgExtra createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153626685963792L);
                if (result.isSupported) {
                    return (MsgExtra) result.result;
                }
            }
            // Reads must follow writeToParcel's order exactly: a long, a string, three longs, then
            // an int. Reordering either side would shift every later field.
            MsgExtra extra = new MsgExtra();
            extra.sourceId = in.readLong();
            extra.sourceName = in.readString();
            extra.startTime = in.readLong();
            extra.endTime = in.readLong();
            extra.updateTime = in.readLong();
            extra.flags = in.readInt();
            return extra;
        }

        @Override
        public MsgExtra[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(size), this, 153630980931089L);
                if (result.isSupported) {
                    return (MsgExtra[]) result.result;
                }
            }
            return new MsgExtra[size];
        }
    };

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153661045702672L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, Integer.valueOf(flags), this, 153665340669969L).isSupported) {
            return;
        }
        dest.writeLong(sourceId);
        dest.writeString(sourceName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(updateTime);
        // this.flags is needed here because the parameter named flags holds the write flags and
        // hides the field.
        dest.writeInt(this.flags);
    }

    public static class Span {
        public long start;
        public long end;
        public int kind;

        public Span(long start, long end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Returns a pair of (overlapped, resulting span). For example, 1-5 and 4-9 overlap and
         * give (true, 1-9). 1-3 and 6-9 do not overlap and give (false, 6-9), the span with the
         * larger end. If one side is null, the other is returned unchanged with false; if both are
         * null, the result is (false, null). A new union span has kind 0, whatever the inputs'
         * kinds were.
         */
        public static Pair<Boolean, Span> merge(Span span1, Span span2) {
            Span out = null;
            boolean intersection = false;
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(span1, span2, null, 153188599292946L);
                if (result.isSupported) {
                    return (Pair) result.result;
                }
            }
            if ((span1 == null && span2 != null)) {
                out = span2;
            } else if ((span1 != null && span2 == null)) {
                out = span1;
            } else if ((span1 != null && span2 != null)) {
                if (span1.overlaps(span2)) {
                    intersection = true;
                    out = new Span(Math.min(span1.start, span2.start), Math.max(span1.end, span2.end));
                }
                if (!intersection) {
                    out = span1.end > span2.end ? span1 : span2;
                }
            }
            return new Pair<>(intersection, out);
        }

        public boolean overlaps(Span other) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(other, this, 153197189227540L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            // Both ends are closed, so spans that only touch count as overlapping. For example,
            // 1-3 and 3-5 overlap because 3 >= 3 on both checks.
            return (this.end >= other.start && other.end >= this.start);
        }

        @Override
        public String toString() {
            return start + "-" + end;
        }
    }
}
