package com.zaltatro.framework.common.utils.stacktrace;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

/**
 * The stack where a piece of work was posted from, taken when the holder is made; next is where
 * the chain goes on, in the other process. It crosses processes as a Parcelable.
 */
public class StackTraceHolder implements Parcelable {
    private final StackTraceInfo stackInfo;
    private final long time;
    /**
     * The thread name, then one "\n\tat " line for each frame.
     */
    private final String stack;
    private StackTraceHolder next;

    public StackTraceHolder(int pid, int seq) {
        stackInfo = new StackTraceInfo(pid, seq);
        // Uptime stops in deep sleep and restarts at boot, so compare only times taken in the same
        // boot.
        time = SystemClock.uptimeMillis();
        StringBuilder builder = new StringBuilder(Thread.currentThread().getName());
        // Taken on the thread that makes the holder, with this constructor's frame first.
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            builder.append("\n\tat ").append(frame);
        }
        stack = builder.toString();
    }

    private StackTraceHolder(Parcel in) {
        // Keeps the maker's pid, so in the receiving process needsRemoteFetch is true for it.
        stackInfo = new StackTraceInfo(in.readInt(), in.readInt());
        time = in.readLong();
        stack = in.readString();
        // Same order as writeToParcel: pid, seq, time, stack, marker, then next. The chain is read
        // recursively, one holder for each nonzero marker.
        next = in.readInt() != 0 ? new StackTraceHolder(in) : null;
    }

    StackTraceInfo getStackInfo() {
        return stackInfo;
    }

    /** When the holder was made, in uptime milliseconds. */
    public long getTime() {
        return time;
    }

    public StackTraceHolder getNext() {
        return next;
    }

    /**
     * Replaces the rest of the chain; null ends it here.
     */
    public void setNext(StackTraceHolder next) {
        this.next = next;
    }

    @Override
    public String toString() {
        return stack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stackInfo.getPid());
        dest.writeInt(stackInfo.getSeq());
        dest.writeLong(time);
        dest.writeString(stack);
        // The marker tells the reader whether another holder follows; the chain is written
        // recursively.
        dest.writeInt(next != null ? 1 : 0);
        if (next != null) {
            next.writeToParcel(dest, flags);
        }
    }

    public static final Creator<StackTraceHolder> CREATOR = new Creator<StackTraceHolder>() {
        @Override
        public StackTraceHolder createFromParcel(Parcel in) {
            return new StackTraceHolder(in);
        }

        @Override
        public StackTraceHolder[] newArray(int size) {
            return new StackTraceHolder[size];
        }
    };
}
