/*
 * Pairs a file path and an int file type with a task id and an Initiator, and parcels all four as
 * an Android Parcelable. Public getters and setters first offer the call to SwordProxy when
 * SwordSwitches.switches2 is non-null. Package-private static setters with the same names write
 * fields directly, and the CREATOR uses them to fill an instance made by the no-arg constructor.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.manager.Initiator;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FileHolder implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by reflection when unparceling; both
     * methods defer to SwordProxy first.
     */
    public static final Parcelable.Creator<FileHolder> CREATOR = new Parcelable.Creator<FileHolder>() {
        @Override
        public FileHolder createFromParcel(Parcel source) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(source, this, 143907174828049L);
                if (result.isSupported) {
                    return (FileHolder) result.result;
                }
            }
            FileHolder holder = new FileHolder();
            // Reads follow writeToParcel's order: long taskId, int fileType, string path, then the
            // Initiator. Reading them in any other order would misread every value after the first
            // change.
            FileHolder.setTaskId(holder, source.readLong());
            FileHolder.setFileType(holder, source.readInt());
            FileHolder.setPath(holder, source.readString());
            // Passing Initiator's class loader lets the Parcel instantiate that type; a null
            // initiator written by writeParcelable reads back as null.
            FileHolder.setInitiator(holder, (Initiator) source.readParcelable(Initiator.class.getClassLoader()));
            return holder;
        }

        @Override
        public FileHolder[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 143911469795346L);
                if (result.isSupported) {
                    return (FileHolder[]) result.result;
                }
            }
            return new FileHolder[size];
        }
    };
    private Initiator initiator;
    private int fileType;
    private String path;
    private long taskId;

    /**
     * Static setters bypass the proxy check; they exist so the CREATOR can assign private fields
     * on the holder it just built.
     */
    static void setTaskId(FileHolder holder, long value) {
        holder.taskId = value;
    }

    public long getTaskId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143640886851603L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        // A supported proxy result means the proxy took the call, and the field keeps its old
        // value; every public setter here follows this rule.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(taskId, this, 143645181818900L).isSupported) {
            return;
        }
        this.taskId = taskId;
    }

    static void setPath(FileHolder holder, String value) {
        holder.path = value;
    }

    public String getPath() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143658066720791L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.path;
    }

    public void setPath(String path) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(path, this, 143662361688592L).isSupported) {
            return;
        }
        this.path = path;
    }

    static void setFileType(FileHolder holder, int value) {
        holder.fileType = value;
    }

    public int getFileType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143649476786197L);
            if (result.isSupported) {
                // A supported result that is null or not an Integer makes this unboxing cast
                // throw; getTaskId has the same rule for Long.
                return (Integer) result.result;
            }
        }
        return this.fileType;
    }

    public void setFileType(int fileType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(fileType, this, 143653771753494L).isSupported) {
            return;
        }
        this.fileType = fileType;
    }

    static void setInitiator(FileHolder holder, Initiator value) {
        holder.initiator = value;
    }

    public Initiator getInitiator() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143666656655889L);
            if (result.isSupported) {
                return (Initiator) result.result;
            }
        }
        return this.initiator;
    }

    public void setInitiator(Initiator initiator) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(initiator, this, 143670951623186L).isSupported) {
            return;
        }
        this.initiator = initiator;
    }

    /**
     * Leaves taskId at 0 and path and initiator null; the CREATOR fills the fields afterwards.
     */
    public FileHolder() {
    }

    public FileHolder(int fileType, String path) {
        // taskId starts at -1 here, unlike 0 from the no-arg constructor, and initiator stays null
        // until setInitiator is called.
        this.taskId = -1L;
        this.fileType = fileType;
        this.path = path;
    }

    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 143675246590483L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 143679541557780L).isSupported) {
            return;
        }
        // Written in the order createFromParcel reads: taskId, fileType, path, then initiator,
        // with flags passed on to the Initiator's own write.
        dest.writeLong(this.taskId);
        dest.writeInt(this.fileType);
        dest.writeString(this.path);
        dest.writeParcelable(this.initiator, flags);
    }
}
